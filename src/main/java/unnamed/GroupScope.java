/*
 * The handler of a picked option of a group menu: the picked index goes to apply2.
 */
package unnamed;

public interface GroupScope extends ObjectTransformer {
}
