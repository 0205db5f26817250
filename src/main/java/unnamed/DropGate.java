/*
 * Asked for each sample after its time is corrected: Boolean.TRUE keeps the sample from the output.
 */
package unnamed;

public interface DropGate {
    Object shouldDrop();
}
