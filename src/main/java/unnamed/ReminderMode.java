/*
 * Declares three enum constants and one shared ByteCodec built with a fixed byte.
 */
package unnamed;

public enum ReminderMode {
    NO,
    UNA_VEZ,
    YA;

    public static final ByteCodec CODE = new ByteCodec((byte) 23);
}
