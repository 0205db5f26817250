/*
 * The order cipher suites are compared in.
 */
package unnamed;

public abstract class CipherSuite {
    public static final SuiteComparator ORDER_BY_NAME = new SuiteComparator();
}
