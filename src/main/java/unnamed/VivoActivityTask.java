/*
 * A Runnable that performs one of two actions on a VivoActivity, chosen by the action byte. Action
 * 0 restores focus: if the activity is not finishing, its channel guide is not empty and
 * lastFocusZone is OTRA, focus goes to vistaPrevia when that view can take focus, and to the
 * channel list otherwise. Any other action value stops the previaVivo preview. A required view
 * field that is still null is reported through AppUtils.throwUninitialized with the field's name.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.VivoActivity;

public final class VivoActivityTask implements Runnable {

  public final VivoActivity activity;
  public final byte action;

  public VivoActivityTask(VivoActivity vivoActivity, byte b) {
    this.action = b;
    this.activity = vivoActivity;
  }

  @Override
  public final void run() {
    VivoActivity vivoActivity = this.activity;
    switch (this.action) {
      case 0:
        int i = VivoActivity.DEFAULT_INDEX2;
        if (!vivoActivity.isFinishing()) {
          CacheOwner guide = vivoActivity.channelGuide;
          if (guide == null) {
            AppUtils.throwUninitialized("guiaCanal");
            throw null;
          }
          if (!guide.isEmpty() && vivoActivity.lastFocusZone == FocusZone.OTRA) {
            View preview = vivoActivity.previewView;
            if (preview == null) {
              AppUtils.throwUninitialized("vistaPrevia");
              throw null;
            }
            if (preview.isFocusable()) {
              View focusTarget = vivoActivity.previewView;
              if (focusTarget == null) {
                AppUtils.throwUninitialized("vistaPrevia");
                throw null;
              }
              focusTarget.requestFocus();
            } else {
              vivoActivity.focusChannelList();
            }
          }
        }
        return;
      default:
        PreviewView vista = vivoActivity.previewVivo;
        if (vista == null) {
          AppUtils.throwUninitialized("previaVivo");
          throw null;
        }
        vista.stopPreview();
        return;
    }
  }
}
