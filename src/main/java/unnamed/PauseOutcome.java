/*
 * What a panel's refusal of an account means (PlaybackRateLimiter.evaluateResponse): nothing to
 * act on, a pause of the account (it worked a moment ago), or the account is down.
 */
package unnamed;

public enum PauseOutcome {
    NADA,
    PAUSA,
    CAIDA
}
