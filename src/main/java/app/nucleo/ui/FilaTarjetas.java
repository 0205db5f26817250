/*
 * A horizontal card row that hides its cards' icons when text would not fit beside them. After a
 * normal measure pass, it checks every shown card that has a R.id.tarjeta_icono view. The title
 * and detail widths are compared with the space left after the icon. If the fit result differs
 * from the stored conIconos, every card's icon visibility is switched and the row is measured
 * again.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StdlibHelpers;
import unnamed.IntStepIterator;
import unnamed.ListsFromArrays;
import unnamed.CollectionSizeHint;

public final class FilaTarjetas extends LinearLayout {
    /**
     * Last fit result; starting true means the first measure that finds a misfit hides the icons.
     */
    public boolean conIconos = true;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives each card the measured width that the fit test below reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Iterable indices = StdlibHelpers.m0(0, this.getChildCount());
        ArrayList hijas = new ArrayList(CollectionSizeHint.y0(indices, 10));
        Iterator iterator = indices.iterator();

        while (iterator.hasNext()) {
            hijas.add(this.getChildAt(((IntStepIterator) iterator).nextInt()));
        }

        // Shown cards that carry an icon
        ArrayList vistas = new ArrayList();
        int total = hijas.size();
        int index = 0;
        while (index < total) {
            Object elemento = hijas.get(index);
            index++;
            View it = (View) elemento;
            // Visibility 8 is GONE; hidden cards and cards without an icon take no part in the
            // test.
            if (it.getVisibility() != 8 && it.findViewById(R.id.tarjeta_icono) != null) {
                vistas.add(elemento);
            }
        }

        if (!vistas.isEmpty()) {
            // Icons stay only while every title and detail fits beside them
            boolean cabe = true;
            int cantidad = vistas.size();
            int i = 0;

            revision:
            while (i < cantidad) {
                View vista = (View) vistas.get(i);
                i++;
                ViewGroup.MarginLayoutParams icono =
                        (ViewGroup.MarginLayoutParams) vista.findViewById(R.id.tarjeta_icono).getLayoutParams();
                // The icon's declared layout width and margins are subtracted even while the icon
                // is hidden, so hiding it does not loosen the test by itself.
                int disponible = vista.getMeasuredWidth() - vista.getPaddingStart() - vista.getPaddingEnd()
                        - icono.width - icono.getMarginStart() - icono.getMarginEnd();
                // Cards not yet measured wider than zero are skipped and cannot veto the icons.
                if (vista.getMeasuredWidth() <= 0) {
                    continue;
                }

                // Every card with an icon must hold both a title and a detail TextView; a null
                // text is measured as an empty string.
                List ids = ListsFromArrays.s0(new Integer[]{R.id.tarjeta_titulo, R.id.tarjeta_detalle});
                Iterator textos = ids.iterator();
                while (textos.hasNext()) {
                    int idTexto = ((Number) textos.next()).intValue();
                    TextView texto = (TextView) vista.findViewById(idTexto);
                    CharSequence contenido = texto.getText();
                    if (contenido == null) {
                        contenido = "";
                    }
                    float ancho = texto.getPaint().measureText(contenido, 0, contenido.length());
                    // Example: 200 px available, text 180 with padding 8 and 8 gives 196 and fits.
                    // Text 190 gives 206, and one such misfit hides the icons on every card.
                    if (!(ancho + (float) texto.getPaddingStart() + (float) texto.getPaddingEnd() <= (float) disponible)) {
                        cabe = false;
                        break revision;
                    }
                }
            }

            // The second measure runs only when the decision changes, so there are at most two
            // passes. The same comparison also brings the icons back once every text fits again.
            if (cabe != this.conIconos) {
                this.conIconos = cabe;
                Iterator iconos = vistas.iterator();

                while (iconos.hasNext()) {
                    View vistax = (View) iconos.next();
                    vistax.findViewById(R.id.tarjeta_icono).setVisibility(cabe ? 0 : 8);
                }

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }

    public final boolean getConIconos$app() {
        return this.conIconos;
    }

    public FilaTarjetas(Context context) {
        this(context, (AttributeSet) null);
    }

    public FilaTarjetas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
