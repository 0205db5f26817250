/*
 * A step of the HTTP client's chain. intercept receives the chain at its own position, may change
 * chain.request and hand it on with chain.proceed, and returns the response for the steps before
 * it, changed or not. Failures leave as IOException without being declared.
 */
package unnamed;

public interface Interceptor {
    Response2 intercept(Chain chain);
}
