/*
 * One no-argument task that stands for many small jobs: kind picks the job and target is what it
 * works on. Lazy values, focus fixes, guide database reads, clocks and listeners hand it around,
 * and each calls it under its own name (invoke, run, call, get, j), so all of them run the same
 * job. start and cancel serve the views that keep a job running while they are attached.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.nucleo.ui.ActivacionActivity;

import com.xenoplayer.tv.R;

import java.util.LinkedHashSet;

public final class TaskRunner2 implements Task {
    public final byte kind;
    public final Object target;

    public TaskRunner2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The update notice is about to hide while focused: focus moves to the first
                // button that can still be seen.
                ((ActivacionActivity) this.target).enfocarPrimerVisible();
                return UnitValue.INSTANCE;
            case 5: {
                // Every list that still has guide sources or generations stored.
                GuiaDatabase database = (GuiaDatabase) this.target;
                LinkedHashSet sources = new LinkedHashSet();
                Cursor cursor = database.getReadableDatabase().rawQuery(
                        "SELECT DISTINCT lista FROM fuente UNION SELECT DISTINCT lista FROM gen", null);
                try {
                    while (cursor.moveToNext()) {
                        sources.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                return sources;
            }
            case 7: {
                // The keyboard key of the on-screen keyboard: the query moves to the text field
                // and the device's own keyboard opens for it.
                SearchScreen screen = (SearchScreen) this.target;
                EditText field = screen.queryField;
                screen.root.findViewById(R.id.buscar_campo_tv).setVisibility(View.GONE);
                field.setVisibility(View.VISIBLE);
                String query = screen.currentQuery();
                field.setText(query);
                field.setSelection(field.getText().length());
                field.requestFocus();
                screen.softKeyboardShown = true;
                Object service = screen.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (service instanceof InputMethodManager) {
                    ((InputMethodManager) service).showSoftInput(field, 0);
                }
                return UnitValue.INSTANCE;
            }
            case 10:
                // The retry window of the error card opened or closed: the buttons are redrawn.
                ((ErrorStateView) this.target).updateButtons();
                return UnitValue.INSTANCE;
            case 17:
                // The focus highlight shows only while its list holds the focus.
                return Boolean.valueOf(((HighlightSetup) this.target).list.hasFocus());
            case 18:
                // A guide row's logo placeholder: empty, while the logo is not cached.
                return new PlaceholderDrawable();
            case 20:
                // The curve of the windowed list's smooth scroll.
                return new DecelerateQuintInterpolator();
            case 21:
                start();
                return UnitValue.INSTANCE;
            case 23:
                // The first element of a sequence that starts from a given value.
                return this.target;
            case 24:
                // The action that was waiting for the PIN.
                return ((Task) this.target).invoke();
            default:
                return UnitValue.INSTANCE;
        }
    }

    @Override
    public final Object run() {
        return invoke();
    }

    @Override
    public final Object call() {
        return invoke();
    }

    @Override
    public final Object get() {
        return invoke();
    }

    public final Object j() {
        return invoke();
    }

    /**
     * Kind 21: a settings row scrolls its long text while it is attached; the attach listener
     * stops it again through cancel.
     */
    @Override
    public final Object start() {
        if (this.kind == 21 && this.target instanceof TextView) {
            ((TextView) this.target).setSelected(true);
        }
        return UnitValue.INSTANCE;
    }

    public final void cancel() {
        if (this.kind == 21 && this.target instanceof TextView) {
            ((TextView) this.target).setSelected(false);
        }
    }
}
