/*
 * Forwards a detail request to the shared detail screen with a copy of the incoming intent and
 * finishes at once, playing a quiet exit animation. It also holds helpers that build episode
 * labels and load the current entry's detail through a coroutine on the activity scope.
 */
package app.nucleo.celular;

import android.content.Intent;
import android.os.Bundle;

import app.nucleo.ui.DetalleActivity;

import com.xenoplayer.tv.R;

import java.util.Map;

import unnamed.Account;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseCategoriesActivity;
import unnamed.ByteCodec;
import unnamed.ConfigProvider;
import unnamed.ContentItem;
import unnamed.Coroutines;
import unnamed.Episode;
import unnamed.ListEntry;
import unnamed.ListenerTask;
import unnamed.MovieInfo;
import unnamed.PlaybackSuspendLambda;
import unnamed.ResourceFormatter;
import unnamed.TitleFormatter;
import unnamed.SharedEmptyMap;

// Reenvía la ficha al detalle compartido conservando el intent y se cierra.
public final class FichaCelularActivity extends BaseCategoriesActivity {
  public static final ConfigProvider ESTILO;

  /**
   * Set to true in onStart; nothing here clears it.
   */
  public boolean iniciada;

  public int indice;

  public boolean cargando;

  public Map extras = SharedEmptyMap.i;

  public final ListenerTask acciones = new ListenerTask(this, (byte) 19);

  static {
    ESTILO = new ConfigProvider((byte) 11);
  }

  public FichaCelularActivity() {
    new ByteCodec(this);
  }

  public static void mostrarContenido(FichaCelularActivity activity, MovieInfo contenido, Long valor, int banderas) {
  }

  @Override
  public final void onStart() {
    super.onStart();
    iniciada = true;
  }

  @Override
  public final boolean esVisible() {
    return false;
  }

  @Override
  public final void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    startActivity(new Intent(getIntent()).setClass(this, DetalleActivity.class));
    finish();
  }

  @Override
  public final void finish() {
    super.finish();
    // Every finish, including the one from onCreate, plays quieto for the screen underneath and
    // desaparecer for this one.
    overridePendingTransition(R.anim.quieto, R.anim.desaparecer);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final boolean needsDialog() {
    return false;
  }

  @Override
  public final void onSessionReady(Account cuenta) {
  }

  public final void cargarDetalle() {
    AppState app = AppState.instancia;
    ListEntry entrada = AppState.actual;
    // Nothing is loaded unless there is a current entry that has an id.
    if (entrada == null) return;
    String idItem = entrada.id;
    if (idItem == null) return;
    if (!cargando) {
      getVista().setActivated(false);
      getVista();
      throw null;
    }
    // When cargando is set, the load runs on this.scope with the lambda tagged 6 and the current
    // entry's id.
    Coroutines.lanzar(this.scope, null,
      new PlaybackSuspendLambda(this, idItem, null, (byte) 6), 3);
  }

  public final void prepararVista() {
  }

  public final FichaVista getVista() {
    AppUtils.throwUninitialized("vista"); // 'lateinit' property vista has not been initialized
    throw null;
  }

  // Abre el detalle del item con su tipo y su id.
  public final void openItem(ContentItem item) {
    startActivity(new Intent(this, DetalleActivity.class).putExtra("tipo", (int) item.type.code).putExtra("id", item.id));
  }

  public final void getTipo() {
    AppUtils.throwUninitialized("tipo"); // 'lateinit' property tipo has not been initialized
    throw null;
  }

  public final String etiquetaCapitulo(String prefijo, Episode capitulo) {
    // When TitleFormatter returns a title, the label is "number. title", such as "4. Pilot" for
    // episode 4; otherwise the serie_capitulo string is formatted with the number.
    String titulo = TitleFormatter.titulo(prefijo, capitulo);
    int numero = capitulo.number;
    if (titulo != null) return numero + ". " + titulo;
    return ResourceFormatter.getString(this, R.string.serie_capitulo, numero);
  }

  public final String tituloCapitulo(Episode capitulo) {
    // The video_capitulo string is formatted with the season first, then the episode number.
    String texto = ResourceFormatter.getString(this, R.string.video_capitulo, capitulo.season, capitulo.number);
    // Espacios duros para que la etiqueta no se parta en dos líneas.
    return texto.replace(' ', '\u00a0');
  }
}
