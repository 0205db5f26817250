/*
 * What a failed connection to a server came down to, read from its exception chain
 * (ErrorMapper.classifyThrowable): refused, timed out, name not resolved, TLS, a certificate
 * outside its dates, or anything else. ErrorMapper.mapFailureKind relies on this order.
 */
package unnamed;

public enum NetworkType2 {
    RECHAZO,
    TIEMPO,
    DNS,
    TLS,
    TLS_FECHA,
    OTRA
}
