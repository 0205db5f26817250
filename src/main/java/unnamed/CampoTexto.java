/*
 * Builds a vertical field with two rows: a frame holding the bordered row with the EditText and
 * the label, and below it a help line that starts hidden. The constructor wires focus and text
 * listeners to the EditText and then calls actualizar once, so the border is correct before any
 * event arrives. actualizar is the single place that turns the conError flag and the current focus
 * into a border width, a border color and a label color, and setConError calls it right after
 * changing the flag. vincular must be called afterwards to give the field its label text and its
 * id.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.AgregarListaActivity;

import com.xenoplayer.tv.R;

// Campo de texto de la celda: cápsula con borde, etiqueta superpuesta
// sobre el borde y texto de ayuda debajo. El borde y el color de la
// etiqueta cambian según el foco y el estado de error.
public final class CampoTexto extends LinearLayout {
    /**
     * Horizontal row that holds the EditText and draws the rounded border through fondo; it sits
     * sobre pixels below the top of the frame.
     */
    public final LinearLayout contenedor;
    public final EditText texto;
    public final TextView etiqueta;
    public final TextView ayuda;
    public ImageView icono;
    /**
     * Shared background of contenedor; actualizar changes only its stroke, while the fill stays
     * transparent from the constructor.
     */
    public final GradientDrawable fondo = new GradientDrawable();
    public boolean mostrando;
    /**
     * When true, actualizar draws the error border no matter what the focus is.
     */
    public boolean conError;
    public CharSequence hint;

    public CampoTexto(AgregarListaActivity activity) {
        super(activity);
        
        setOrientation(LinearLayout.VERTICAL);

        final Resources res = getResources();
        // Vertical overlap: the frame is this much taller than the row, so the label at the top of
        // the frame overlaps the row's top border.
        final int sobre = res.getDimensionPixelSize(R.dimen.cel_campo_sobre);

        // Cápsula con la etiqueta superpuesta sobre su borde
        final FrameLayout marco = new FrameLayout(activity);
        // Frame height is the row height plus sobre; for example, with a row of 56 px and sobre of
        // 8 px the frame is 64 px tall.
        addView(marco, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelSize(R.dimen.cel_campo_alto) + sobre));

        contenedor = new LinearLayout(activity);
        contenedor.setOrientation(LinearLayout.HORIZONTAL);
        contenedor.setGravity(Gravity.CENTER_VERTICAL);
        contenedor.setPaddingRelative(
                res.getDimensionPixelSize(R.dimen.cel_campo_inicio),
                0,
                res.getDimensionPixelSize(R.dimen.cel_campo_fin),
                0);
        fondo.setCornerRadius(res.getDimension(R.dimen.cel_campo_radio));
        fondo.setColor(Color.TRANSPARENT);
        contenedor.setBackground(fondo);
        var lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelSize(R.dimen.cel_campo_alto));
        // Pushes the row down by sobre so the label, placed at the frame's top with no top margin,
        // lands on the border line.
        lp.topMargin = sobre;
        marco.addView(contenedor, lp);

        texto = new EditText(activity);
        // The EditText does not save or restore its own state, so its text comes only from
        // setValor and typing.
        texto.setSaveEnabled(false);
        
        texto.setBackground(null);
        texto.setPadding(0, 0, 0, 0);
        texto.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(R.dimen.cel_t_renglon));
        texto.setTextColor(activity.getColor(R.color.cel_texto));
        texto.setHintTextColor(activity.getColor(R.color.cel_texto_3));
        texto.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        texto.setSingleLine(true);
        texto.setIncludeFontPadding(false);
        texto.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        if (Build.VERSION.SDK_INT >= 29) { // cursor de insersión
            var cursor = new GradientDrawable();
            cursor.setColor(activity.getColor(R.color.cel_texto));
            // Sets a fixed width only; the height stays at 0 in the drawable's size.
            cursor.setSize(res.getDimensionPixelSize(R.dimen.cel_campo_cursor), 0);
            texto.setTextCursorDrawable(cursor);
        }
        FontLoader.apply(texto, FontWeight.NORMAL);
        // Width 0 with weight 1 lets the EditText take all the width left in the row.
        contenedor.addView(texto,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        etiqueta = TextFactory.createText(activity, R.style.CelLetra_Etiqueta);
        final int aire = res.getDimensionPixelSize(R.dimen.cel_campo_etiqueta_aire);
        etiqueta.setPaddingRelative(aire, 0, aire, 0);
        // el fondo tapa al borde
        etiqueta.setBackgroundColor(activity.getColor(R.color.cel_fondo));
        // The label is hidden from accessibility services and is only a visual caption.
        etiqueta.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        var lpEtiqueta = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a start margin is set, so the label keeps the frame's top-start corner vertically
        // and is shifted inward horizontally.
        lpEtiqueta.setMarginStart(res.getDimensionPixelSize(R.dimen.cel_campo_etiqueta_inicio));
        
        marco.addView(etiqueta, lpEtiqueta);

        ayuda = TextFactory.createText(activity, R.style.CelLetra_Ayuda); // texto de ayuda, oculto al inicio
        ayuda.setId(R.id.cel_campo_ayuda);
        ayuda.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        ayuda.setVisibility(View.GONE);
        // As a polite live region, changes to the help text are announced without cutting off
        // current speech.
        ayuda.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        final int costado = res.getDimensionPixelSize(R.dimen.cel_campo_ayuda_costado);
        ayuda.setPaddingRelative(costado,
                res.getDimensionPixelSize(R.dimen.cel_ayuda_arriba),
                costado,
                0);
        
        addView(ayuda, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Escucha el foco y los cambios de texto
        texto.setOnFocusChangeListener(new FocusListener2(this));
        texto.addTextChangedListener(new SimplifiedTextWatcher(this, (byte) 1));
        // Sets the first stroke, because fondo has no border until actualizar runs.
        actualizar();
    }

    // Asigna la etiqueta visible y el id del campo, y registra el
    // delegado del texto
    public final void vincular(int idFuncional, String etiquetaTexto) {
        // The label text is set here, not in the constructor, so the label is empty until vincular
        // is called.
        etiqueta.setText(etiquetaTexto);
        // The given id replaces the view's id, so it identifies this whole field, not the inner
        // EditText.
        setId(idFuncional);
        ReflectCache.setDelegate(texto, new CheckableDelegate(this, (byte) 1));
    }

    public final void actualizar() {
        final Resources res = getResources();
        // The focus is read from the inner EditText, not from this layout.
        final boolean tieneFoco = texto.hasFocus();

        // Error comes before focus: with conError set the border is the active width in the error
        // color even when focused; with no error, focus picks the active width in the text color,
        // and otherwise the normal width in the border color.
        final ValuePair borde = conError
                ? new ValuePair(res.getDimensionPixelSize(R.dimen.cel_campo_borde_activo), getContext().getColor(R.color.cel_error))
                : tieneFoco
                        ? new ValuePair(res.getDimensionPixelSize(R.dimen.cel_campo_borde_activo), getContext().getColor(R.color.cel_texto))
                        : new ValuePair(res.getDimensionPixelSize(R.dimen.cel_campo_borde), getContext().getColor(R.color.cel_borde));
        
        fondo.setStroke(((Number) borde.first).intValue(), ((Number) borde.second).intValue());

        // The label color follows focus alone and ignores conError.
        final int color = getContext().getColor(tieneFoco ? R.color.cel_texto : R.color.cel_texto_2);
        etiqueta.setTextColor(color);
    }

    public void setValor(String valor) {
        texto.setText(valor);
        // Puts the cursor after the last character of the new text.
        texto.setSelection(texto.length());
    }
    public String getValor() { return texto.getText().toString(); }

    /**
     * Redraws at once so the border follows the new flag.
     */
    public void setConError(boolean value) { conError = value; actualizar(); }
    public boolean getConError() { return conError; }

    public EditText getTexto() { return texto; }
    public TextView getEtiqueta() { return etiqueta; }
    public TextView getAyuda() { return ayuda; }

    public boolean getMostrando() { return mostrando; }
}
