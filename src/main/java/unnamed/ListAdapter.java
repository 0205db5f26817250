/*
 * Drives one list for three screens, chosen by the kind byte fixed at construction: 0 shows a
 * series' season chips, 1 shows the guide grid rows of GuiaActivity, and any other value shows a
 * season selector. getItemCount, onCreateViewHolder and onBindViewHolder each switch on the same
 * kind and cast target to the matching owner, so kind and target must agree or a
 * ClassCastException follows. Counts and bound values are read live from the owner's lists on
 * every call, so the owner's lists are the only source of items.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.ImagenEnPlaca;

import com.xenoplayer.tv.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ListAdapter extends AdapterBase {
   /**
    * Selects the mode; only 0 and 1 are tested, and every other value means season selector.
    */
   public final byte kind;
   /**
    * Owner of the data for the chosen mode: a SerieTvPresenter, a GuiaActivity or a
    * SeasonSelector.
    */
   public final Object target;

   public ListAdapter(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final int getItemCount() {
      switch(this.kind) {
         case 0:
            return ((SerieTvPresenter)this.target).seasons.size();
         case 1:
            GuiaActivity activity = (GuiaActivity)this.target;
            // The guide reports rows only in the GRILLA or CARGANDO state; any other state reports
            // zero items, so the grid empties without clearing programas.
            return activity.estadoGuia != GuideState.GRILLA && activity.estadoGuia != GuideState.CARGANDO ? 0 : activity.programas.size();
         default:
            return ((SeasonSelector)this.target).items.size();
      }
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch(this.kind) {
         case 0:
            return new TextItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_grupo, parent, false));
         case 1:
            GuiaActivity activityFor = (GuiaActivity)this.target;
            View view = activityFor.getLayoutInflater().inflate(R.layout.fila_guia_grilla, parent, false);
            // Guide rows receive the activity itself, which binding later uses for programas and
            // selectorCache.
            return new GuideRowHolder(activityFor, view);
         default:
            return new SeasonItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_selector_temporada, parent, false));
      }
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder holder, int pos) {
      switch(this.kind) {
         case 0: {
            TextItemHolder itemHolder = (TextItemHolder)holder;
            // seasons holds boxed season numbers; the adapter position indexes that list and is
            // not itself a season number.
            int seasonNum = ((Number)((SerieTvPresenter)this.target).seasons.get(pos)).intValue();
            TextView label = itemHolder.label;
            Context context = label.getContext();
            label.setText(CharUtils.seasonLabel(context, seasonNum, ((SerieTvPresenter)this.target).seasons));
            // selectedSeason is compared with the position, so here it is an index into seasons.
            boolean act = pos == ((SerieTvPresenter)this.target).selectedSeason;
            label.setActivated(act);
            List eps = (List)((SerieTvPresenter)this.target).episodesBySeason.get(seasonNum);
            // A season missing from episodesBySeason is treated as having no episodes, and so it
            // is never marked seen.
            if (eps == null) {
               eps = EmptyItems.INSTANCE;
            }
            // A season counts as seen only when it has episodes and all of them are watched.
            boolean seen;
            if (eps.isEmpty()) {
               seen = false;
            } else {
               seen = true;
               if (!eps.isEmpty()) {
                  Iterator iterator = eps.iterator();

                  while(true) {
                     if (!iterator.hasNext()) {
                        seen = true;
                        break;
                     }

                     boolean watched = SerieUtils.watchStateOf((Episode)iterator.next(), ((SerieTvPresenter)this.target).watchProgress).watched;
                     if (!watched) {
                        seen = false;
                        break;
                     }
                  }
               }
            }

            // The check icon and description are rebuilt only when the seen state differs from the
            // value the holder remembers, so an unchanged rebind creates no drawable.
            if (!AppUtils.equalsNullSafe(itemHolder.highlighted, seen)) {
               itemHolder.highlighted = seen;
               Drawable check = null;
               if (seen) {
                  check = TextIconUtils.createTintedDrawable(label, R.drawable.ic_visto, 14, false);
                  ColorStateList colors = context.getColorStateList(R.color.temporada_vista);
                  check.setTintList(colors);
               }

               // A null end drawable removes a check left behind by a season bound earlier to this
               // recycled holder.
               label.setCompoundDrawablesRelative(null, null, check, null);
               String desc;
               if (seen) {
                  // The spoken description is the visible label plus the serie_vista string; it is
                  // cleared to null when the season is not seen.
                  desc = label.getText() + ", " + ((SerieTvPresenter)this.target).resources.getString(R.string.serie_vista);
               } else {
                  desc = null;
               }

               label.setContentDescription(desc);
            }
            break;
         }
         case 1: {
            GuideRowHolder row = (GuideRowHolder)holder;
            // The position is stored on the holder before the null check, so it is updated even
            // when no item is found.
            row.position = pos;
            StreamItem it = (StreamItem)ListUtils.elementOrNull(pos, row.activity.programas);
            // When no item is found for pos, the row's views keep whatever they showed before.
            if (it != null) {
               // The number column shows only for channels with a positive number and only when
               // the preference allows it; 0 and 8 are View.VISIBLE and View.GONE.
               boolean mostrarTV = it.number > 0 && AppPreferences.isShowChannelNumbers();
               row.numberView.setVisibility(mostrarTV ? 0 : 8);
               if (mostrarTV) {
                  row.activity.selectorCache.applyWidth(row.numberView, row.numberWidth);
                  row.numberView.setText(String.valueOf(it.number));
               } else {
                  // Clearing the text stops a recycled row from keeping a stale number.
                  row.numberView.setText("");
               }

               TextView nameView = row.nameView;
               TextNormalizer normalizer = TextNormalizer.INSTANCE;
               Set diacritics = TextNormalizer.DIACRITICS;
               String name = it.name;
               String normalized = TextNormalizer.normalize(name, diacritics);
               // The name is normalized against the diacritics set; if that gives blank text, the
               // trimmed raw name is shown instead.
               nameView.setText(StringUtils.isBlank(normalized) ? StringUtils.trim(name).toString() : normalized);
               int logoAncho = row.logoView.getLayoutParams().width;
               boolean bloqueado = PinStore.isRestrictedItemNow(it);
               ImagenEnPlaca logoView = row.logoView;
               // Items that PinStore rules restricted at this moment show the padlock resource
               // with an empty URL and no placeholder, in place of their logo.
               if (bloqueado) {
                  logoView.setVacia(null);
                  TmdbImageLoader.load(row.logoView, "", logoAncho, false, R.drawable.ic_candado, null, 0.0F, 0.0F, null, 992);
               } else {
                  // The placeholder is used only when the logo is not already cached at this
                  // width, so a cached logo appears without the placeholder first.
                  Drawable vacia = TmdbImageLoader.getCached(logoAncho, it.logo, false) == null ? (Drawable)row.placeholder.getValue() : null;
                  logoView.setVacia(vacia);
                  TmdbImageLoader.load(row.logoView, it.logo, logoAncho, false, 0, vacia, 0.0F, 0.0F, null, 976);
               }

               row.bindPlayingIndicator();
               row.bindCells();
            }
            break;
         }
         default: {
            SeasonItemHolder itemHolder = (SeasonItemHolder)holder;
            SeasonSelector selector = (SeasonSelector)this.target;
            List items = selector.items;
            Context context = selector.context;
            int seasonNum = ((Number)items.get(pos)).intValue();
            // Selection here compares season numbers, unlike kind 0, which compares positions.
            boolean selected = seasonNum == selector.selectedItem;
            CharSequence label = CharUtils.seasonLabel(context, seasonNum, selector.items);
            TextView desc = itemHolder.label;
            // The selected season's description wraps the label in the nombre_elegida string; the
            // others use the plain label.
            desc.setContentDescription(selected ? ResourceFormatter.getString(context, R.string.nombre_elegida, label) : label);
            desc.setSelected(selected);
            desc.setTextColor(context.getColor(selected ? R.color.texto : R.color.episodios_selector_texto));
            Resources res = context.getResources();
            // Text size, color and font weight all switch together on the selected flag.
            float textSize = res.getDimension(selected ? R.dimen.episodios_selector_texto_elegida : R.dimen.episodios_selector_texto);
            desc.setTextSize(0, textSize);
            Typeface[] fonts = FontLoader.FONTS;
            FontLoader.setFontWeight(desc, selected ? FontWeight.SEMI : FontWeight.MEDIO);
            CharSequence labelGrande;
            if (!selected) {
               labelGrande = label;
            } else {
               // Pads the label on both sides and appends the arrow icon after it.
               Drawable flecha = TextIconUtils.createArrowSpan(context, desc.getTextSize() * 0.6F);
               // A 10 dp margin converted to pixels; at density 2.0 it is 20 px.
               int margen = (int)(10.0F * context.getResources().getDisplayMetrics().density);
               SpannableStringBuilder labelAncho = new SpannableStringBuilder();
               // A leading thin space, given a fixed width of arrow width plus margin, balances
               // the margin and arrow placed after the label, so the text sits between equal
               // widths on both sides.
               labelAncho.append('\u2009');
               // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
               labelAncho.setSpan(new FixedWidthSpan(flecha.getBounds().width() + margen, (byte)1), 0, 1, 33);
               labelAncho.append(label);
               // flechaPos is the index just past the label; a 10-character label gives 11,
               // putting the margin space at 11 and the arrow character at 12.
               int flechaPos = labelAncho.length();
               labelAncho.append('\u2009');
               labelAncho.setSpan(new FixedWidthSpan(margen, (byte)1), flechaPos, flechaPos + 1, 33);
               // The object replacement character carries the span that draws the arrow.
               labelAncho.append('\ufffc');
               labelAncho.setSpan(new DrawableSpan2(flecha), flechaPos + 1, flechaPos + 2, 33);
               labelGrande = labelAncho;
            }

            desc.setText(labelGrande);
            // The click listener receives the season number, not the position.
            desc.setOnClickListener(new ItemClickListener(selector, seasonNum, (byte)7));
            break;
         }
      }
   }
}
