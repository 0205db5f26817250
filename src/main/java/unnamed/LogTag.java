/*
 * The log's companion (ErrorLogs.helper), also the filter of the HTTP client's log: each record's
 * message has its URLs redacted before it is written.
 */
package unnamed;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

public final class LogTag implements Filter {
    @Override
    public boolean isLoggable(LogRecord record) {
        if (record.getMessage() != null) record.setMessage(ErrorLogs.formatMessage(record.getMessage(), null));
        return true;
    }
}
