/*
 * Runs one of several guide-screen actions, chosen by kind, against a GuiaActivity and returns a
 * value whose type depends on that action. Some kinds return pixel sizes, the back button or a
 * day-picker menu model. Others change the activity: they focus the back button, reapply or pick a
 * channel group, jump the guide to the current hour, or open an information dialog for the program
 * playing on the selected row. The day picker and the jump to now both refresh the activity's
 * ahora from the device clock first, so labels and windows use the present time.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.nucleo.ui.BotonIcono;
import app.nucleo.ui.GuiaActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

public final class DrmSessionManager implements Task {

    /**
     * Values 0 to 7 pick a specific action, and any other value falls through to the default size
     * result.
     */
    public final byte kind;

    public final GuiaActivity activity;

    public DrmSessionManager(GuiaActivity guiaActivity, byte kind) {
        this.kind = kind;
        this.activity = guiaActivity;
    }

    /**
     * Kinds 0 and default return a number, 2 returns the back button, 5 returns a Group or null,
     * and the rest return UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke() {
        UnitValue result;
        Group group;
        switch (this.kind) {
            case 0: {
                Context context = this.activity;
                // This is 48 dp converted to whole pixels, so a density of 2.0 gives 96.
                return NumberUtils.roundToInt(48.0F * context.getResources().getDisplayMetrics().density);
            }
            case 1: {
                View view = this.activity.volver;
                if (view == null) {
                    // throwUninitialized throws, so the throw null after it is never reached.
                    AppUtils.throwUninitialized("volver");
                    throw null;
                }
                view.requestFocus();
                return UnitValue.INSTANCE;
            }
            case 2: {
                BotonIcono button = this.activity.volver;
                if (button == null) {
                    AppUtils.throwUninitialized("volver");
                    throw null;
                }
                return button;
            }
            case 3: {
                GuiaActivity guia = this.activity;
                CategoryItem selected = guia.selectedGroup;
                // The filter is removed and then the same group is selected again with -1L, which
                // reapplies it from a cleared state.
                if (selected != null) {
                    guia.quitarFiltroGrupo();
                    guia.seleccionarGrupo(selected, -1L);
                    // The pad, which had the focus, is gone: the rows take it, on the group's first row.
                    guia.filas.requestFocus();
                }
                result = UnitValue.INSTANCE;
                break;
            }
            case 4:
                GuiaActivity.mostrarSelectorGrupos$default(this.activity, null, 1);
                result = UnitValue.INSTANCE;
                break;
            case 5: {
                GuiaActivity guia = this.activity;
                // The clock is refreshed before the days are listed, so the today, tomorrow and
                // yesterday labels match the present.
                guia.ahora = ProgramText.deviceClock.millis();
                ArrayList days = guia.horasVisibles();
                if (days.isEmpty()) {
                    // With no visible days, no menu is built and null is returned.
                    group = null;
                } else {
                    long windowStart = guia.ventana;
                    TimeZone timeZone = TimeZone.getDefault();
                    timeZone.getClass();
                    Calendar instance = Calendar.getInstance(timeZone);
                    instance.setTimeInMillis(windowStart);
                    // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so dayStart
                    // is local midnight of the window's day.
                    instance.set(11, 0);
                    instance.set(12, 0);
                    instance.set(13, 0);
                    instance.set(14, 0);
                    long dayStart = instance.getTimeInMillis();
                    String string = guia.getString(R.string.guia_menu_otro_dia);
                    string.getClass();
                    // The list is sized to the number of days, or to 10 when that cannot be known.
                    int capacity = CollectionUtils.sizeOrDefault(days, 10);
                    ArrayList options = new ArrayList<>(capacity);
                    int size = days.size();
                    int index = 0;
                    while (index < size) {
                        Object day = days.get(index);
                        index++;
                        String label;
                        long longValue = ((Number) day).longValue();
                        long today = ProgramText.startOfDayLocal(guia.ahora);
                        if (longValue == today) {
                            label = guia.getString(R.string.guia_dia_hoy);
                            label.getClass();
                        } else {
                            // One day is added to today's start, plus 2 h (7200000 ms), and then
                            // snapped back to the start of the day, so the result still lands on
                            // the intended date if the added day is an hour off.
                            if (longValue == ProgramText.startOfDayLocal(ProgramText.addDaysLocal(1, today) + 7200000L)) {
                                label = guia.getString(R.string.guia_dia_manana);
                                label.getClass();
                            } else {
                                if (longValue == ProgramText.startOfDayLocal(ProgramText.addDaysLocal(-1, today) + 7200000L)) {
                                    label = guia.getString(R.string.guia_dia_ayer);
                                    label.getClass();
                                } else {
                                    // Days that are not today, tomorrow or yesterday get a
                                    // formatted date as their label.
                                    label = DateTimeFormatUtils.formatDate(guia, longValue);
                                }
                            }
                        }
                        options.add(new TrackOption(label, 0, null, 12));
                    }
                    // This is -1 when the window's day is not among the listed days, so no option
                    // starts selected.
                    int selectedIndex = days.indexOf(dayStart);
                    DayPickHandler handler = new DayPickHandler(days, dayStart, guia);
                    // The handler keeps the day list and the current dayStart, so it can resolve
                    // which option was picked.
                    group = new Group(string, options, selectedIndex, handler);
                }
                return group;
            }
            case 6: {
                GuiaActivity guia = this.activity;
                guia.ahora = ProgramText.deviceClock.millis();
                // The window moves to the current rounded hour and the selection to now, and then
                // the guide reloads with those values.
                guia.ventana = guia.horaActualRedondeada();
                guia.horaSeleccionada = guia.ahora;
                guia.recargarGuia();
                result = UnitValue.INSTANCE;
                break;
            }
            case 7: {
                GuiaActivity guia = this.activity;
                // Nothing happens unless the selected row has a stream item, a current program and
                // a program entry.
                StreamItem item = (StreamItem) ListUtils.getOrNull(guia.filaSeleccionada, guia.programas);
                if (item != null) {
                    ProgramStart current = guia.programaActual();
                    if (current != null) {
                        ProgramEntry program = current.program;
                        if (program != null) {
                            Dialog dialog = new Dialog(guia, R.style.Dialogo);
                            // Touch devices get a plain text dialog, and TV devices get the
                            // focusable information layout below.
                            if (!guia.esTv()) {
                                LayoutInflater inflater = guia.getLayoutInflater();
                                inflater.getClass();
                                dialog.setContentView(TextSpanHelper.inflateDialog(inflater, program.title, program.description, new DialogCloser(dialog, (byte) 1)));
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // The width is the smaller of the screen width and 752 dp. At
                                    // a density of 2.0 that is 1504 px, so a 1080 px screen uses
                                    // 1080. The -2 is WRAP_CONTENT for the height.
                                    window.setLayout(Math.min(guia.getResources().getDisplayMetrics().widthPixels, NumberUtils.roundToInt(752.0F * guia.getResources().getDisplayMetrics().density)), -2);
                                }
                                ChannelFactory.hideSystemUi(dialog);
                            } else {
                                View inflate = guia.getLayoutInflater().inflate(R.layout.guia_informacion, new FrameLayout(guia), false);
                                Set patterns = ChannelNameResolver.hiddenNames;
                                patterns.getClass();
                                String str = item.name;
                                // If cleaning leaves the name blank, the trimmed raw name is shown
                                // instead.
                                String cleaned = ChannelNameResolver.resolveName(str, patterns);
                                if (StringUtils.isBlank(cleaned)) {
                                    cleaned = StringUtils.trim(str).toString();
                                }
                                // The number prefix is added only for positive numbers with the
                                // preference on. For example, number 7 with name News gives "7
                                // News".
                                String label = item.number > 0 && AppPreferences.isShowChannelNumbers() ? item.number + " " + cleaned : cleaned;
                                ((TextView) inflate.findViewById(R.id.guia_info_linea)).setText(label + " - " + DateTimeFormatUtils.wrapLtr(DateTimeFormatUtils.formatShortDate(program.startTime) + " \u2013 " + DateTimeFormatUtils.formatShortDate(program.endTime)));
                                ((TextView) inflate.findViewById(R.id.guia_info_titulo)).setText(program.title);
                                TextView textView = (TextView) inflate.findViewById(R.id.guia_info_texto);
                                textView.setText(program.description);
                                View closeButton = inflate.findViewById(R.id.guia_info_cerrar);
                                closeButton.setOnClickListener(new DialogCloser(dialog, (byte) 1));
                                dialog.setContentView(inflate, inflate.getLayoutParams());
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnKeyListener(new InfoKeyListener(guia, textView));
                                // The activity keeps a reference to the open dialog, and the
                                // dismiss handler receives the same dialog.
                                guia.dialogo = dialog;
                                dialog.setOnDismissListener(new DismissHandler(guia, dialog, (byte) 0));
                                dialog.show();
                                ChannelFactory.hideSystemUi(dialog);
                                // Focus starts on the close button so a remote can dismiss the
                                // dialog at once.
                                closeButton.requestFocus();
                                // The selected row and the hint are redrawn after the dialog is
                                // shown.
                                guia.refrescarFila(guia.filaSeleccionada);
                                guia.actualizarPista();
                            }
                        }
                    }
                }
                result = UnitValue.INSTANCE;
                break;
            }
            default: {
                Context context = this.activity;
                // This is 5 dp as a float, so a density of 2.0 gives 10.0.
                return context.getResources().getDisplayMetrics().density * 5.0F;
            }
        }
        return result;
    }
}
