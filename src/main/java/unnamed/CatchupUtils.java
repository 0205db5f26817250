/*
 * Turns a live channel URL plus a catch-up type and source template into a concrete archive URL
 * for a time window, or null when that cannot be done. buildCatchupUrl checks support and the
 * window first. It then picks or builds a template for the type and fills placeholders in three
 * fixed passes: epoch values, then duration and offset, then calendar fields. The result is
 * returned only if the URL builder can parse it.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CatchupUtils {
    public static String buildCatchupUrl(String liveUrl, String type, String source, long startMs, long endMs, long nowMs) {
        // Read once so that the UTC resolver and the calendar fields below use the same zone.
        TimeZone zonaUsuario = TimeZone.getDefault();
        if (!isCatchupSupported(type, source)) {
            return null;
        }
        // An empty or reversed window yields null; for example start 2000 ms and end 2000 ms is
        // rejected.
        if (endMs <= startMs) {
            return null;
        }
        Locale locale = Locale.ROOT;
        String tipo = Strings.lowerCase(locale, type, locale);
        switch (tipo) {
            case "append":
                source = liveUrl.concat(source);
                break;
            case "default":
                break;
            case "timeshift":
            case "shift":
                // A non-empty source wins; otherwise utc and lutc parameters are added to the live
                // URL, joined with & when it already has a query and with ? when it does not.
                if (source.length() > 0) {
                    break;
                }
                String separador = StringUtils.containsChar(liveUrl, '?') ? "&" : "?";
                source = Strings.appendParam(liveUrl, separador, "utc={utc}&lutc={lutc}");
                break;
            case "xc":
                if (source.length() > 0) {
                    break;
                }
                // The groups are host, user, password, channel id and an optional extension, with
                // an optional live/ segment; a null match result makes the method return null.
                Pattern patron = Pattern.compile("^(https?://[^/]+)/(?:live/)?([^/]+)/([^/]+)/([^/.]+)(\\.m3u8?|\\.ts)?$",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher coincidencia = patron.matcher(liveUrl);
                MatchResult resultado = ChannelHelper.findMatcher(coincidencia, 0, liveUrl);
                if (resultado == null) {
                    source = null;
                } else {
                    String baseUrl = resultado.groups().get(1);
                    String usuario = resultado.groups().get(2);
                    String clave = resultado.groups().get(3);
                    String channelId = resultado.groups().get(4);
                    String extensionCruda = resultado.groups().get(5);
                    String extension = extensionCruda.toLowerCase(locale);
                    // The extension is kept only when it passes the suffix check against .m3u; any
                    // other value falls back to .ts.
                    if (!StringUtils2.endsWith(extension, ".m3u", false)) {
                        extension = null;
                    }
                    source = baseUrl
                            + "/timeshift/"
                            + usuario
                            + "/"
                            + clave
                            + "/{duration:60}/{Y}-{m}-{d}:{H}-{M}/"
                            + channelId
                            + (extension == null ? ".ts" : extension);
                }
                if (source == null) {
                    return null;
                }
                break;
            // Supported types without their own label, flussonic-hls and flussonic-ts, fall
            // through to the Flussonic handling.
            default:
            case "flussonic":
            case "fs":
                if (source.length() <= 0) {
                    Pattern patron2 = Pattern.compile("^(https?://[^/]+)/(.*)/([^/]*)(mpegts|\\.m3u8)(\\?.+=.+)?$",
                            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                    Matcher coincidencia2 = patron2.matcher(liveUrl);
                    MatchResult resultado2 = ChannelHelper.findMatcher(coincidencia2, 0, liveUrl);
                    if (resultado2 == null) {
                        source = null;
                    } else {
                        String baseUrl2 = resultado2.groups().get(1);
                        String rutaBase = resultado2.groups().get(2);
                        String segmento = resultado2.groups().get(3);
                        String tipoSalida = resultado2.groups().get(4);
                        String params = resultado2.groups().get(5);
                        if (StringUtils2.contains(tipoSalida, "mpegts")) {
                            source = baseUrl2 + "/" + rutaBase + "/timeshift_abs-${start}.ts" + params;
                        } else {
                            boolean p = AppUtils.equalsNullSafe(segmento, "index");
                            if (p) {
                                source = baseUrl2 + "/" + rutaBase + "/timeshift_rel-{offset:1}.m3u8" + params;
                            } else {
                                StringBuilder prefijo = new StringBuilder().append(baseUrl2).append("/").append(rutaBase)
                                        .append("/").append(segmento);
                                source = Strings.concatWith(prefijo.toString(), "-timeshift_rel-{offset:1}.m3u8", params);
                            }
                        }
                    }
                    if (source == null) {
                        return null;
                    }
                }
                break;
        }
        // Placeholders work in whole seconds, so the duration can be 0: start 1500 ms and end 1900
        // ms both become second 1. The clamp keeps the duration from going negative.
        long startSec = startMs / 1000L;
        long endSec = endMs / 1000L;
        long nowSec = nowMs / 1000L;
        long duracion = endSec - startSec;
        long duracionSegura = duracion < 0L ? 0L : duracion;
        // Epoch-style placeholders such as {utc}, {lutc:...} and ${start} are resolved first, from
        // the second values and the captured zone.
        String conUtc = new PatternReplacer("\\{(utc|utcend|lutc)(?::([^}]*))?\\}|\\$\\{(start|end|now|timestamp)(?::([^}]*))?\\}")
                .replace(source, new UtcPlaceholderResolver(startSec, endSec, nowSec, zonaUsuario));
        String conDuracion = new PatternReplacer("\\{(duration|offset)(?::(\\d+))?\\}|\\$\\{duration\\}")
                .replace(conUtc, new DurationPlaceholderResolver(nowSec, startSec, duracionSegura));
        // Calendar fields come from startMs in the default zone. MONTH is zero-based, hence the
        // +1, and every field except the year goes through twoDigits, so March gives 03.
        Calendar calendario = Calendar.getInstance(zonaUsuario, locale);
        calendario.setTimeInMillis(startMs);
        String url = StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(StringUtils2.replace(
                StringUtils2.replace(conDuracion, "{Y}", String.valueOf(calendario.get(Calendar.YEAR))), "{m}",
                twoDigits(calendario.get(Calendar.MONTH) + 1)), "{d}", twoDigits(calendario.get(Calendar.DAY_OF_MONTH))),
                "{H}", twoDigits(calendario.get(Calendar.HOUR_OF_DAY))), "{M}",
                twoDigits(calendario.get(Calendar.MINUTE))), "{S}", twoDigits(calendario.get(Calendar.SECOND)));
        // The builder serves only as a check: an IllegalArgumentException leaves parsed null and
        // the method returns null; otherwise the string itself is returned.
        HttpUrl parsed = null;
        try {
            HttpUrlBuilder builder = new HttpUrlBuilder();
            builder.parse(null, url);
            parsed = builder.build();
        } catch (IllegalArgumentException e) {
            // the resulting template is not a valid URL
        }
        return parsed != null ? url : null;
    }

    public static final LazyValue codec$delegate = new LazyValue(new LazyFactory((byte) 27));

    /**
     * Values below 10, negatives included, take the left-pad path with "0"; 10 and above are
     * returned unchanged.
     */
    public static String twoDigits(int value) {
        if (value < 10) {
            return Strings.leftPad(value, "0");
        }
        return String.valueOf(value);
    }

    /**
     * Sources containing {catchup-id} are refused for every type. append and default also need a
     * non-empty source, since their template is built from it.
     */
    public static boolean isCatchupSupported(String type, String source) {
        if (StringUtils.contains(source, "{catchup-id}", false)) {
            return false;
        }
        String tipo = Strings.lowerCase(Locale.ROOT, type, Locale.ROOT);
        // The switch is on the string hash, and equals in each case confirms the match, so a
        // colliding string still returns false.
        return switch (tipo.hashCode()) {
            default -> false;
            case -1411068134 -> tipo.equals("append") && source.length() > 0;
            case -566084920 -> tipo.equals("flussonic");
            case 3277 -> tipo.equals("fs");
            case 3819 -> tipo.equals("xc");
            case 54776277 -> tipo.equals("timeshift");
            case 109407362 -> tipo.equals("shift");
            case 699244394 -> tipo.equals("flussonic-hls");
            case 1544803905 -> tipo.equals("default") && source.length() > 0;
            case 2100766628 -> tipo.equals("flussonic-ts");
        };
    }
}
