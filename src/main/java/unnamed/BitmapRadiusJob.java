/*
 * Suspend-style lambda that checks a bitmap against a radius through
 * TmdbImageLoader.isAspectMismatch. It yields the bitmap wrapped as a success when the check is
 * true, and null otherwise.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapRadiusJob extends TaggedNode implements BinaryCallback {
   public final Bitmap bitmap;
   public final float radius;

   public BitmapRadiusJob(Bitmap bitmap, float radius, Continuation continuation) {
      super(2, continuation);
      this.bitmap = bitmap;
      this.radius = radius;
   }

   /**
    * The value argument is ignored; only the captured bitmap and radius are copied into the new
    * instance.
    */
   public final Continuation create(Continuation continuation, Object value) {
      return new BitmapRadiusJob(this.bitmap, this.radius, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((BitmapRadiusJob)this.create((Continuation)continuation, coroutineScope)).invokeSuspend(UnitValue.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Rethrows or stops on a failed resumption result before any work is done.
      ResultUtils.checkResult(result);
      TmdbImageLoader loader = TmdbImageLoader.instance;
      float radius = this.radius;
      Bitmap bitmap = this.bitmap;
      return TmdbImageLoader.isAspectMismatch(bitmap, radius) ? ResultUtils.success(bitmap) : null;
   }
}
