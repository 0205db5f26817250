/*
 * Handles one Choreographer frame for a target chosen by kind. For kind 0 it runs a
 * self-sustaining loop for a Letrero: each frame updates its animacion, syncs alpha and redraws,
 * then re-posts letrero.cuadro. The loop ends when the animation reaches FIN or enMarcha is
 * false.
 */
package unnamed;

import android.view.Choreographer;

import app.nucleo.ui.Letrero;
import app.nucleo.ui.TextoDesplazable;

// Frame callback selected by kind:
//   kind 0 → steps the animation of a Letrero and re-posts itself
//   kind 1 → runs a Runnable
//   other  → advances a TextoDesplazable
public final class FrameCallbackTask implements Choreographer.FrameCallback {
  public final byte kind;
  public final Object target;

  public FrameCallbackTask(final Object target, final byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void doFrame(final long frameTimeNanos) {
    switch (this.kind) {
      case 0:
        final Letrero letrero = (Letrero) this.target;
        // Choreographer reports nanoseconds but the animation update takes milliseconds,
        // truncated: 16,666,667 ns becomes 16 ms.
        final long frameTimeMs = frameTimeNanos / 1_000_000L;
        final FrameCallbackTask callback = letrero.cuadro;
        // When enMarcha is false nothing is re-posted, so the loop stops on this frame.
        if (letrero.enMarcha) {
          letrero.animacion.update(frameTimeMs, letrero.exceso);
          // Reaching FIN stops the Letrero and skips the re-post.
          if (letrero.animacion.phase == PlaybackState.FIN) {
            letrero.detener();
          } else {
            if (letrero.getAlpha() != letrero.animacion.opacity) {
              letrero.setAlpha(letrero.animacion.opacity);
            }
            // Redraws on every non-QUIETO frame and once more on the first QUIETO frame after
            // motion, because faseAnterior still holds the previous phase; two QUIETO frames in a
            // row skip invalidate.
            if (letrero.animacion.phase != PlaybackState.QUIETO || letrero.faseAnterior != PlaybackState.QUIETO) {
              letrero.invalidate();
            }
            letrero.faseAnterior = letrero.animacion.phase;
            final long delayMs = letrero.animacion.valueDuration;
            final Choreographer choreographer = letrero.coreografo;
            // A positive valueDuration waits that many milliseconds; zero or less asks for the
            // next frame. The callback posted is letrero.cuadro, not necessarily this
            // instance.
            if (delayMs > 0L) {
              choreographer.postFrameCallbackDelayed(callback, delayMs);
            } else {
              choreographer.postFrameCallback(callback);
            }
          }
        }
        break;
      case 1:
        ((Runnable) this.target).run();
        break;
      default:
        TextoDesplazable.animateFrame((TextoDesplazable) this.target, frameTimeNanos);
        break;
    }
  }
}
