/*
 * Supplies a lazy value for an EpisodiosTvController, chosen by kind. Kind 0 builds a
 * ViewFadeAnimator over the episode list view. Any other kind returns the itemRules helper's
 * instance for the application context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.nucleo.ui.ListaTv;

public final class ViewSupplier implements Task {
   public final byte kind;
   public final EpisodiosTvController controller;

   public ViewSupplier(EpisodiosTvController controller, byte kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final Object get() {
      byte kind = this.kind;
      EpisodiosTvController controller = this.controller;
      Object result;
      if (kind != 0) {
         SharedHelpers helper = CatalogDatabase.itemRules;
         Context context = controller.activity.getApplicationContext();
         // The getClass() calls act as null checks, so a null context or list fails here with
         // NullPointerException.
         context.getClass();
         result = helper.getInstance(context);
      } else {
         ListaTv episodeList = controller.episodeList;
         episodeList.getClass();
         View[] views = new View[]{episodeList};
         result = new ViewFadeAnimator(views);
      }

      return result;
   }
}
