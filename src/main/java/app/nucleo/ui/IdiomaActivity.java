/*
 * Shows the supported languages as two columns of focusable buttons, each labelled in its own
 * language with a matching locale and typeface. onCreate builds the buttons and fills the first
 * column before the second. It then links directional focus between the columns and focuses the
 * entry matching the best locale. mostrarIdioma loads the title and subtitle through a context
 * localized to the chosen entry, and keeps each pair in cacheIdiomas so each language's resources
 * are read only once.
 */
package app.nucleo.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityLambda;
import unnamed.ActivityTask;
import unnamed.ArrayUtils;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.CollectionUtils;
import unnamed.FlowCollector;
import unnamed.FocusChangeListener2;
import unnamed.FocusEvent;
import unnamed.FontLoader;
import unnamed.FontWeight;
import unnamed.IdiomaEntrada;
import unnamed.LazyValue;
import unnamed.ListUtils;
import unnamed.LocaleManager;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.ScriptType;
import unnamed.SettingsTextUpdater;
import unnamed.ValuePair;

/**
 * Elección de idioma: lista en dos columnas; cada opción se muestra en su propio idioma.
 */
public final class IdiomaActivity extends BaseActivity {
    public TextView vistaTitulo;
    public TextView vistaSub;

    /**
     * Lazily computed; onCreate reads it as a Boolean for each button to choose between TV styling
     * and touch styling.
     */
    public final LazyValue proveedorModoTv;

    /** Título y subtítulo ya traducidos, por idioma. */
    public final HashMap cacheIdiomas;

    public IdiomaActivity() {
        ActivityLambda inicializador = new ActivityLambda(this, (byte) 19);
        this.proveedorModoTv = new LazyValue(inicializador);
        // Keys are IdiomaEntrada objects and values are ValuePair(title, subtitle), filled only by
        // mostrarIdioma.
        this.cacheIdiomas = new HashMap();
    }

    /** Muestra título y subtítulo en el idioma dado, con su locale y su tipografía. */
    public final void mostrarIdioma(IdiomaEntrada idioma) {
        HashMap cache = this.cacheIdiomas;
        Object textos = cache.get(idioma);
        // On a cache miss, a localized context is created just to read the two strings, and the
        // pair is stored for reuse.
        if (textos == null) {
            Resources recursos = LocaleManager.createLocalizedContext(this, idioma.locale).getResources();
            String titulo = recursos.getString(R.string.idioma_titulo);
            String sub = recursos.getString(R.string.idioma_sub);
            ValuePair nuevo = new ValuePair(titulo, sub);
            cache.put(idioma, nuevo);
            textos = nuevo;
        }
        ValuePair valuePair = (ValuePair) textos;
        String str3 = (String) valuePair.first;
        String str4 = (String) valuePair.second;

        vistaTitulo.setText(str3);
        vistaSub.setText(str4);

        Locale locale = idioma.locale;
        ScriptType escritura = idioma.script;
        // Setting the text locale as well lets glyph selection follow the shown language, not the
        // device's language.
        vistaTitulo.setTextLocale(locale);
        vistaSub.setTextLocale(idioma.locale);

        // The title uses medium weight and the subtitle normal weight; the script's isLeftToRight
        // flag picks the font family.
        vistaTitulo.setTypeface(FontLoader.load(this, FontWeight.MEDIO, escritura.isLeftToRight));
        vistaSub.setTypeface(FontLoader.load(this, FontWeight.NORMAL, escritura.isLeftToRight));
    }

    @Override
    public final boolean usesTvLayout() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        List columnas;
        List botones;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.idioma);
        applyWindowInsets(getContentRoot(), false, true, null);

        View __int = getContentRoot();
        // The direction comes from the first system locale, not from the language being shown, so
        // the columns do not flip while the user browses.
        __int.setLayoutDirection(TextUtils.getLayoutDirectionFromLocale((Locale) ListUtils.firstOrNull(LocaleManager.systemLocales())));

        vistaTitulo = (TextView) findViewById(R.id.idioma_titulo);
        vistaSub = (TextView) findViewById(R.id.idioma_sub);

        TextView reloj = (TextView) findViewById(R.id.reloj);
        PeriodicRefreshCoroutine isLargeDocument = new PeriodicRefreshCoroutine(2, null, (byte) 2);
        observe(new FlowCollector(isLargeDocument, (byte) 2), new SettingsTextUpdater(reloj, null, (byte) 3));

        List opciones = (List) LocaleManager.resurrected.getValue();

        // The best-matching entry decides the initial focus, and it is passed to every button's
        // click task.
        IdiomaEntrada actual = LocaleManager.resolveBestLocale(LocaleManager.INSTANCE);

        View requireViewById2 = findViewById(R.id.idioma_columna_1);
        View requireViewById3 = findViewById(R.id.idioma_columna_2);
        columnas = ArrayUtils.asList(new LinearLayout[]{
                (LinearLayout) requireViewById2,
                (LinearLayout) requireViewById3});
        // Ceiling of half the list: 7 options give 4 per column, so the first column holds 4 and
        // the second 3, and a single option gives 1.
        int porColumna = (opciones.size() + 1) / 2;

        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(opciones, 10));
        int indice = 0;

        for (Object obj : opciones) {
            int i4 = indice + 1;
            // The index can only turn negative through int overflow.
            if (indice < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }

            IdiomaEntrada idioma = (IdiomaEntrada) obj;
            // With porColumna 4, indices 0 to 3 land in the first column and 4 to 6 in the second.
            LinearLayout __int2 = (LinearLayout) columnas.get(indice / porColumna);

            // The first button of each column gets no top margin; every later one gets 4dp.
            boolean z3 = indice % porColumna == 0;
            ActivityTask objectNotNull2 = new ActivityTask(this, idioma, actual, (byte) 5);

            TextView toolbarTitle = new TextView(this);
            // A generated id is required because the nextFocus links set below refer to these ids.
            toolbarTitle.setId(View.generateViewId());
            toolbarTitle.setText(LocaleManager.displayName(idioma));

            toolbarTitle.setTextLocale(idioma.locale);
            toolbarTitle.setTypeface(FontLoader.load(this, FontWeight.MEDIO, idioma.script.isLeftToRight));
            // Gravity 16 centres the text vertically, alignment 5 aligns it to the view start, and
            // the label is kept to one ellipsized line.
            toolbarTitle.setGravity(16);
            toolbarTitle.setTextAlignment(5);
            toolbarTitle.setMaxLines(1);
            toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
            toolbarTitle.setPaddingRelative(dpToPx(12), 0, dpToPx(12), 0);
            // The TV style sets the size in pixels (unit 0) from a dimension resource; the touch
            // style uses 15sp (unit 2).
            if ((Boolean) proveedorModoTv.getValue()) {
                toolbarTitle.setTextColor(getColorStateList(R.color.xeno_letra));
                toolbarTitle.setTextSize(0, getResources().getDimension(R.dimen.t_cuerpo));
                toolbarTitle.setBackgroundResource(R.drawable.eleccion_tv);
            } else {
                toolbarTitle.setTextColor(getColor(R.color.texto));
                toolbarTitle.setTextSize(2, 15.0f);
                toolbarTitle.setBackgroundResource(R.drawable.fila);
            }

            toolbarTitle.setFocusable(true);
            toolbarTitle.setClickable(true);
            toolbarTitle.setOnClickListener(new ClickDispatcher(objectNotNull2, (byte) 8));
            toolbarTitle.setOnFocusChangeListener(new FocusChangeListener2(this, idioma, (byte) 1));

            // Full width (-1) and 36dp high.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx(36));
            if (!z3) {
                layoutParams.topMargin = dpToPx(4);
            }

            __int2.addView(toolbarTitle, layoutParams);
            arrayList.add(toolbarTitle);
            indice = i4;
        }
        botones = arrayList;

        // This split mirrors the indice / porColumna placement above, so col1 and col2 match the
        // two LinearLayouts.
        List col1 = ListUtils.takeFirst(botones, porColumna);
        List col2 = ListUtils.dropFirst(porColumna, botones);
        boolean rtl = (getContentRoot().getLayoutDirection() == 1);
        // Each column is paired with the other, so a single loop wires focus in both directions.
        List pares = ArrayUtils.asList(new ValuePair[]{new ValuePair(col1, col2), new ValuePair(col2, col1)});

        /*
         * Izquierda/derecha saltan a la misma fila de la otra columna (o a su última, si es más
         * corta); arriba/abajo no salen de la columna. El sentido sigue la dirección del layout.
         */
        for (ValuePair entry : (List<ValuePair>) pares) {
            List list3 = (List) entry.first;
            List other = (List) entry.second;

            boolean iguales = list3 == col1;
            // 17 is View.FOCUS_LEFT and 66 is View.FOCUS_RIGHT. Left to right, col1 gives rtl
            // false and iguales true, so the two differ and 66 is chosen: col1's neighbour lies to
            // its right, and right to left flips this.
            int horicambiaVertical = (rtl == iguales ? 17 : 66);

            int c2 = 0;
            for (Object obj : list3) {
                int i5 = c2 + 1;

                TextView ocultarRelojRuna = (TextView) obj;
                // The target is the same row in the other column, otherwise that column's last
                // button, otherwise the button itself when the other column is empty. With 7
                // options, the fourth row of col1 links to col2's third button.
                TextView textView3 = (TextView) ListUtils.getOrNull(c2, other);
                if (textView3 == null) {
                    textView3 = (TextView) ListUtils.lastOrNull(other);
                    if (textView3 == null) {
                        textView3 = ocultarRelojRuna;
                    }
                }

                TextView keepIconOnFocus = textView3;
                // The side facing away from the other column points to the button itself, so focus
                // cannot leave the grid that way.
                ocultarRelojRuna.setNextFocusRightId(horicambiaVertical == 66 ? keepIconOnFocus.getId() : ocultarRelojRuna.getId());
                ocultarRelojRuna.setNextFocusLeftId(horicambiaVertical == 17 ? keepIconOnFocus.getId() : ocultarRelojRuna.getId());

                // The top and bottom buttons point to themselves, keeping up and down movement
                // inside the column.
                ocultarRelojRuna.setNextFocusUpId(c2 == 0 ? ocultarRelojRuna.getId() : ((TextView) list3.get(c2 - 1)).getId());
                ocultarRelojRuna.setNextFocusDownId(c2 == list3.size() - 1 ? ocultarRelojRuna.getId() : ((TextView) list3.get(i5)).getId());
                c2 = i5;
            }
        }

        // No cae al corre mientras se recorre el idioma.
        findViewById(R.id.idioma_corre).setFocusable(false);

        int indiceInicial = opciones.indexOf(actual);
        // If the best entry is not among the options, the first one is used.
        if (indiceInicial < 0) {
            indiceInicial = 0;
        }
        mostrarIdioma((IdiomaEntrada) opciones.get(indiceInicial));
        // When requestFocus returns false, a FocusEvent built from the button list and the index
        // is posted to run later on that button.
        if (!((TextView) botones.get(indiceInicial)).requestFocus()) {
            ((TextView) botones.get(indiceInicial)).post(new FocusEvent(botones, indiceInicial, (byte) 3));
        }
    }
}
