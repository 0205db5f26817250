/*
 * What TicketSession.handleResponse makes of a reply: nothing more to do, a message to show with
 * its payload, or a refresh to run.
 */
package unnamed

object SyncDone

object SyncRefresh

class SyncMessage(val message: String, val payload: Any)
