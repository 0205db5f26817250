/*
 * A track list of the player's settings popup (kind 0 audio, 1 subtitles), as a track click sees
 * it: the controls that own it, whose settings list shows each row's current value (row 1 is the
 * audio track), and the popup (dialogRef.dialog) that a choice closes.
 */
package unnamed;

import android.widget.PopupWindow;

public final class TrackDialogHost {
    public final int kind;
    public final Controls owner;
    public final Controls dialogRef;

    public TrackDialogHost(int kind, Controls controls) {
        this.kind = kind;
        this.owner = controls;
        this.dialogRef = controls;
    }

    /** The controls' settings list and the popup that shows it. */
    public static final class Controls {
        public final Settings settings;
        public final PopupWindow dialog;

        public Controls(Settings settings, PopupWindow dialog) {
            this.settings = settings;
            this.dialog = dialog;
        }
    }

    /** The value shown under each row of the settings list. */
    public static final class Settings {
        public final String[] values;

        public Settings(int rows) {
            this.values = new String[rows];
        }
    }
}
