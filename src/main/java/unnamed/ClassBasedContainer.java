/*
 * Marks a class reference that stands for a class (Kotlin's ClassBasedDeclarationContainer); it adds no members.
 */
package unnamed;

public interface ClassBasedContainer {
}
