/*
 * A downloaded and verified update waiting to be installed: its version code and name, the APK
 * file, the address it came from (meta), its SHA-256, whether the service made it mandatory
 * (forced: the installed version is below its "minima") and whether it is marked important. The
 * home screen shows it as a strip when it is important and has waited for more than 5 days
 * (dias), and as a blocking dialog when it is mandatory. The same values are read under other
 * names (versionCode, version, message, mandatory, obligatoria, banner, franja).
 */
package unnamed;

import java.io.File;

public final class AvisoInfo {
    public final int code;
    public final String versionName;
    public final boolean forced;
    public final File file;
    public final String meta;
    public final String sha256;
    public final boolean important;

    public final Integer versionCode;
    public final String version;
    public final String message;
    public final boolean mandatory;
    public final boolean obligatoria;
    public final boolean banner;
    public final boolean franja;
    /** Whole days since the file was downloaded. */
    public final Integer dias;

    public AvisoInfo(int code, String versionName, boolean forced, File file, String meta, String sha256, boolean important) {
        this.code = code;
        this.versionName = versionName;
        this.forced = forced;
        this.file = file;
        this.meta = meta;
        this.sha256 = sha256;
        this.important = important;
        this.versionCode = code;
        this.version = versionName;
        this.message = versionName;
        this.mandatory = forced;
        this.obligatoria = forced;
        this.banner = important;
        this.franja = important;
        long since = file != null && file.exists() ? System.currentTimeMillis() - file.lastModified() : 0L;
        this.dias = (int) Math.max(0L, since / 86400000L);
    }

    @Override
    public String toString() {
        return "Actualizacion(" + code + ", " + versionName + (forced ? ", obligatoria" : "") + ")";
    }
}
