/*
 * The class whose name LazyLogger gives its java.util.logging Logger (a short name R8 left).
 */
package unnamed;

public final class x {
    private x() {
    }
}
