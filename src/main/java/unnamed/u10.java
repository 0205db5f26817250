/*
 * Declares a sink that takes data, flagged time marks and a last-input signal.
 */
package unnamed;

public interface u10 {
    void a();

    void b(v11 data) throws w11;

    void c(boolean last);

    void d(int flags, long timeUs);

    void e(i60 output, iq1 generator);
}
