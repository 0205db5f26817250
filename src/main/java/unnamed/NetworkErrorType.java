/*
 * Lists the network failure kinds DNS, TIEMPO, TLS and OTRA.
 */
package unnamed;

public enum NetworkErrorType {
    DNS,
    TIEMPO,
    TLS,
    OTRA,
    ;
}
