/*
 * Binds channel rows in a panel list: number, logo or lock, name, favourite badge, selected state and,
 * when EPG display is on, the current program with progress plus the next one with its start time.
 * onBindViewHolder fills the static parts and then calls updateViewHolder. updateItem reuses
 * updateViewHolder to refresh only the schedule part, which shouldUpdate asks for only when a
 * schedule helper is set. selectChannel moves the selection and rebinds just the old and new rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.ImagenEnPlaca;

import com.xenoplayer.tv.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Adaptador de la lista de canales del panel: logo, nombre, favorito, seleccion y programa actual
//
public final class ChannelPanelAdapter extends VisibleItemTracker
{
   public final ReproductorCallbacks listener;
   public final int layoutRes;
   /**
    * Starts as EmptyList.INSTANCE, so getItemCount is 0 until a list is assigned; bind positions
    * index straight into this list.
    */
   public List channels;
   /**
    * Starts at -1, so no row matches unless a channel has id -1.
    */
   public long selectedId;
   /**
    * While null, shouldUpdate is false and updateViewHolder requests no schedule for any row.
    */
   public SongListResolver scheduleHelper;

   public ChannelPanelAdapter(ReproductorCallbacks reproductorCallbacks)
   {
      this.listener= reproductorCallbacks;
      this.layoutRes= R.layout.fila_canal_panel;
      this.channels= EmptyList.INSTANCE;
      this.selectedId= -1L;

   }

   @Override
   public final int getItemCount()
   {
      return this.channels.size();
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
   {

      FocusableHolder focusable = (FocusableHolder) baseViewHolder;
      ImageView imageView= focusable.poster;
      StreamItem item= (StreamItem) this.channels.get(i);
      TextView title_textview = focusable.title;
      String poster= item.name;
      // Logo del canal para la vista previa
      String stream_url= item.logo;
      long item_id= item.id;

      AppUtils.setTextIfChanged(title_textview, poster);
      boolean showNumber = item.number > 0 && AppPreferences.isShowChannelNumbers();
      focusable.number.setVisibility(showNumber ? View.VISIBLE : View.GONE);
      focusable.number.setText(showNumber ? String.valueOf(item.number) : "");
      View badge= focusable.favoriteBadge;
      boolean favorite= item.favorite;
      // Visibility values are View constants: 0 is VISIBLE, 4 INVISIBLE and 8 GONE. The badge is
      // shown only for favourites.
      int badgeVisibility= 0;
      int indicatorVisibility= 8;
      if (!favorite)
      {
         badgeVisibility= 8;// Oculta la marca si el canal no es favorito
      }
      badge.setVisibility(badgeVisibility);
      boolean selected=item_id== this.selectedId;
      focusable.itemView.setActivated(selected);

      View view2= focusable.selectedIndicator;
      // Only layouts with a selectedIndicator get the indicator and the font change; in other
      // layouts the title weight is never set here.
      if (view2!=null)
      {
         boolean indicatorShown= item_id==this.selectedId;
         if (indicatorShown) indicatorVisibility=0;

         view2.setVisibility(indicatorVisibility);

         FontWeight fontWeight= FontWeight.SEMI; // Opcion por defecto
         boolean bold= item_id==this.selectedId;// Elemento seleccionado carga una letra mas fuerte
         if (bold)
         {
            fontWeight= FontWeight.NEGRITA;
         }
         FontLoader.apply(title_textview, fontWeight);
      }

      PinStore pinStore = PinStore.instance;
      // Rows that PinStore restricts at this moment load the lock drawable with an empty image
      // URL, so the channel logo is not requested.
      if (PinStore.isRestrictedItemNow(item))
      {
         TmdbImageLoader loader= TmdbImageLoader.instance;
         String cadena_vacia = "";
         int width= imageView.getLayoutParams().width; // Muestra el candado en lugar del logo
         TmdbImageLoader.load(imageView, cadena_vacia, width, false, R.drawable.ic_candado, null, 0.0F, 0.0F, null, 992);

      } else // Calculo de tamaño de la imagen y logo
      {
         // Carga de imagenes en caché o placeholders si no se encuentra
         ImageView imagenCanal = imageView;
         // Obtiene el ancho de la vista donde se envia la imagen
         int width = imagenCanal.getLayoutParams().width;

         ImagenEnPlaca placa;
         if (imagenCanal instanceof ImagenEnPlaca) {
            placa = (ImagenEnPlaca) imagenCanal;
         } else {
            placa = null;
         }
         Drawable placeholder = null;
         if (placa == null) {
            TmdbImageLoader loader = TmdbImageLoader.instance;
            // A placeholder built from the channel name is made only when the logo is not already
            // cached at this width; otherwise it stays null.
            if (TmdbImageLoader.getCached(width, stream_url, false) == null)
            {
               placeholder= focusable.placeholderDrawable(poster);
            }
            TmdbImageLoader.load(focusable.poster, stream_url, width, false, 0, placeholder, 0.0F, 0.0F, null, 976);
         } else {
            TmdbImageLoader loader2 = TmdbImageLoader.instance;
            if (TmdbImageLoader.getCached(width, stream_url, false) == null) {
               placeholder = focusable.placeholderDrawable(poster);
            }
            // ImagenEnPlaca views also receive that placeholder, or null, through setVacia before
            // the load starts.
            placa.setVacia(placeholder);
            TmdbImageLoader.load(focusable.poster, stream_url, width, false, 0, placeholder, 0.0F, 0.0F, null, 976);
         }
      }


      // Schedule text and progress are bound last by the same routine updateItem uses.
      updateViewHolder(focusable, i);
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
   {
      viewGroup.getClass();
      // attachToRoot is false because the RecyclerView attaches the row itself.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);

      return new FocusableHolder(this,(View) Objects.requireNonNull(view));
   }

   @Override
   public final List getItems()
   {
      return this.channels;
   }

   @Override
   public final boolean shouldUpdate()
   {
      return this.scheduleHelper!=null;
   }

// Actualiza la programacion mostrada en la fila
//
   @Override
   public final void updateItem(BaseViewHolder baseViewHolder, int i)
   {
      updateViewHolder((FocusableHolder) baseViewHolder, i);
   }

   public final void updateViewHolder(FocusableHolder holder, int pos)
   {
      ProgramText programText= ProgramText.INSTANCE;
      TextView textView = holder.nextLabel;
      AnimationChain animationChain= holder.animation;
      ProgressBar progressBar= holder.progress;
      TextView textView1= holder.subtitle;
      int generation = this.generation;
      // Generation and position are recorded before the early return below, so rows with EPG off
      // still carry current values.
      holder.bindGeneration(generation);
      holder.setPosition(pos);

      StreamItem item = (StreamItem) this.channels.get(pos);
      CharSequence charSequence = "";
      // Si la programación esta apagada, limpia la vista y sale de la función
      if (!AppPreferences.isShowEpg())
      {
         // With EPG display off, the loading animation stops and the next label, subtitle and
         // progress bar are cleared or hidden.
         holder.loading= false;
         animationChain.setActive(false);
         if (textView!=null)
         {
            textView.setText("");
            textView.setVisibility(8);
         }
         holder. updateNextLabelLayout();
         textView1.setVisibility(8);
         progressBar.setVisibility(8);
         return;
      }
      SongListResolver helper= null;
      ContentType type = item. type;
      ContentType vivo = ContentType.VIVO;
      // Only live (VIVO) channels not restricted by PinStore get a helper; for other rows the
      // schedule stays null, so subtitle and progress are hidden.
      if (type== vivo)
      {
         PinStore pinStore = PinStore.instance;
         if (!PinStore.isRestrictedItemNow(item))
         {
            helper= this.scheduleHelper;

         }

      }

      List schedule = null;
      if (helper!=null)
      {
         // The lookup is the static SongListResolver.resolveList, and the helper instance only
         // gates the call. A null result means no schedule is available yet.
         schedule= SongListResolver.resolveList(pos, this.channels);
      }
      // Programa actual: el primero de la lista, solo si ya comenzo
      ProgramEntry programEntry = schedule != null ? (ProgramEntry) ListUtils.firstOrNull(schedule) : null;
      // The current program is the first entry, dropped if its start is still ahead; entries
      // starting at 20:00 with the server clock at 19:50 leave no current program.
      if (programEntry != null && programEntry.startTime > programText.serverNowMillis())
      {
         programEntry = null;
      }
      long j2 = programText.serverNowMillis();
      // A row is loading only when it has no schedule yet, has a helper, and needsFetch says it
      // still needs data; the row animation runs only then.
      holder.loading= schedule == null && helper != null && SongListResolver.needsFetch(pos, this.channels);
      AnimationChain animationBubble = animationChain;
      animationBubble.setIndex(pos);
      animationBubble.setActive(holder.loading);
      if (textView!=null)
      {
         // The next-program line needs both a current and a second entry; otherwise the label is
         // set to empty text.
         ProgramEntry la = schedule!=null ? (ProgramEntry) ListUtils.getOrNull(1, schedule) : null;
         if (programEntry!=null && la!=null)
         {
            Context context= textView.getContext();
            String string= context.getString(R.string.despues);
            SpannableStringBuilder spannableStringBuilder;
            spannableStringBuilder= new SpannableStringBuilder(string);
            charSequence= spannableStringBuilder;
            spannableStringBuilder.append("  ");

            // The text becomes the despues string, two spaces, the next start time, two spaces and
            // the next title; b marks where the time begins so only the time is styled.
            int b= spannableStringBuilder.length();
            long longValue2= la.startTime;
            Boolean bool0= DateTimeFormatUtils.is24HourFormat;
            spannableStringBuilder.append(DateTimeFormatUtils.formatShortDate(longValue2));

            Typeface[] typefaceArr= FontLoader.typefaces;
            Context context2= textView.getContext();
            context2.getClass();
            Object fontSpan= FontLoader.load(context2, FontWeight.NEGRITA);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the title appended afterwards does not
            // take the bold font or the time's colour (texto, dark on the focused row's light fill: xeno_letra).
            spannableStringBuilder.setSpan(fontSpan, b, spannableStringBuilder.length(), 33);
            spannableStringBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, textView.getContext().getColorStateList(R.color.xeno_letra), null), b, spannableStringBuilder.length(), 33);

            spannableStringBuilder.append("  ").append(la.title);
         }
         textView.setText(charSequence);
         boolean focused= holder.itemView.isFocused();
         // The holder decides the label's visibility from whether the row has focus.
         int visibility= holder.visibilityFor(focused);
         textView.setVisibility(visibility);
         holder.updateNextLabelLayout();
      }

      // Loading keeps subtitle and progress INVISIBLE so the row keeps its height. No schedule and
      // not loading hides them. An empty schedule shows sin_programacion. A schedule with no
      // started program hides both.
      if (schedule== null && holder.loading)
      {
         textView1.setVisibility(4);
         progressBar.setVisibility(4);

      }else{
         if (schedule== null)
         {
            textView1.setVisibility(8);
            progressBar.setVisibility(8);

         }else
         {
            if (schedule.isEmpty())
            {
               Context context3= textView1.getContext();
               String e= context3.getString(R.string.sin_programacion);
               e.getClass();
               CharSequence charSequence2= textView1.getText();
               boolean z3= TextUtils.equals(charSequence2, e);
               // The text is replaced only when it differs, which avoids a redundant setText on
               // every refresh.
               if (!z3) textView1.setText(e);

               textView1.setVisibility(0);
               progressBar.setVisibility(8);
            }else{
               if (programEntry==null)
               {
                  textView1.setVisibility(8);
                  progressBar.setVisibility(8);
               }
            }
         }

      }

      // With a non-empty schedule and a started program, the title and progress are set and both
      // views are shown; progress uses the server time captured in j2.
      if (schedule!= null && !schedule.isEmpty() && programEntry!= null)
      {
         String description= programEntry.title;
         if (programEntry.startTime <= j2)
         {
            if (!TextUtils.equals(textView1.getText(), description))
               {
                  textView1.setText(description);
               }
            textView1.setVisibility(0);
            progressBar.setProgress(programEntry.progressAt(j2));
            progressBar.setVisibility(0);
         }
      }
   }



   public final void selectChannel(long channelId)
   {
      // The old row must be found before selectedId is overwritten; oldIndex is -1 when the
      // previous id is not in the list.
      Iterator itChannels= this.channels.iterator();

      int oldIndex= 0;
      while (true)
      {
         if (!itChannels.hasNext())
         {
            oldIndex= -1;
            break;
         }

         long id= ((StreamItem)itChannels.next()).id;
         if (id == this.selectedId) {
            break;
         }
         oldIndex++;
      }

      // For example, with ids [5,7,9] and 7 selected, selecting 9 gives oldIndex 1 and newIndex 2,
      // and only those rows are rebound; selecting the same id notifies that row twice.
      this.selectedId= channelId;

      // Actualiza el canal visualmente
      if (oldIndex>=0)
      {
         this.notifyItemChanged(oldIndex);
      }
      Iterator itChannels2= this.channels.iterator();
      int index= 0;
      int newIndex= -1;
      while (itChannels2.hasNext())
      {
         StreamItem item= (StreamItem) itChannels2.next();
         if (item.id== channelId)
         {
            newIndex= index;
            break;
         }
         index++;
      }
      if (newIndex >= 0) {
         this.notifyItemChanged(newIndex);
      }
   }

}
