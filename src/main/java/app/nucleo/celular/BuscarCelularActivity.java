/*
 * Forwards to the shared search screen with a copy of the incoming intent, so its action, data,
 * flags and extras carry over, then finishes right away; it reports itself as not visible.
 */
package app.nucleo.celular;

import android.content.Intent;
import android.os.Bundle;

import app.nucleo.ui.BuscarActivity;

import unnamed.AppUtils;
import unnamed.BaseCategoriesActivity;
import unnamed.CatalogDatabase;
import unnamed.Inicializador;
import unnamed.LazyValue;
import unnamed.LoggingErrorHandler;
import unnamed.SearchScreen;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

// Reenvía a la búsqueda compartida conservando el intent y se cierra.
public final class BuscarCelularActivity extends BaseCategoriesActivity {
  public static final int CODIGO_BASE;

  public LoggingErrorHandler rastreador;

  public final CoroutineDispatcher despachador;

  public final LazyValue lanzador;

  static {
    CODIGO_BASE = 0;
  }

  /**
   * despachador and lanzador are both filled here, before onCreate runs.
   */
  public BuscarCelularActivity() {
    despachador = Dispatchers.getIO().limitedParallelism(1, null);
    lanzador = new LazyValue(new Inicializador(this, (byte) 0));
  }

  @Override
  public final void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // setClass replaces only the target component of the copied intent; everything else the caller
    // sent is passed on unchanged.
    startActivity(new Intent(getIntent()).setClass(this, BuscarActivity.class));
    finish();
  }

  @Override
  public final boolean esVisible() {
    return false;
  }

  public final void actualizar(long id, String texto) {
  }

  /** The catalogue the phone search looks in. */
  public final CatalogDatabase searchSource() {
    return getRepository();
  }

  public final SearchScreen getVista() {
    AppUtils.throwUninitialized("vista"); // 'lateinit' property vista has not been initialized
    throw null;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }
}
