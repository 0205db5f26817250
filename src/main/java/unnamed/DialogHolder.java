/*
 * A phone options sheet: a title, an optional line under it and a column of option rows, sliding
 * up from the bottom over a veil and dragged down to close. Rows and other content added before
 * the sheet is built wait in pending and are added, in order, once its views exist. A row's
 * click closes the sheet and runs its action.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;

import app.nucleo.celular.PanelHoja;
import app.nucleo.celular.RenglonVista;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

public final class DialogHolder extends BaseDialog {
    public PanelHoja sheet;
    /** The column that holds the rows; null until the sheet is built. */
    public LinearLayout contenido;
    public CharSequence title;
    public CharSequence subtitle;
    public int kind;
    public final ArrayList<ObjectTransformer> pending = new ArrayList<>();

    public DialogHolder(Context context) {
        super(context);
    }

    @Override
    public final int layoutResId() {
        return R.layout.cel_hoja;
    }

    @Override
    public final View contentView() {
        return this.sheet;
    }

    @Override
    public final float currentProgress() {
        int height = this.sheet.getHeight();
        return height > 0 ? this.sheet.getTranslationY() / height : 1f;
    }

    /** 0 shows the whole sheet, 1 has it just below the screen. */
    @Override
    public final void setProgress(float progress) {
        PanelHoja sheet = this.sheet;
        int height = sheet.getHeight();
        sheet.setTranslationY(height > 0 ? progress * height : 0f);
        sheet.setAlpha(height > 0 ? 1f : 1f - progress);
    }

    @Override
    public final void setTransition(Insets insets) {
        PanelHoja sheet = this.sheet;
        if (sheet == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        lp.setMargins(Math.max(insets.left, insets.right), 0, Math.max(insets.left, insets.right), 0);
        sheet.setLayoutParams(lp);
        sheet.setPadding(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(),
                getContext().getResources().getDimensionPixelSize(R.dimen.e3) + insets.bottom);
    }

    @Override
    public final void updateStyle() {
        this.sheet = (PanelHoja) findViewById(R.id.cel_hoja);
        this.contenido = (LinearLayout) findViewById(R.id.cel_hoja_contenido);
        // Dragging moves the sheet and dims the veil with it; letting go closes it or brings it back.
        this.sheet.alArrastrar = new DialogDragListener(this, (byte) 0);
        this.sheet.alSoltar = new DialogDragListener(this, (byte) 1);
        bindTitle();
        ArrayList<ObjectTransformer> items = this.pending;
        for (ObjectTransformer item : items) {
            item.apply2(this);
        }
        items.clear();
    }

    public final void bindTitle() {
        TextView titleView = (TextView) findViewById(R.id.cel_hoja_titulo);
        TextView subView = (TextView) findViewById(R.id.cel_hoja_sub);
        if (titleView == null) {
            return;
        }
        CharSequence title = this.title;
        titleView.setText(title);
        titleView.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
        CharSequence sub = this.subtitle;
        subView.setText(sub);
        subView.setVisibility(sub != null && sub.length() > 0 ? View.VISIBLE : View.GONE);
        setTitle(title);
    }

    /** Title and optional line under it; with bit 4 of mask there is no such line. */
    public static void setTitle(DialogHolder dialog, String title, String subtitle, int mask) {
        dialog.title = title;
        dialog.subtitle = (mask & 4) != 0 ? null : subtitle;
        dialog.bindTitle();
    }

    public final void showMessage(String title) {
        setTitle(this, title, null, 4);
    }

    /** Adds content built by handler from the row column, after the rows added so far. */
    public final void setHandler(ObjectTransformer handler) {
        enqueue(handler);
    }

    public final void setOnDismiss(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    private void enqueue(ObjectTransformer item) {
        if (this.contenido != null) {
            item.apply2(this);
        } else {
            this.pending.add(item);
        }
    }

    /**
     * Adds an option row: icon (0 for none), title, detail line, a check mark when selected, the
     * view id (0 for none), an end view, and the action run after the sheet closes. mask is the
     * defaults mask of the callers and carries no extra choice here.
     */
    public static void addOption(DialogHolder dialog, int icon, String title, String detail, boolean selected,
            int id, View end, Task action, int mask) {
        dialog.enqueue(new DialogRow(icon, title, detail, selected, id, end, action));
    }

    public final void addRow(int icon, String title, String detail, boolean selected, Task action) {
        addOption(this, icon, title, detail, selected, 0, null, action, 0);
    }

    public final void addRow(int icon, String title, Task action) {
        addRow(icon, title, null, false, action);
    }

    /** Builds one row into the sheet's column. */
    public final View buildRow(int icon, String title, String detail, boolean selected, int id, View end, Task action) {
        LinearLayout column = this.contenido;
        RenglonVista row = (RenglonVista) LayoutInflater.from(getContext()).inflate(R.layout.cel_hoja_renglon, column, false);
        if (id != 0) {
            row.setId(id);
        }
        row.ponerIcono(icon);
        row.getTitulo().setText(title);
        row.ponerSub(detail);
        row.setActivated(selected);
        if (end != null) {
            row.ponerFin(end, new FrameLayout.LayoutParams(-2, -2));
        } else if (selected) {
            ImageView check = new ImageView(getContext());
            check.setImageResource(R.drawable.ico_check);
            row.ponerFin(check, new FrameLayout.LayoutParams(-2, -2));
        }
        row.setOnClickListener(new DeferredRowClick(this, action));
        column.addView(row);
        return row;
    }
}
