/*
 * How asking the panel again about an expired service went: no answer, the list is no longer the
 * one in use, the panel accepted the account, the account expired, or a first refusal (waiting
 * for a second one to be sure), or a renewal already under way.
 */
package unnamed;

public enum RetryOutcome {
    NO_CONTESTO,
    NO_CORRESPONDE,
    ACEPTADA,
    VENCIDA,
    PRIMER_RECHAZO,
    RENOVANDO
}
