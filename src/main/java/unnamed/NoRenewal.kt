/*
 * No renewal is offered: the licence has no "renovar" block.
 */
package unnamed

object NoRenewal : RenewalInfo(null)
