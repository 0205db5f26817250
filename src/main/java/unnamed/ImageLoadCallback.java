/*
 * Callback taking an image path and a placeholder drawable and loading them into the owner's view
 * through TmdbImageLoader with the fixed render value.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.drawable.Drawable;

public final class ImageLoadCallback implements Function2 {
   public final CacheOwner owner;
   public final int render;

   public ImageLoadCallback(CacheOwner owner, int render) {
      this.owner = owner;
      this.render = render;
   }

   @Override
   public final Object invoke(Object url, Object image) {
      String path = (String) url;
      Drawable drawable = (Drawable) image;
      TmdbImageLoader.load(owner.view, path, render, false, 0, drawable, 0.0F, 0.0F, null, 976);
      return Unit.INSTANCE;
   }
}
