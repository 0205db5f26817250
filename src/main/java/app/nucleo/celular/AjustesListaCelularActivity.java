/*
 * Forwards to the shared settings screen opened on its "listas" section, then finishes right away
 * so this activity shows no content of its own; it also reports itself as not visible.
 */
package app.nucleo.celular;

import android.content.Intent;
import android.os.Bundle;

import app.nucleo.ui.AjustesActivity;

import unnamed.BaseActivity;

// Reencamina a la sección de listas de los ajustes y se cierra.
public final class AjustesListaCelularActivity extends BaseActivity {

  @Override
  public final void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    getIntent().getStringExtra("lista");
    Intent ir = new Intent(this, AjustesActivity.class)
      .putExtra("seccion", "listas");
    startActivity(ir);
    finish();
  }

  @Override
  public final boolean esVisible() {
    return false;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onSaveInstanceState(Bundle estado) {
    super.onSaveInstanceState(estado);
    // Saved state always stores "avanzado" as false.
    estado.putBoolean("avanzado", false);
  }
}
