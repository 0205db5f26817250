/*
 * The log's companion: ErrorLogs.helper, read before a line is written under a tag.
 */
package unnamed;

public final class LogTag {
}
