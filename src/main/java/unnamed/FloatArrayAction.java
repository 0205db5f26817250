/*
 * Callback that receives an array of float entries and a fraction.
 */
package unnamed;

public interface FloatArrayAction {
    void apply(float[] entries, float fraction);
}
