/*
 * Runnable with two jobs for an end-screen controller, chosen by kind. Kind 0 hides the container
 * when the state is NADA. Any other kind runs one tick of a ten-second countdown that updates the
 * pill progress and the shown seconds, and at the end hides the screen and notifies the player
 * activity.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import app.nucleo.ui.ReproductorActivity;

public final class ControlsTask implements Runnable {
    public final byte kind;
    public final EndScreenController host;

    public ControlsTask(EndScreenController end, byte b) {
        this.kind = b;
        this.host = end;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        EndScreenController end = this.host;
        switch (b) {
            case 0 -> {
                if (end.state == EndState.NADA) {
                    end.container.setVisibility(View.GONE);
                }
            }
            default -> {
                // Elapsed time is the stored total plus the span since startTime; a negative
                // startTime adds nothing and also stops the rescheduling below.
                long elapsedMillis = end.elapsedMillis + (end.startTime >= 0 ? SystemClock.uptimeMillis() - end.startTime : 0L);
                float progressFraction = (MathUtils.clamp(((float) elapsedMillis) / 10000.0f, 0.0f, 1.0f));
                PillProgressDrawable pillProgressDrawable = end.progressDrawable;
                pillProgressDrawable.progressFraction = progressFraction;
                int iWidth = (int) (((float) pillProgressDrawable.getBounds().width()) * progressFraction);
                if (iWidth != pillProgressDrawable.progressWidth) {
                    pillProgressDrawable.progressWidth = iWidth;
                    pillProgressDrawable.invalidateSelf();
                }
                // Shows 10 from 0 to 999 ms, 9 from 1000 ms onward, and 1 from 9000 to 9999 ms.
                end.setCountdown(MathUtils.clampInt((int) ((10999 - elapsedMillis) / 1000), 0, 10));
                if (elapsedMillis >= 10000) {
                    end.hide();
                    ReproductorActivity reproductor = (ReproductorActivity) end.host.activity;
                    ReproductorActivity.onCountdownFinished(reproductor);
                    return;
                }
                if (end.startTime >= 0) {
                    // Reschedules itself about every 33 ms, but only while startTime is
                    // non-negative.
                    end.nextButton.postDelayed(end.tickRunnable, 33L);
                }
            }
        }
    }
}
