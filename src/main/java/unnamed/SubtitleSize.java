/*
 * The subtitle sizes a person can choose, kept by ordinal in "tamano_subtitulos"; fraction is the
 * text height as a part of the video view's height.
 */
package unnamed;

public enum SubtitleSize {
    CHICO(0.045f),
    MEDIANO(0.0533f),
    GRANDE(0.065f);

    public static final EntryList entries = new EntryList(values());

    public final float fraction;

    SubtitleSize(float fraction) {
        this.fraction = fraction;
    }
}
