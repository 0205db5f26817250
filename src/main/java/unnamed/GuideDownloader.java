/*
 * Downloads a guide over HTTP into a temporary file in a given directory, honouring conditional
 * headers and enforcing limits on size, free space, time and cancellation. fetch builds the
 * request, runs it on a shared, lazily created client, and maps status codes to exceptions or to a
 * not-modified result. It then streams the body through copyStream and returns a GuideResult
 * carrying the file, validators, an expiry time and the fetch time. Checked exceptions escape
 * unwrapped through sneakyThrow. The returned temporary file belongs to the caller; it is deleted
 * here only when copying fails.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class GuideDownloader {
    /**
     * Built on the first getValue call and then shared by every fetch.
     */
    public static final LazyValue httpClient = new LazyValue(new AccionAviso((byte) 20));

    public static GuideResult fetch(String str, File file, String str2, String str3, String str4, boolean z, CancelCheck2 cancelCheck2, ConfigProvider configProvider) {
        try {
            AccionAviso accionAviso = new AccionAviso((byte) 21);
            // The first value source is read before the call and handed, together with that
            // reading, to DownloadClock. The second is read once the response arrives and becomes
            // the result's fetch time.
            AccionAviso accionAviso2 = new AccionAviso((byte) 22);
            str.getClass();
            str2.getClass();
            // At least 67108864 bytes (64 MiB) must be free in the directory before any request is
            // made.
            if (file.getUsableSpace() < 67108864L) {
                throw new GuideDownloadException();
            }
            Date date = null;
            HttpUrl httpUrl = null;
            // The URL is parsed only to look for credentials; a string that fails to parse simply
            // means there is no account.
            try {
                HttpUrlBuilder builder = new HttpUrlBuilder();
                builder.parse(null, str);
                httpUrl = builder.build();
            } catch (IllegalArgumentException e) {
                // not a parsable URL: no account to remember
            }
            String username;
            // An account is remembered only when the URL carries a non-empty username and a
            // non-empty "password" value.
            if (httpUrl != null) {
                username = PanelThrottle.usernameOf(httpUrl);
                if (username != null && username.length() > 0) {
                    String g = httpUrl.queryParameter("password");
                    if (g == null || g.length() == 0) {
                        username = null;
                    }
                } else {
                    username = null;
                }
            } else {
                username = null;
            }
            if (username != null) {
                PanelThrottle.rememberAccount(username);
            }
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.setUrl(str);
            // Each optional header is sent only when its string is non-empty. str3 and str4 are
            // the validators for the If-None-Match and If-Modified-Since headers.
            if (str2.length() > 0) {
                requestBuilder.setHeader("X-Xeno-Agente", str2);
            }
            if (str3.length() > 0) {
                requestBuilder.setHeader("If-None-Match", str3);
            }
            if (str4.length() > 0) {
                requestBuilder.setHeader("If-Modified-Since", str4);
            }
            if (z || username != null) {
                // An empty tag map is replaced with a new LinkedHashMap before the Requirement tag
                // is stored under its class.
                if (((LinkedHashMap) requestBuilder.url).isEmpty()) {
                    requestBuilder.url = new LinkedHashMap<>();
                }
                Map map = (LinkedHashMap) requestBuilder.url;
                Object cast = Requirement.class.cast(Requirement.OPCIONAL);
                cast.getClass();
                map.put(Requirement.class, cast);
            }
            HttpRequest request = requestBuilder.build();
            long longValue = ((Number) accionAviso.invoke()).longValue();
            HttpClient2 httpClient2 = (HttpClient2) httpClient.getValue();
            httpClient2.getClass();
            Response2 response = new HttpCall(httpClient2, request).execute();
            int code = response.code;
            GuideResult result;
            try {
                long fetchTime = ((Number) accionAviso2.invoke()).longValue();
                // A 304 returns the shared not-modified result without reading the body or
                // touching the disk.
                if (code == 304) {
                    result = NotModifiedResult.INSTANCE;
                } else {
                    // 401 and 403, then 404 and 410, each map to their own exception; any other
                    // non-success status gets the generic one.
                    if (code == 401 || code == 403) {
                        throw new GuideResponseException(code);
                    }
                    if (code == 404 || code == 410) {
                        throw new GuideException(code);
                    }
                    if (!response.isSuccessful()) {
                        throw new GuideServerException(code);
                    }
                    ResponseBody responseBody = response.body;
                    if (responseBody == null) {
                        throw new IOException("respuesta sin cuerpo");
                    }
                    long contentLength = responseBody.contentLength();
                    // The declared length is capped at 1 GiB. An unknown length such as -1 passes
                    // this check and is enforced while copying instead.
                    if (contentLength > 1073741824L) {
                        throw new GuideLimitException("la gu\u00eda pesa m\u00e1s de lo razonable");
                    }
                    // The body needs its declared size plus a 64 MiB margin; for example, a 100
                    // MiB guide requires 164 MiB free.
                    if (contentLength > 0L && file.getUsableSpace() < contentLength + 67108864L) {
                        throw new GuideDownloadException();
                    }
                    File tempFile;
                    try {
                        // A failure to create the temporary file is reported as the same disk-side
                        // download error.
                        tempFile = File.createTempFile("guia-", ".xmltv", file);
                    } catch (IOException e) {
                        throw new GuideDownloadException();
                    }
                    try {
                        InputStream inputStream = responseBody.byteStream();
                        tempFile.getClass();
                        copyStream(inputStream, tempFile, file, cancelCheck2, configProvider, new DownloadClock(accionAviso, longValue));
                    } catch (Throwable e) {
                        // A partial file is removed on any failure, cancellation and stop
                        // included, before the throwable is rethrown.
                        tempFile.delete();
                        throw e;
                    }
                    // Age header in seconds, accepted up to one day
                    long age = 0L;
                    String ageHeader = Response2.header(response, "Age");
                    if (ageHeader != null) {
                        Long parsedAge = NumberUtils.parseLong(StringUtils.trim(ageHeader).toString());
                        if (parsedAge != null) {
                            long ageValue = parsedAge.longValue();
                            // Age values from 0 to 86400 are kept; anything else, including
                            // unparsable text, counts as 0.
                            if (0L <= ageValue && ageValue < 86401L) {
                                age = ageValue;
                            }
                        }
                    }
                    String dateHeader = response.headers.get("Date");
                    if (dateHeader != null) {
                        date = HttpDates.parse(dateHeader);
                    }
                    // Date plus Age in milliseconds; for example, Age 120 gives the Date time plus
                    // 120000. Without a Date header the value is 0.
                    long expires = date != null ? age * 1000L + date.getTime() : 0L;
                    String etag = Response2.header(response, "ETag");
                    String lastModified = Response2.header(response, "Last-Modified");
                    // The ETag is capped at 200 characters and Last-Modified at 100; missing
                    // headers are stored as empty strings.
                    result = new GuideResult(tempFile, StringUtils.take(200, etag == null ? "" : etag),
                            StringUtils.take(100, lastModified != null ? lastModified : ""), expires, fetchTime);
                }
            } catch (Throwable e) {
                // Closes the response while keeping the original throwable as the one that
                // propagates.
                ResultUtils.closeFinally(response, e);
                throw e;
            }
            response.close();
            return result;
        } catch (Throwable e) {
            // Every throwable, checked or not, is rethrown as is rather than wrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Streams inputStream into file in 64 KiB chunks, checking size, free space in the directory
     * file2, cancellation, stop and elapsed time after every chunk. Read errors propagate
     * unchanged, while write and open errors become GuideDownloadException.
     */
    public static void copyStream(InputStream inputStream, File file, File file2, CancelCheck2 cancelCheck, Clock stopCheck, DownloadClock downloadClock) throws IOException {
        byte[] bArr = new byte[65536];
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            long j = 0;
            long j2 = 0;
            try {
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read < 0) {
                        break;
                    }
                    try {
                        fileOutputStream.write(bArr, 0, read);
                    } catch (IOException unused) {
                        throw new GuideDownloadException();
                    }
                    j += (long) read;
                    // The running total enforces the 1 GiB cap even when the declared length was
                    // missing or understated.
                    if (j > 1073741824L) {
                        throw new GuideLimitException("la gu\u00eda pesa m\u00e1s de lo razonable");
                    }
                    // recheck free space every 8 MiB
                    if (j - j2 >= 8388608L) {
                        if (file2.getUsableSpace() < 67108864L) {
                            throw new GuideDownloadException();
                        }
                        // j2 remembers the byte count at the last space check, so checks fall at
                        // about 8 MiB, 16 MiB and so on.
                        j2 = j;
                    }
                    // cancelCheck must keep returning true for the copy to continue, while
                    // stopCheck returning true ends it.
                    if (!(Boolean) cancelCheck.invoke()) {
                        throw new CancellationException("bajada de la gu\u00eda cancelada");
                    }
                    if ((Boolean) stopCheck.invoke()) {
                        throw new StopException();
                    }
                    // The copy is aborted once the clock reports more than 1800000.
                    if (((Number) downloadClock.invoke()).longValue() > 1800000L) {
                        throw new GuideLimitException("la gu\u00eda tarda demasiado en bajar");
                    }
                }
            } catch (Throwable th) {
                // Closes the output while keeping the original throwable; the caller then deletes
                // the partial file.
                ResultUtils.closeFinally(fileOutputStream, th);
                throw th;
            }
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            throw new GuideDownloadException();
        }
    }

    /**
     * The generic cast is erased at run time, so any Throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
