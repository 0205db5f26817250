/*
 * Runs a small HTTP/1.1 server on a given socket that serves a localized setup page and its two
 * fonts to a phone, then accepts a playlist configuration posted back from that page. Each
 * connection goes through handleClient, which parses one request with parseRequest, dispatches it
 * through route and writes one response that announces Connection: close. Requests to /estado and
 * /enviar must carry the current six-digit code; checkCode counts wrong guesses, retires codes and
 * can stop the server. A valid /enviar moves the shared pairing state to busy under the object
 * lock and hands the configuration to the listener, while /estado reports whichever state is
 * stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.xenoplayer.tv.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalHttpServer {
    // The ports the phone server tries in turn: a fixed one, so the address stays the same, then any
    // free port (0).
    public static final List emptyIntegers = ListsFromArrays.s0(new Integer[]{8080, 0});
    /**
     * The only request paths served as fonts; route opens the file name after the last slash under
     * the letra/ asset folder.
     */
    public static final Set fontPaths = ArrayOps.I0(new String[]{"/letra/400.ttf", "/letra/600.ttf"});
    /**
     * One shared generator for every pairing code, in the constructor and in checkCode.
     */
    public static final SecureRandom random = new SecureRandom();
    /**
     * Pairs of page text key and string resource id, filled in the static block; route turns them
     * into the texts JSON embedded in the page.
     */
    public static final List fieldSpecs;
    public final Context context;
    public final ServerSocket serverSocket;
    public final InetAddress address;
    /**
     * Receives each accepted SourceConfig from /enviar.
     */
    public final ConfigCallback listener;
    /**
     * Run inside checkCode each time three wrong guesses retire the current code, including the
     * time the server stops.
     */
    public final AgregarListaAction codeListener;
    /**
     * When true, /enviar accepts only a guide URL with tipo "guia" and the page gets
     * guide-specific texts.
     */
    public final boolean guideMode;
    /**
     * Volatile so /estado can read it without the lock; the switch to busy happens under the lock
     * in route.
     */
    public volatile PairingState state;
    public volatile String currentCode;
    /**
     * Codes retired after three wrong guesses; presenting one yields 403 "vencio" and is not
     * counted as another guess.
     */
    public final ArrayList expiredCodes;
    /**
     * Both counters are changed only inside the synchronized block of checkCode.
     */
    public int failedAttempts;
    public int blockCount;
    public volatile boolean shutDown;
    public final Semaphore slots;
    /**
     * Single-threaded scheduler; checkCode calls shutdownNow on it when the server stops.
     */
    public final ScheduledThreadPoolExecutor executor;

    public LocalHttpServer(Context context, ServerSocket serverSocket, InetAddress inetAddress, ConfigCallback configCallback, AgregarListaAction agregarListaAction, boolean guideMode) {
        this.context = context;
        this.serverSocket = serverSocket;
        this.address = inetAddress;
        this.listener = configCallback;
        this.codeListener = agregarListaAction;
        this.guideMode = guideMode;
        this.state = IdleState.INSTANCE;
        // nextInt(1000000) gives 0 to 999999 and %06d pads with zeros, so 4217 becomes "004217";
        // codes are always six characters.
        this.currentCode = String.format(Locale.ROOT, "%06d", Arrays.copyOf(new Object[]{Integer.valueOf(random.nextInt(1000000))}, 1));
        this.expiredCodes = new ArrayList();
        this.slots = new Semaphore(4);
        Thread thread;
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactoryImpl((byte) 5));
        // Cancelled tasks leave the queue at once instead of waiting for their delay.
        scheduledThreadPoolExecutor.setRemoveOnCancelPolicy(true);
        this.executor = scheduledThreadPoolExecutor;
        thread = new Thread(new TaskRunner(this, (byte) 8), "celular");
        // Daemon, so this thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Every JSON reply goes through here, labelled utf-8 and marked not cacheable.
     */
    public static HttpResponse jsonResponse(int status, JSONObject json) {
        String s;
        s = json.toString();
        byte[] bytes;
        Charset charset;
        charset = KotlinCharsets.a;
        bytes = s.getBytes(charset);
        return new HttpResponse(status, "application/json; charset=utf-8", bytes, false);
    }

    /**
     * Reads one request: headers byte by byte up to the blank line, then exactly Content-Length
     * body bytes. Returns null for end of stream or a malformed request, which handleClient
     * answers with 400, and throws RequestTooLargeException for headers over 8192 bytes or a body
     * over 16384, answered with 413.
     */
    public static LocalRequest parseRequest(BufferedInputStream bis) throws IOException, RequestTooLargeException {
        ByteArrayOutputStream buffer;
        buffer = new ByteArrayOutputStream();
        int read;
        int last = 0;

        while (true) {
            read = bis.read();
            if (read < 0)
                return null;
            buffer.write(read);
            // Shifting in each byte keeps the last four bytes read as one int, older bytes falling
            // off the top.
            last = (last << 8) | read;
            // the last four bytes are "\r\n\r\n": end of the headers
            if (last == 218762506)
                break;
            // Checked after the terminator test, so a header block is rejected only once it passes
            // 8192 bytes without ending.
            if (buffer.size() > 8192)
                throw new RequestTooLargeException();
        }

        String headerText = buffer.toString(KotlinCharsets.e.name());
        List headerLines = StringUtils.split(headerText, new String[]{"\r\n"});

        String requestLine = (String) CollectionOps.I0(headerLines);
        // The first line must split into at least method, target and version; anything shorter
        // gives null.
        List parts = StringUtils.split(requestLine, new char[]{' '}, 6);
        if (parts.size() < 3)
            return null;

        int contentLen = 0;
        // Every header after the request line is scanned; if Content-Length appears twice the
        // later one wins, and a value that does not parse as an integer makes the whole request
        // null.
        for (String header : (List<String>) CollectionOps.F0(1, headerLines)) {
            int colon = StringUtils.indexOf(header, ':', 0, 6);
            if (colon > 0 && qk1.u0(StringUtils.trim(header.substring(0, colon)).toString(), "content-length")) {
                String val = StringUtils.trim(header.substring(colon + 1)).toString();
                Integer parsed = pk1.r0(val);
                if (parsed == null)
                    return null;

                contentLen = parsed;
            }
        }

        // A negative length gives null; for example Content-Length 20000 exceeds 16384 and becomes
        // 413.
        if (contentLen < 0)
            return null;
        if (contentLen > 16384)
            throw new RequestTooLargeException();
        byte[] body = new byte[contentLen];
        // read may return fewer bytes than asked, so this loops until the body is full; end of
        // stream first gives null.
        for (int offset = 0; offset < contentLen; offset += read) {
            read = bis.read(body, offset, contentLen - offset);
            if (read < 0)
                return null;
        }

        String reqPathQ = (String) parts.get(1);

        // Path is the text before '?', the query the text after; only parts containing '=' are
        // kept, so "a&b=1" keeps just "b=1".
        String path = StringUtils.substringBefore(reqPathQ, '?');
        Iterable collection = StringUtils.split(StringUtils.substringAfter(reqPathQ, '?', ""), new char[]{'&'}, 6);

        ArrayList validParamsList = new ArrayList();
        for (Object objOfCollection : collection) {
            String param = (String) objOfCollection;
            if (StringUtils.contains(param, '=')) {
                validParamsList.add(param);
            }
        }

        int capacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(validParamsList, 10));
        if (capacity < 16)
            capacity = 16;

        LinkedHashMap paramsMap = new LinkedHashMap(capacity);

        for (Object validParam : validParamsList) {
            String key, value, keyValue = (String) validParam;

            // Limit 2 keeps later '=' in the value, so "x=a=b" gives key x and value "a=b"; keys
            // stay undecoded, a value that fails to decode becomes "", and a repeated key keeps
            // its last value.
            List kv = java.util.Arrays.asList(keyValue.split("=", 2));
            key = (String) kv.get(0); value = (String) kv.get(1);

            String decoded = "";
            try {
                decoded = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
            }

            paramsMap.put(key, decoded);
        }

        return new LocalRequest((String) parts.get(0), path, paramsMap, body);
    }

    /**
     * Serves exactly one request per connection with a 5 second read timeout; errors from reading,
     * routing or writing are rethrown unchanged through sneakyThrow.
     */
    public final void handleClient(Socket socket) {
        try {
            HttpResponse response;
            socket.setSoTimeout(5000);
            BufferedInputStream stream = new BufferedInputStream(socket.getInputStream());

            try {
                LocalRequest req = parseRequest(stream);
                if (req != null) {
                    response = this.route(req);
                } else {
                    JSONObject obj = new JSONObject().put("error", "pedido");
                    response = jsonResponse(400, obj);
                }
            } catch (RequestTooLargeException e) {
                JSONObject obj = new JSONObject().put("error", "grande");
                response = jsonResponse(413, obj);
            }

            short statusCode = response.status;
            OutputStream outStream = socket.getOutputStream();

            String statusTxt;
            if (statusCode != 200)
                switch (statusCode) {
                    case 204:
                        statusTxt = "No Content";
                        break;
                    case 400:
                        statusTxt = "Bad Request";
                        break;
                    case 413:
                        statusTxt = "Payload Too Large";
                        break;
                    case 403:
                        statusTxt = "Forbidden";
                        break;
                    case 404:
                        statusTxt = "Not Found";
                        break;
                    case 409:
                        statusTxt = "Conflict";
                        break;
                    case 410:
                        statusTxt = "Gone";
                        break;
                    default:
                        statusTxt = "Error";
                }
            else
                statusTxt = "";

            // Content-Length is the body's byte count; only cacheable responses, the fonts, get
            // max-age=600. The policy allows inline script and style, same-origin fonts and
            // fetches and data: images only.
            String headerString = "HTTP/1.1 "+statusCode+' '+statusTxt+"\r\nContent-Type: "+response.contentType+"\r\nContent-Length: "+ response.body.length
                    +"\r\nConnection: close\r\n"+
                    ((response.cacheable) ? "Cache-Control: max-age=600\r\n" : "Cache-Control: no-store\r\n")+
                    "X-Content-Type-Options: nosniff\r\nReferrer-Policy: no-referrer\r\nX-Frame-Options: DENY\r\nContent-Security-Policy: default-src 'none'; script-src 'unsafe-inline'; style-src 'unsafe-inline'; font-src 'self'; img-src data:; connect-src 'self'; form-action 'none'; base-uri 'none'; frame-ancestors 'none'\r\n\r\n";

            byte[] header = headerString.getBytes(KotlinCharsets.e);

            outStream.write(header);
            outStream.write(response.body);
            outStream.flush();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final String getAddress() {
        // Uses the port actually bound, so a socket opened on port 0 reports the port the system
        // picked.
        return Strings.joinParts(address.getHostAddress(), ":", serverSocket.getLocalPort());
    }

    /**
     * Dispatches on method and exact path; anything unmatched falls through to 404 "ruta".
     */
    public final HttpResponse route(LocalRequest request) throws JSONException, IOException {
        String metodo = (String) request.method, ruta = (String) request.path;
        boolean metodo_es_uno = AppUtils.areEqual(metodo, "GET");

        if (metodo_es_uno && (ruta.equals("/") || ruta.equals("/index.html"))) {
            Resources recursos = this.context.getResources();

            // The first configured locale decides both the page's lang attribute and its text
            // direction.
            Locale loc = recursos.getConfiguration().getLocales().get(0);
            int layoutDir = TextUtils.getLayoutDirectionFromLocale(loc);
            SharedPreferences sp = PanelStore.prefs;

            String nombre = PanelStore.nextListName(AppState.defaultName, recursos);
            JSONObject graphems = new JSONObject();

            // Each pair becomes key to localized string; guide mode then overwrites some of these
            // keys.
            for (ValuePair pair : (List<ValuePair>) fieldSpecs) {
                graphems.put((String) pair.first, recursos.getString(((Number) pair.second).intValue()));
            }

            String ayuda = ResourceFormatter.getStringFromResources(recursos, R.string.celular_ayuda_nombre, nombre);
            graphems.put("ayuda_nombre", ayuda);
            graphems.put("nombre_defecto", nombre);
            String app_name = recursos.getString(R.string.app_name);

            graphems.put("marca", app_name);
            // Guide mode adds modo "guia", replaces titulo, bajada, direccion, ayuda_m3u and
            // probando with guide texts, and empties listo.
            if (guideMode) {
                graphems.put("modo", "guia");
                String transicion = recursos.getString(R.string.listas_guia_direccion);
                graphems.put("titulo", transicion);
                String nombreTitle = recursos.getString(R.string.agregar_guia_paso_2);

                graphems.put("bajada", nombreTitle);
                String showPasswordP = recursos.getString(R.string.listas_guia_direccion);
                graphems.put("direccion",showPasswordP);
                String probandoKey = recursos.getString(R.string.agregar_guia_aclaracion);

                graphems.put("ayuda_m3u", probandoKey);
                String titleKey = recursos.getString(R.string.agregar_guia_probando);
                graphems.put("probando", titleKey);
                graphems.put("listo", "");
            }

            String textsJson = graphems.toString();
            // keeps the JSON from closing the surrounding script tag
            String textos = qk1.x0(qk1.x0(qk1.x0(textsJson, "</", "<\\/"), "", ""), "", "");

            // The asset is read fully into memory; on failure IoHelpers.i receives the stream and
            // the exception before it propagates.
            InputStream fileStream = this.context.getAssets().open("celular/index.html");

            String html;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, fileStream.available()));
                IoHelpers.m(fileStream, out, 8192);
                html = new String(out.toByteArray(), KotlinCharsets.a);
            } catch (Throwable ex) {
                try {
                    throw ex;
                } finally {
                    IoHelpers.i(fileStream, ex);
                }
            }

            fileStream.close();
            String langTag = loc.toLanguageTag();
            StringBuilder langBuilder = new StringBuilder();

            // Only letters, digits and hyphens survive, so a tag like "es-419" passes unchanged
            // and any other character is dropped before it reaches the HTML.
            for (int index = 0; index < langTag.length(); ++index) {
                char it = langTag.charAt(index);

                if (Character.isLetterOrDigit(it) || it == '-')
                    langBuilder.append(it);
            }

            String HTMLContent = langBuilder.toString();

            HTMLContent = qk1.x0(qk1.x0(qk1.x0(html, "{{idioma}}", HTMLContent), "{{dir}}", layoutDir != 1 ? "" : "rtl"), "/*TEXTOS*/null", textos);
            byte[] outputBytes = HTMLContent.getBytes(KotlinCharsets.a);

            return new HttpResponse(200, "text/html; charset=utf-8", outputBytes, false);
        }

        if (AppUtils.areEqual(metodo, "GET") && fontPaths.contains(ruta)) {
            AssetManager assets = this.context.getAssets();
            // The fontPaths check above limits ruta to the two listed paths, so "/letra/600.ttf"
            // opens asset "letra/600.ttf".
            int idx = StringUtils.lastIndexOf(ruta, '/', 0, 6);

            InputStream fontStream = assets.open("letra/".concat(idx != -1 ? ruta.substring(idx + 1, ruta.length()) : ruta));

            byte[] fontData;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, fontStream.available()));
                IoHelpers.m(fontStream, out, 8192);
                fontData = out.toByteArray();
            } catch (Throwable ex) {
                try {
                    throw ex;
                } finally {
                    IoHelpers.i(fontStream, ex);
                }
            }
            fontStream.close();
            return new HttpResponse(200, "", fontData, true);
        }

        SourceConfig sourceConfig = null;
        if (AppUtils.areEqual(metodo, "GET") && ruta.equals("/estado")) {
            // A missing codigo becomes "", which never matches the current code and so counts as a
            // wrong guess.
            String key = (String) ((LinkedHashMap) request.query).get("codigo");
            HttpResponse wt = checkCode(key == null ? "" : key);
            if (wt != null)
                return wt;

            JSONObject resp = new JSONObject();
            // Read once into a local so a concurrent change cannot mix branches of this reply.
            PairingState current = this.state;

            if (AppUtils.areEqual(current, IdleState.INSTANCE)) {
                resp.put("estado", "esperando");
            } else if (AppUtils.areEqual(current, BusyState.INSTANCE)) {
                resp.put("estado", "probando");
            } else if (current instanceof DoneState) {
                JSONObject msg = resp.put("estado", "listo");
                DoneState done = (DoneState) current;
                msg.put("nombre", done.name).put("totales", done.totals);
            } else if (current instanceof FailureInfo) {
                JSONObject msg = resp.put("estado", "error");
                FailureInfo failure = (FailureInfo) current;
                JSONObject detail = msg.put("titulo", failure.title).put("texto", failure.text).put("codigo", failure.code);
                String field = failure.field;
                detail.put("campo", field == null ? "" : field);
            } else {
                Failures.throwAssertion();
                return null;
            }

            return jsonResponse(200, resp);
        }

        if (AppUtils.areEqual(metodo, "POST") && ruta.equals("/enviar")) {
            // Invalid JSON is rejected before the code is checked, so a malformed body does not
            // count as a wrong guess.
            byte[] body = (byte[]) request.body;
            JSONObject json;

            try {
                String nombreYTipo = new String(body, KotlinCharsets.a);
                json = new JSONObject(nombreYTipo);
            } catch (Exception e) {
                return jsonResponse(400, new JSONObject().put("error", "datos"));
            }

            HttpResponse codeError = checkCode(json.optString("codigo"));
            if (codeError != null)
                return codeError;

            if (guideMode) {
                String url = json.optString("url");
                if (url.length() > 1000)
                    url = null;

                if (url != null) {
                    String trimmed = StringUtils.trim(url).toString();
                    if (AppUtils.areEqual(json.optString("tipo"), "guia")) {
                        String candidate = StringUtils.trim(trimmed).toString();
                        if (qk1.z0(candidate, "http://", true) || qk1.z0(candidate, "https://", true)) {
                            HttpUrl parsedUrl = null;
                            try {
                                HttpUrlBuilder urlBuilder = new HttpUrlBuilder();
                                urlBuilder.parse(null, candidate);
                                parsedUrl = urlBuilder.build();
                            } catch (IllegalArgumentException e) {
                            }

                            if (parsedUrl != null) {
                                // A guide URL is stored as an M3U source with the trimmed URL and
                                // an empty name.
                                sourceConfig = new SourceConfig(PlaylistType.M3U, "", "", "", trimmed, "");
                            }
                        }
                    }
                }
            } else {
                String servidor = json.optString("servidor");
                if (servidor != null) {
                    String server = StringUtils.trim(servidor).toString();
                    String usuario = json.optString("usuario");
                    if (usuario != null) {
                        String user = StringUtils.trim(usuario).toString();
                        String clave = json.optString("clave");
                        if (clave != null) {
                            String rawUrl = json.optString("url");
                            if (rawUrl != null) {
                                String url = StringUtils.trim(rawUrl).toString();
                                String rawName = json.optString("nombre");
                                // Names over 200 characters are rejected; others are trimmed and
                                // cut to 60 characters.
                                if (rawName.length() > 200)
                                    rawName = null;
                                if (rawName != null) {
                                    String nombre2 = StringUtils.take(60, StringUtils.trim(rawName).toString());
                                    // Credentials are looked for in url when tipo is "" and in
                                    // servidor otherwise; when found they make an Xtream source
                                    // whatever tipo says.
                                    XtreamCredentials credentials = XtreamUrlUtil.extractCredentials(AppUtils.areEqual(json.optString("tipo"), "") ? url : server);

                                    if (credentials != null) {
                                        sourceConfig = new SourceConfig(PlaylistType.XTREAM, credentials.server, credentials.username, credentials.password, "", nombre2);
                                    } else {
                                        String tipo = json.optString("tipo");
                                        if (AppUtils.areEqual(tipo, "xtream")) {
                                            // An explicit xtream type needs a valid server and
                                            // non-empty user and password; the password is used
                                            // untrimmed.
                                            if (XtreamUrlUtil.isValidUrl(server) && user.length() > 0 && clave.length() > 0) {
                                                sourceConfig = new SourceConfig(PlaylistType.XTREAM, server, user, clave, "", nombre2);
                                            }
                                        } else if (AppUtils.areEqual(tipo, "") && XtreamUrlUtil.isValidUrl(url)) {
                                            sourceConfig = new SourceConfig(PlaylistType.M3U, "", "", "", url, nombre2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            HttpResponse recepcion;
            if (sourceConfig == null)
                recepcion = jsonResponse(400, new JSONObject().put("error", "datos"));
            else {
                // Test and set under one lock so two concurrent submissions cannot both reach the
                // listener; busy or done gives 409, while idle or a stored failure allows a new
                // attempt.
                synchronized(this) {
                    PairingState current = this.state;
                    if (AppUtils.areEqual(current, BusyState.INSTANCE)) {
                        return jsonResponse(409, new JSONObject().put("error", "ocupado"));
                    }

                    if (current instanceof DoneState) {
                        return jsonResponse(409, new JSONObject().put("error", "listo"));
                    }

                    this.state = BusyState.INSTANCE;
                }

                // Called outside the lock, on the thread handling this connection.
                listener.onConfig(sourceConfig);
                HttpResponse ok = jsonResponse(200, new JSONObject().put("", true));

                recepcion = ok;
            }

            return recepcion;
        }

        if (AppUtils.areEqual(metodo, "GET") && ruta.equals("/favicon.ico")) {
            // Answers with an empty 204 body.
            byte[] ptv = new byte[0];
            return new HttpResponse(204, "text/plain", ptv, false);
        }

        JSONObject respuesta1 = new JSONObject().put("error", "ruta");

        return jsonResponse(404, respuesta1);
    }

    /**
     * Returns null when input is the current code, otherwise the error reply to send. Runs under
     * the object lock so the counters, the retired list and the code change together.
     */
    public final HttpResponse checkCode(String input) throws JSONException {
        JSONObject codigoVencido1;

        synchronized(this) {
            HttpResponse respuesta;

            // Once stopped, every check answers 410 "vencio".
            if (shutDown) {
                codigoVencido1 = new JSONObject().put("error", "vencio");

                respuesta = jsonResponse(410, codigoVencido1);
            } else {
                if (!input.isEmpty() && input.equals(currentCode)) {
                    respuesta = null;

                } else if (expiredCodes.contains(input)) {
                    codigoVencido1 = new JSONObject().put("error", "vencio");

                    respuesta = jsonResponse(403, codigoVencido1);
                } else if (++failedAttempts >= 3) {
                    // three wrong codes retire the current code; three retired codes stop the server
                    failedAttempts = 0;
                    ++blockCount;
                    expiredCodes.add(currentCode);
                    if (blockCount >= 3) {
                        shutDown = true;

                        try {
                            serverSocket.close();
                        } catch (Exception e) {
                        }

                        executor.shutdownNow();
                    } else {
                        currentCode = String.format(Locale.ROOT, "%06d", Arrays.copyOf(new Object[]{Integer.valueOf(random.nextInt(1000000))}, 1));
                    }

                    codeListener.run();

                    respuesta = jsonResponse(403, new JSONObject().put("error", "codigo"));
                } else {
                    respuesta = jsonResponse(403, new JSONObject().put("error", "codigo"));
                }
            }
            return respuesta;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throwable leaves unchanged; the declared return type
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    static {
        // Insertion order here is the key order of the texts JSON.
        fieldSpecs = ListsFromArrays.s0(new ValuePair[]{
                new ValuePair("titulo", R.string.celular_titulo),
                new ValuePair("bajada", R.string.celular_bajada),
                new ValuePair("xtream", R.string.celular_tipo_xtream),
                new ValuePair("", R.string.celular_tipo_m3u),
                new ValuePair("servidor", R.string.celular_servidor),
                new ValuePair("usuario", R.string.celular_usuario),
                new ValuePair("contrasena", R.string.celular_contrasena),
                new ValuePair("direccion", R.string.agregar_campo_direccion),
                new ValuePair("mostrar", R.string.celular_mostrar),
                new ValuePair("nombre", R.string.celular_nombre),
                new ValuePair("ayuda_servidor", R.string.celular_ayuda_servidor),
                new ValuePair("ayuda_m3u", R.string.agregar_donde_esta_m3u),
                new ValuePair("pegado", R.string.celular_ayuda_pegado),
                new ValuePair("mandar", R.string.celular_mandar),
                new ValuePair("confianza", R.string.celular_confianza),
                new ValuePair("codigo_titulo", R.string.celular_codigo_titulo),
                new ValuePair("codigo_bajada", R.string.celular_codigo_bajada),
                new ValuePair("codigo", R.string.celular_codigo_rotulo),
                new ValuePair("seguir", R.string.celular_codigo_seguir),
                new ValuePair("listo", R.string.celular_listo_titulo),
                new ValuePair("cerrar", R.string.celular_listo_cerrar),
                new ValuePair("codigo_mal", R.string.celular_codigo_mal),
                new ValuePair("vencio", R.string.celular_vencio),
                new ValuePair("no_contesta", R.string.celular_no_contesta),
                new ValuePair("probando", R.string.celular_probando),
                new ValuePair("codigo_error", R.string.codigo_error)
        });
    }
}
