/*
 * Handles a click on the search bar according to mode: mode 1 empties and focuses
 * owner.campoBuscar and asks for the soft keyboard, while any other value calls
 * owner.host.cerrarBusqueda().
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Atiende los clics de la barra de busqueda: borra el campo y muestra el teclado, o avisa al anfitrion
//
public final class SearchBarClickListener implements View.OnClickListener
{
   public final SearchScreen owner;
   public final byte mode;

   public SearchBarClickListener(SearchScreen owner, byte mode)
   {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view)
   {
      switch (mode)
      {
         case 1:
            EditText editText = owner.queryField;
            editText. setText("");
            // Focus is requested first so the keyboard request targets a view that already holds
            // focus.
            editText.requestFocus();

            Context context = owner.context;

            Object systemService = context.getSystemService("input_method");
            InputMethodManager inputMethodManager = null;
            // "input_method" is the Context.INPUT_METHOD_SERVICE name; if the service is missing
            // or of another type, the field is still cleared and focused and only the keyboard is
            // skipped.
            if (systemService instanceof InputMethodManager)
            {
               inputMethodManager = (InputMethodManager) systemService;
            }
            if (inputMethodManager != null)
            {
               inputMethodManager.showSoftInput(editText, 0);
            }
            break;

         default:
            owner.host.cerrarBusqueda();
      }
   }
}
