/*
 * Where the update check stands: idle, looking, downloading, up to date, or failed.
 */
package unnamed;

public enum DownloadStatus {
    NADA,
    BUSCANDO,
    BAJANDO,
    AL_DIA,
    NO_SE_PUDO
}
