/*
 * The modes a QR code segment can be written in, in the order of the QR standard's mode table
 * (the same order as zxing's Mode), so that the encoder's ordinal checks hold: 1 numeric,
 * 2 alphanumeric, 4 bytes, 6 kanji.
 */
package unnamed;

public enum SegmentMode {
    TERMINATOR,
    NUMERIC,
    ALPHANUMERIC,
    STRUCTURED_APPEND,
    BYTE,
    ECI,
    KANJI,
    FNC1_FIRST_POSITION,
    FNC1_SECOND_POSITION,
    HANZI
}
