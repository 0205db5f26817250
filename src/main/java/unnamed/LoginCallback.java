/*
 * Turns the outcome of one login request into exactly one result and adds it to the results queue,
 * tagged with requestId. On a response, onResponse sorts the outcome by HTTP code. 401 and 403 are
 * rejections, 404 triggers a username probe, other non-success codes are failures, and success
 * bodies are parsed as JSON and judged by user_info. On a transport error, onFailure queues a failure
 * carrying the exception's class name and ErrorMapper's classification. Every attempt records
 * elapsed time since startTime.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public final class LoginCallback implements ResponseCallback {
    public final String server;
    public final LinkedBlockingQueue results;
    public final int requestId;
    public final long startTime;
    public final String username;


    public LoginCallback(String server, LinkedBlockingQueue results, int requestId, long startTime, String username) {
        this.server = server;
        this.results = results;
        this.requestId = requestId;
        this.startTime = startTime;
        this.username = username;
    }

    @Override
    public final void onResponse(HttpCall call, Response2 response) {
        int requestId = this.requestId;
        String username = this.username;
        String server = this.server;
        // Measured before the body is read, so elapsed excludes reading and parsing time;
        // elapsedRealtime is monotonic and ignores wall-clock changes.
        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
        int code = response.code;
        IndexedHandle result;
        try {
            // The response is closed whether or not it could be read.
            try {
                // Credential rejections are decided from the code alone; the body is never read.
                if (code == 401 || code == 403) {
                    ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "rechazo_http", null, null, 48);
                    result = new RejectedLoadResult(requestId, attempt);
                } else if (code == 404) {
                    Integer probeCode = AccountLoader.fetchStatusCode(username);
                    // A probe giving a different code means the server answers but refused this
                    // login; a null or 404 probe is treated as no usable response.
                    if (probeCode != null && probeCode.intValue() != 404) {
                        ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "rechazo_http", null, probeCode, 16);
                        result = new RejectedLoadResult(requestId, attempt);
                    } else {
                        ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "sin_respuesta", null, probeCode, 16);
                        HttpStatusException error = new HttpStatusException(404);
                        result = new FailedLoadResult(requestId, attempt, error);
                    }
                } else if (!response.isSuccessful()) {
                    ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "sin_respuesta", null, null, 48);
                    HttpStatusException error = new HttpStatusException(code);
                    result = new FailedLoadResult(requestId, attempt, error);
                } else {
                    JSONObject json;
                    try {
                        // Bodies are read up to 1 MiB.
                        String body = HttpClient.readBody(response, 1048576L);
                        json = new JSONObject(body);
                    } catch (StackOverflowError e) {
                        throw new IOException("respuesta demasiado anidada");
                    }
                    JSONObject userInfo = json.optJSONObject("user_info");
                    String status;
                    // A missing status, or one that qk1.u0 matches against "null", becomes "";
                    // without user_info the status is also "", by way of the check below.
                    if (userInfo != null) {
                        status = AccountLoader.optStringOrEmpty("status", userInfo);
                        if (qk1.u0(StringUtils.trim(status).toString(), "null")) {
                            status = null;
                        }
                        if (status == null) {
                            status = "";
                        }
                    } else {
                        status = null;
                    }
                    if (status == null) {
                        status = "";
                    }
                    String statusText = StringUtils.take(40, StringUtils.trim(status).toString());
                    // An empty result is stored as null, so the attempt carries no status text.
                    if (statusText.length() == 0) {
                        statusText = null;
                    }
                    if (userInfo != null && AccountLoader.isAuthenticated(userInfo)) {
                        // Authorized, with a status that is not blank and not "Active", is still a
                        // rejection, and the server's status is reported.
                        if (!StringUtils.isBlank(status) && !qk1.u0(StringUtils.trim(status).toString(), "Active")) {
                            ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "status", statusText, null, 32);
                            Long parsedExpiration = pk1.s0(AccountLoader.optStringOrEmpty("exp_date", userInfo));
                            // An expiration that is missing, unparseable, zero or negative is
                            // dropped.
                            Long expiration = parsedExpiration != null && parsedExpiration.longValue() > 0L ? parsedExpiration : null;
                            // ConnectionAttempt fields are final, so a copy is built that changes
                            // only the expiration.
                            ConnectionAttempt withExpiration = new ConnectionAttempt(attempt.server, attempt.httpStatus, attempt.result, attempt.statusMessage, attempt.durationMs, attempt.accountlessHttpStatus, expiration, attempt.type, attempt.networkType);
                            result = new RejectedLoadResult(requestId, withExpiration);
                        } else {
                            // A blank status or "Active" is accepted; numeric fields that parse to
                            // null default to 0.
                            ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "acepto", statusText, null, 32);
                            Long parsedExpiration = pk1.s0(AccountLoader.optStringOrEmpty("exp_date", userInfo));
                            long expiration = parsedExpiration != null ? parsedExpiration.longValue() : 0L;
                            Integer parsedMax = pk1.q0(10, AccountLoader.optStringOrEmpty("max_connections", userInfo));
                            int maxConnections = parsedMax != null ? parsedMax.intValue() : 0;
                            Integer parsedActive = pk1.q0(10, AccountLoader.optStringOrEmpty("active_cons", userInfo));
                            int activeConnections = parsedActive != null ? parsedActive.intValue() : 0;
                            String serverInfo = AccountLoader.resolveTimeZoneId(json.optJSONObject("server_info"));
                            AccountInfo info = new AccountInfo(maxConnections, activeConnections, expiration, status, serverInfo);
                            result = new LabeledSource(requestId, attempt, username, info);
                        }
                    } else {
                        // No user_info, or isAuthorized false, is a rejection.
                        ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "auth0", statusText, null, 32);
                        result = new RejectedLoadResult(requestId, attempt);
                    }
                }
            } catch (Throwable t) {
                // IoHelpers.i gets the response and the error before rethrowing, so the outer catch still
                // sees the original exception.
                IoHelpers.i(response, t);
                throw t;
            }
            response.close();
        } catch (Exception e) {
            ConnectionAttempt attempt = AccountLoader.newConnectionAttempt(server, code, elapsed, "sin_respuesta", null, null, 48);
            result = new FailedLoadResult(requestId, attempt, e);
        }
        // Every path that reaches here has set result exactly once.
        this.results.add(result);
    }

    @Override
    public final void onFailure(HttpCall call, IOException exception) {
        String server2 = this.server;
        long start = this.startTime;
        // No HTTP code exists here, so the code slot is null and the outcome is no response.
        this.results.add(new FailedLoadResult(this.requestId, new ConnectionAttempt(server2, null, "sin_respuesta", null, SystemClock.elapsedRealtime() - start, null, exception.getClass().getSimpleName(), ErrorMapper.classifyThrowable(exception), 96), exception));
    }
}
