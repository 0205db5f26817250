/*
 * Helpers of the guide and the live screens that R8 merged into one class, with its instances
 * picked by kind: the server clock (serverClock: the time the service reported, carried on by the
 * elapsed-time clock, as SecureStore keeps it) and the device clock (deviceClock); local-day
 * arithmetic for the guide's day picker; the cells of a guide row (buildSegments: the programmes
 * with gaps between them); the channel menu anchored on a row; and the typed-number text. Its
 * other roles point at SecureStore, which holds them: the storage cipher (KIND_2) and the file of
 * its key (listKeyFile), and the app's error reporter instance (KIND_19).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ProgramText {
    public static final ProgramText INSTANCE = new ProgramText((byte) 0);
    public static final ProgramText serverClock = new ProgramText((byte) 1);
    public static final ProgramText deviceClock = new ProgramText((byte) 3);
    public static final ProgramText KIND_19 = new ProgramText((byte) 19);
    /** The storage cipher: the same object as SecureStore's. */
    public static final SecureStore KIND_2 = SecureStore.KIND_2;
    /** The file of the storage cipher's key (App sets it at start). */
    public static File listKeyFile;

    public final byte kind;

    public ProgramText(byte kind) {
        this.kind = kind;
    }

    /** The server's time in milliseconds (the device's for the device clock). */
    public final long serverNowMillis() {
        return this.kind == 3 ? System.currentTimeMillis() : SecureStore.serverClock.serverNowMillis();
    }

    public final Long now() {
        return serverNowMillis();
    }

    public final long millis() {
        return serverNowMillis();
    }

    /** Local midnight of the day time falls in. */
    public static long startOfDayLocal(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** time moved by days local calendar days (the same hour, across summer-time changes). */
    public static long addDaysLocal(int days, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * The cells of a row between from and to: each programme that overlaps them (with its own
     * start and end) and a gap cell for each stretch with no programme.
     */
    public static List<ProgramStart> buildSegments(long from, long to, List<ProgramEntry> programs) {
        ArrayList<ProgramStart> cells = new ArrayList<>();
        long cursor = from;
        for (ProgramEntry program : programs) {
            if (program.endTime <= cursor) {
                continue;
            }
            if (program.startTime >= to) {
                break;
            }
            if (program.startTime > cursor) {
                cells.add(new ProgramStart(cursor, program.startTime, null));
            }
            cells.add(new ProgramStart(program.startTime, program.endTime, program));
            cursor = program.endTime;
        }
        if (cursor < to) {
            cells.add(new ProgramStart(cursor, to, null));
        }
        return cells;
    }

    /**
     * The menu of a channel row, anchored on it: play, guide (when guide), add to or remove from
     * the favourites, move (when move), hide; the action picked (a ChannelMenuAction) goes to
     * onPick.
     */
    public static void showItemMenu(View anchor, boolean favorite, boolean move, boolean guide, ObjectTransformer onPick) {
        ChannelMenuAction[] actions = ChannelMenuAction.values();
        ArrayList options = new ArrayList();
        ArrayList picked = new ArrayList();
        for (ChannelMenuAction action : actions) {
            int ordinal = action.ordinal();
            if (ordinal == 1 && !guide || ordinal == 3 && !move) {
                continue;
            }
            int label = ordinal == 0 ? R.string.vivo_menu_ver : ordinal == 1 ? R.string.guia_epg
                    : ordinal == 2 ? (favorite ? R.string.vivo_menu_favorito_quitar : R.string.vivo_menu_favorito_poner)
                    : ordinal == 3 ? R.string.vivo_menu_mover : R.string.ocultar_confirmar;
            int icon = ordinal == 2 ? R.drawable.ic_corazon : R.drawable.ic_lista;
            options.add(new TrackOption(anchor.getContext().getString(label), icon, null, 12));
            picked.add(action);
        }
        SecureStore.showMenuPopup(anchor, options, false, new ObjectTransformer() {
            @Override
            public Object apply2(Object index) {
                return onPick.apply2(picked.get((Integer) index));
            }
        });
    }

    /** showItemMenu with the defaults of the bits of mask: 8 no move, 16 no guide. */
    public static void showItemMenuDefault$default(View anchor, boolean favorite, boolean move, boolean guide, ObjectTransformer onPick, int mask) {
        showItemMenu(anchor, favorite, (mask & 8) == 0 && move, (mask & 16) == 0 && guide, onPick);
    }

    public static void showItemMenuDefault(View anchor, boolean favorite, boolean move, boolean guide, ObjectTransformer onPick) {
        showItemMenu(anchor, favorite, move, guide, onPick);
    }

    /**
     * Shows text (the digits typed) in view, one line cut at the end; with show the view and the
     * plate around it become visible.
     */
    public static void applyEllipsizedText(TextView view, String text, boolean show) {
        view.setSingleLine(true);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.setText(text);
        if (show) {
            view.setVisibility(View.VISIBLE);
            if (view.getParent() instanceof View) {
                ((View) view.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }
}
