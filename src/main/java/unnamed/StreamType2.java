package unnamed;

/**
 * Tipo de fuente de un stream.
 */
public enum StreamType2 { TS, HLS, ARCHIVO }
