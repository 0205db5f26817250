/*
 * Stand-in for a user's IPTV playlist panel (the server, user and password typed in the add-list
 * screen). It works from its own small catalogue, panel.json beside this file: it checks the user
 * and password, answers the player_api.php actions the app's loaders call (the account and server
 * info, live/movie/series categories and streams, get_vod_info, get_series_info) by filtering that
 * catalogue, writes the M3U (get.php) and the XMLTV guide (xmltv.php, programmes placed around the
 * current time) from the same data, serves the short sample muestra.ts for every live stream and
 * catch-up address (an HLS playlist for .m3u8), a movie of over 300 s made of that sample played
 * over and over for every movie and episode, and the placeholder imagen.png for every picture.
 * One user is active and one has expired, as their entries say. It prints each request's path with
 * the User-Agent it came with. Plain HTTP on 127.0.0.1 only; the port is the first argument or
 * -Dstubs.puerto.panel (0 = any free port).
 */
package servidores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class ServidorPanel {
    final JSONObject catalogue;
    final byte[] sample;
    final byte[] movie;
    final byte[] picture;
    final long added = System.currentTimeMillis() / 1000L - 86400L;
    /** Each request's path and User-Agent as printed (and the app's X-Xeno-Agente, had it left the app). */
    public final List<String> pedidos = new CopyOnWriteArrayList<>();
    HttpServer server;

    ServidorPanel() throws IOException, JSONException {
        catalogue = new JSONObject(new String(read("panel.json"), StandardCharsets.UTF_8));
        sample = read("muestra.ts");
        movie = movie(sample, 300);
        picture = read("imagen.png");
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubs.puerto.panel", "0"));
        System.out.println("panel: " + start(port).base());
    }

    public static ServidorPanel start(int port) throws Exception {
        ServidorPanel panel = new ServidorPanel();
        panel.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        panel.server.createContext("/", panel::handle);
        panel.server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "panel");
            thread.setDaemon(true);
            return thread;
        }));
        panel.server.start();
        return panel;
    }

    /** The address to type as the list's server. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static byte[] read(String name) throws IOException {
        try (InputStream in = ServidorPanel.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String marca = exchange.getRequestHeaders().getFirst("X-Xeno-Agente");
            String pedido = "panel: " + path + " User-Agent: " + exchange.getRequestHeaders().getFirst("User-Agent")
                    + (marca != null ? " X-Xeno-Agente: " + marca : "");
            pedidos.add(pedido);
            System.out.println(pedido);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/imagenes/")) {
                ServidorLicencia.send(exchange, 200, "image/png", picture);
                return;
            }
            String[] parts = path.split("/");
            boolean media = parts.length >= 5 && (parts[1].equals("live") || parts[1].equals("movie")
                    || parts[1].equals("series") || parts[1].equals("timeshift"));
            JSONObject user = media ? user(parts[2], parts[3]) : user(query.get("username"), query.get("password"));
            if (path.equals("/player_api.php")) {
                ServidorLicencia.send(exchange, 200, "application/json", playerApi(user, query).getBytes(StandardCharsets.UTF_8));
            } else if (user == null || !"Active".equals(user.optString("estado"))) {
                ServidorLicencia.send(exchange, 403, "text/plain", new byte[0]);
            } else if (path.equals("/get.php")) {
                ServidorLicencia.send(exchange, 200, "audio/x-mpegurl", m3u(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/xmltv.php")) {
                ServidorLicencia.send(exchange, 200, "application/xml", xmltv().getBytes(StandardCharsets.UTF_8));
            } else if (media && path.endsWith(".m3u8")) {
                String segment = path.substring(0, path.length() - 5) + ".ts";
                String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXT-X-MEDIA-SEQUENCE:0\n"
                        + "#EXTINF:5.0,\n" + segment + "\n#EXT-X-ENDLIST\n";
                ServidorLicencia.send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            } else if (media && (parts[1].equals("movie") || parts[1].equals("series"))) {
                ServidorLicencia.send(exchange, 200, "video/mp2t", movie);
            } else if (media) {
                ServidorLicencia.send(exchange, 200, "video/mp2t", sample);
            } else {
                ServidorLicencia.send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The transport stream sample copied one after the other until it lasts over that many seconds:
     * each copy's PES times (PTS and DTS) run on from the copy before, and each packet of the
     * program's PCR PID with room in its adaptation field carries a PCR 100 ms before the PES it
     * belongs to, so a player can measure the movie and seek in it.
     */
    static byte[] movie(byte[] sample, long seconds) {
        long first = -1, last = -1, frame = 0;
        for (int i = 0; i + 188 <= sample.length; i += 188) {
            long pts = pesTime(sample, i, 9);
            if (pts >= 0) {
                frame = last >= 0 ? pts - last : 0;
                first = first < 0 ? pts : first;
                last = pts;
            }
        }
        long span = last - first + frame;
        int copies = (int) (seconds * 90000L / span) + 1;
        byte[] out = new byte[sample.length * copies];
        int pmtPid = -1, pcrPid = -1;
        long pts = 0;
        for (int copy = 0; copy < copies; copy++) {
            int base = copy * sample.length;
            System.arraycopy(sample, 0, out, base, sample.length);
            for (int i = base; i < base + sample.length; i += 188) {
                int pid = (out[i + 1] & 0x1F) << 8 | out[i + 2] & 0xFF;
                int section = i + 5 + (out[i + 4] & 0xFF);
                if ((out[i + 1] & 0x40) != 0 && pid == 0) {
                    pmtPid = (out[section + 10] & 0x1F) << 8 | out[section + 11] & 0xFF;
                } else if ((out[i + 1] & 0x40) != 0 && pid == pmtPid) {
                    pcrPid = (out[section + 8] & 0x1F) << 8 | out[section + 9] & 0xFF;
                } else if (pesTime(out, i, 9) >= 0) {
                    pts = pesTime(out, i, 9) + copy * span;
                    writeTime(out, i, 9, pts);
                    if (pesTime(out, i, 14) >= 0) {
                        writeTime(out, i, 14, pesTime(out, i, 14) + copy * span);
                    }
                }
                if (pid == pcrPid && (out[i + 3] & 0x20) != 0 && (out[i + 4] & 0xFF) >= 7) {
                    long pcr = (pts - 9000L) & 0x1FFFFFFFFL;
                    out[i + 5] |= 0x10;
                    byte[] field = {(byte) (pcr >> 25), (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1), (byte) ((pcr & 1) << 7 | 0x7E), 0};
                    System.arraycopy(field, 0, out, i + 6, 6);
                }
            }
        }
        return out;
    }

    /**
     * The PTS (at 9 bytes into the PES header) or DTS (at 14) of the PES that starts in the packet
     * at i, or -1 when no PES starts there or it has no such time.
     */
    static long pesTime(byte[] ts, int i, int at) {
        int pes = i + 4 + ((ts[i + 3] & 0x20) != 0 ? 1 + (ts[i + 4] & 0xFF) : 0);
        if ((ts[i + 1] & 0x40) == 0 || pes + at + 5 > i + 188 || ts[pes] != 0 || ts[pes + 1] != 0 || ts[pes + 2] != 1
                || (ts[pes + 7] & (at == 9 ? 0x80 : 0x40)) == 0) {
            return -1;
        }
        int t = pes + at;
        return (ts[t] & 0x0EL) << 29 | (ts[t + 1] & 0xFFL) << 22 | (ts[t + 2] & 0xFEL) << 14 | (ts[t + 3] & 0xFFL) << 7 | (ts[t + 4] & 0xFFL) >> 1;
    }

    static void writeTime(byte[] ts, int i, int at, long time) {
        int t = i + 4 + ((ts[i + 3] & 0x20) != 0 ? 1 + (ts[i + 4] & 0xFF) : 0) + at;
        time &= 0x1FFFFFFFFL;
        ts[t] = (byte) (ts[t] & 0xF1 | (time >> 29) & 0x0E);
        ts[t + 1] = (byte) (time >> 22);
        ts[t + 2] = (byte) ((time >> 14) & 0xFE | 1);
        ts[t + 3] = (byte) (time >> 7);
        ts[t + 4] = (byte) ((time << 1) & 0xFE | 1);
    }

    JSONObject user(String name, String password) throws JSONException {
        JSONArray users = catalogue.getJSONArray("usuarios");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("usuario").equals(name) && user.getString("clave").equals(password)) {
                return user;
            }
        }
        return null;
    }

    String playerApi(JSONObject user, Map<String, String> query) throws JSONException {
        if (user == null) {
            return new JSONObject().put("user_info", new JSONObject().put("auth", 0)).toString();
        }
        String action = query.get("action");
        if (action == null) {
            long now = System.currentTimeMillis() / 1000L;
            long expiry = LocalDate.parse(user.getString("vence")).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            JSONObject info = new JSONObject().put("username", user.getString("usuario")).put("password", user.getString("clave"))
                    .put("auth", 1).put("status", user.getString("estado")).put("exp_date", String.valueOf(expiry))
                    .put("is_trial", "0").put("active_cons", "0").put("max_connections", String.valueOf(user.getInt("conexiones")));
            JSONObject server = new JSONObject().put("url", "127.0.0.1").put("port", String.valueOf(this.server.getAddress().getPort()))
                    .put("server_protocol", "http").put("timezone", "UTC").put("timestamp_now", now).put("time_now", stamp("yyyy-MM-dd HH:mm:ss", now * 1000L));
            return new JSONObject().put("user_info", info).put("server_info", server).toString();
        }
        if (!"Active".equals(user.getString("estado"))) {
            return "[]";
        }
        String category = query.get("category_id");
        switch (action) {
            case "get_live_categories":
                return categories("categorias_vivo").toString();
            case "get_vod_categories":
                return categories("categorias_peliculas").toString();
            case "get_series_categories":
                return categories("categorias_series").toString();
            case "get_live_streams":
                return streams("vivo", "live", category).toString();
            case "get_vod_streams":
                return streams("peliculas", "movie", category).toString();
            case "get_series":
                return streams("series", "series", category).toString();
            case "get_vod_info":
                return movieInfo(query.get("vod_id")).toString();
            case "get_series_info":
                return seriesInfo(query.get("series_id")).toString();
            default:
                return "[]";
        }
    }

    JSONArray categories(String key) throws JSONException {
        JSONArray source = catalogue.getJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject category = source.getJSONObject(i);
            out.put(new JSONObject().put("category_id", category.getString("category_id"))
                    .put("category_name", category.getString("category_name")).put("parent_id", 0));
        }
        return out;
    }

    boolean adult(String categoryId) throws JSONException {
        for (String key : new String[]{"categorias_vivo", "categorias_peliculas", "categorias_series"}) {
            JSONArray source = catalogue.getJSONArray(key);
            for (int i = 0; i < source.length(); i++) {
                JSONObject category = source.getJSONObject(i);
                if (category.getString("category_id").equals(categoryId)) return category.optBoolean("adultos");
            }
        }
        return false;
    }

    /** The catalogue's items of one kind, in the panel's list form, optionally of one category. */
    JSONArray streams(String key, String type, String category) throws JSONException {
        JSONArray source = catalogue.getJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject item = source.getJSONObject(i);
            if (category != null && !category.equals(item.getString("category_id"))) continue;
            JSONObject row = new JSONObject().put("num", i + 1).put("name", item.getString("name"))
                    .put("category_id", item.getString("category_id")).put("added", String.valueOf(added))
                    .put("is_adult", adult(item.getString("category_id")) ? "1" : "0");
            if (type.equals("series")) {
                row.put("series_id", item.getInt("series_id")).put("cover", base() + "/imagenes/serie-" + item.getInt("series_id") + ".png")
                        .put("plot", item.getString("plot")).put("rating", item.getString("rating"))
                        .put("year", item.getString("year")).put("last_modified", String.valueOf(added));
            } else {
                row.put("stream_type", type).put("stream_id", item.getInt("stream_id"))
                        .put("stream_icon", base() + "/imagenes/" + type + "-" + item.getInt("stream_id") + ".png");
                if (type.equals("live")) {
                    row.put("epg_channel_id", item.getString("epg_channel_id")).put("tv_archive", item.getInt("tv_archive"))
                            .put("tv_archive_duration", item.getInt("tv_archive_duration"));
                } else {
                    row.put("rating", item.getString("rating")).put("year", item.getString("year"))
                            .put("container_extension", item.getString("container_extension"));
                }
            }
            out.put(row);
        }
        return out;
    }

    JSONObject find(String key, String idName, String id) throws JSONException {
        JSONArray source = catalogue.getJSONArray(key);
        for (int i = 0; i < source.length(); i++) {
            JSONObject item = source.getJSONObject(i);
            if (String.valueOf(item.getInt(idName)).equals(id)) return item;
        }
        return null;
    }

    JSONObject movieInfo(String id) throws JSONException {
        JSONObject movie = find("peliculas", "stream_id", id);
        if (movie == null) return new JSONObject().put("info", new JSONArray()).put("movie_data", new JSONArray());
        JSONObject info = new JSONObject().put("name", movie.getString("name")).put("plot", movie.getString("plot"))
                .put("rating", movie.getString("rating")).put("releasedate", movie.getString("year") + "-01-01")
                .put("duration", movie.getString("duration")).put("movie_image", base() + "/imagenes/movie-" + id + ".png");
        JSONObject data = new JSONObject().put("stream_id", movie.getInt("stream_id")).put("name", movie.getString("name"))
                .put("category_id", movie.getString("category_id")).put("container_extension", movie.getString("container_extension"));
        return new JSONObject().put("info", info).put("movie_data", data);
    }

    JSONObject seriesInfo(String id) throws JSONException {
        JSONObject series = find("series", "series_id", id);
        if (series == null) return new JSONObject().put("seasons", new JSONArray()).put("episodes", new JSONArray());
        JSONObject seasonsIn = series.getJSONObject("temporadas");
        JSONArray seasons = new JSONArray();
        JSONObject episodes = new JSONObject();
        for (Iterator<String> keys = seasonsIn.keys(); keys.hasNext(); ) {
            String season = keys.next();
            seasons.put(new JSONObject().put("season_number", Integer.parseInt(season)).put("name", "Temporada " + season));
            JSONArray list = seasonsIn.getJSONArray(season);
            JSONArray out = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject episode = list.getJSONObject(i);
                out.put(new JSONObject().put("id", episode.getString("id")).put("episode_num", i + 1)
                        .put("title", episode.getString("title")).put("container_extension", episode.getString("container_extension"))
                        .put("season", Integer.parseInt(season)).put("added", String.valueOf(added))
                        .put("info", new JSONObject().put("plot", episode.getString("plot"))
                                .put("movie_image", base() + "/imagenes/episodio-" + episode.getString("id") + ".png")));
            }
            episodes.put(season, out);
        }
        JSONObject info = new JSONObject().put("name", series.getString("name")).put("plot", series.getString("plot"))
                .put("rating", series.getString("rating")).put("year", series.getString("year"))
                .put("cover", base() + "/imagenes/serie-" + id + ".png");
        return new JSONObject().put("seasons", seasons).put("info", info).put("episodes", episodes);
    }

    String m3u(Map<String, String> query) throws JSONException {
        String credentials = query.get("username") + "/" + query.get("password");
        StringBuilder out = new StringBuilder("#EXTM3U url-tvg=\"" + base() + "/xmltv.php?username=" + query.get("username")
                + "&password=" + query.get("password") + "\"\n");
        String[][] kinds = {{"vivo", "live", "categorias_vivo"}, {"peliculas", "movie", "categorias_peliculas"}};
        for (String[] kind : kinds) {
            JSONArray items = catalogue.getJSONArray(kind[0]);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int id = item.getInt("stream_id");
                String extension = kind[1].equals("live") ? "ts" : item.getString("container_extension");
                out.append("#EXTINF:-1 tvg-id=\"").append(item.optString("epg_channel_id")).append("\" tvg-name=\"")
                        .append(item.getString("name")).append("\" tvg-logo=\"").append(base()).append("/imagenes/")
                        .append(kind[1]).append('-').append(id).append(".png\" group-title=\"")
                        .append(categoryName(kind[2], item.getString("category_id"))).append("\",").append(item.getString("name"))
                        .append('\n').append(base()).append('/').append(kind[1]).append('/').append(credentials).append('/')
                        .append(id).append('.').append(extension).append('\n');
            }
        }
        return out.toString();
    }

    String categoryName(String key, String id) throws JSONException {
        JSONArray source = catalogue.getJSONArray(key);
        for (int i = 0; i < source.length(); i++) {
            if (source.getJSONObject(i).getString("category_id").equals(id)) return source.getJSONObject(i).getString("category_name");
        }
        return "";
    }

    /** The guide, with each programme placed its minutes away from the current hour. */
    String xmltv() throws JSONException {
        long hour = System.currentTimeMillis() / 3600000L * 3600000L;
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        JSONArray channels = catalogue.getJSONArray("vivo");
        for (int i = 0; i < channels.length(); i++) {
            String id = channels.getJSONObject(i).getString("epg_channel_id");
            if (!id.isEmpty()) {
                out.append("  <channel id=\"").append(id).append("\"><display-name>")
                        .append(escape(channels.getJSONObject(i).getString("name"))).append("</display-name></channel>\n");
            }
        }
        JSONArray guide = catalogue.getJSONArray("guia");
        for (int i = 0; i < guide.length(); i++) {
            JSONObject programme = guide.getJSONObject(i);
            long start = hour + programme.getLong("desde_min") * 60000L;
            long stop = start + programme.getLong("minutos") * 60000L;
            out.append("  <programme start=\"").append(stamp("yyyyMMddHHmmss", start)).append(" +0000\" stop=\"")
                    .append(stamp("yyyyMMddHHmmss", stop)).append(" +0000\" channel=\"").append(programme.getString("canal"))
                    .append("\"><title>").append(escape(programme.getString("titulo"))).append("</title></programme>\n");
        }
        return out.append("</tv>\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String stamp(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
