/*
 * Keeps one MessageView, created on first use, and decides for each key or touch event whether the
 * prompt consumes it. lastKeyCode swallows the rest of a key press that acted on the prompt until
 * its ACTION_UP, and touchActive does the same for a touch gesture, so one press never acts twice.
 * scheduleHide arms hideRunnable and dismissPrompt cancels it.
 */
package unnamed;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

/*
 * Routes key and touch input to the MessageView prompt and re-arms
 * hideRunnable 5 s after activity.
 */
public final class PromptController {

  public final BaseActivity activity;
  /** Supplies the ViewGroup the prompt is created in. */
  public final Task rootSupplier;
  public final Handler handler;

  public final Task elapsedClock;
  public final Task timeClock;
  public final Task frameClock;
  /** Invoked each time the prompt is shown via showPrompt(). */
  public final Task pauseClock;

  /** The player the prompt pauses when nobody answered. */
  public Player playback;
  public MessageView prompt;
  public boolean visible;
  public final TaskRunner hideRunnable;
  /**
   * -1 means no key is being swallowed.
   */
  public int lastKeyCode = -1;
  public boolean touchActive;

  public PromptController(final BaseActivity activity, final Handler handler, final Task rootSupplier,
                          final Task elapsedClock, final Task timeClock,
                          final Task frameClock, final Task pauseClock) {
    this.activity = activity;
    this.handler = handler;
    this.rootSupplier = rootSupplier;
    this.elapsedClock = elapsedClock;
    this.timeClock = timeClock;
    this.frameClock = frameClock;
    this.pauseClock = pauseClock;
    this.hideRunnable = new TaskRunner(this, (byte) 17);
  }

  /** Returns the prompt, creating it on first use. */
  public MessageView ensurePrompt() {
    if (this.prompt == null) {
      // rootSupplier is invoked only when the prompt is first created, and its result must be a
      // ViewGroup.
      this.prompt = new MessageView((ViewGroup) this.rootSupplier.invoke(), this);
    }
    return this.prompt;
  }

  /** Re-arms hideRunnable to run in 5 s, unless `visible` is set. */
  public void scheduleHide() {
    // While visible is true nothing new is scheduled, and an already pending hide stays in place.
    if (this.visible) {
      return;
    }
    // Removing first keeps at most one pending hideRunnable, so the 5 s count restarts from the
    // latest call.
    this.handler.removeCallbacks(this.hideRunnable);
    this.handler.postDelayed(this.hideRunnable, 5_000L);
  }

  /** Cancels hideRunnable; resets a PREGUNTA prompt, otherwise cancels the prompt's own pending task. */
  public void dismissPrompt() {
    this.handler.removeCallbacks(this.hideRunnable);
    if (this.prompt != null) {
      // A PREGUNTA prompt is reset and keeps its own pending hideTask; any other state keeps its
      // content but loses that task.
      if (this.prompt.state == MessageState.PREGUNTA) {
        this.prompt.reset();
        return;
      }
      this.prompt.handler.removeCallbacks(this.prompt.hideTask);
    }
  }

  public void showPrompt() {
    // visible must be cleared before scheduleHide, or that call would return without arming the
    // timer.
    this.visible = false;
    this.ensurePrompt().reset();
    this.pauseClock.invoke();
    this.scheduleHide();
  }

  // Returns true when the event is consumed by the prompt.
  public boolean handleKeyEvent(final KeyEvent event) {
    final MessageView prompt = this.prompt;
    final int keyCode = event.getKeyCode();
    // Every event with the guarded key code is consumed whatever the prompt state; only its
    // ACTION_UP releases the guard, and other keys leave it set.
    if (this.lastKeyCode == keyCode) {
      // repeat of the key already handled: swallow it, clearing the guard on ACTION_UP
      if (event.getAction() == KeyEvent.ACTION_UP) {
        this.lastKeyCode = -1;
        return true;
      }
      return true;
    }
    // With no prompt yet, or in state NADA, the key is left to normal handling.
    if (prompt == null) {
      return false;
    }
    final MessageState state = prompt.state;
    if (state == MessageState.NADA) {
      return false;
    }
    // Checked before the state switch, so volume keys never set lastKeyCode.
    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
        || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
      // volume keys are never consumed, but a press still reaches a PREGUNTA prompt
      if (state == MessageState.PREGUNTA && event.getAction() == KeyEvent.ACTION_DOWN) {
        prompt.onInput();
      }
      return false;
    }
    // Switching on ordinal ties each case to the declaration order of MessageState, so reordering
    // that enum changes this behavior.
    switch (state.ordinal()) {
      case 0:
        return false;
      case 1:
        // Only ACTION_DOWN acts and arms the guard; the matching ACTION_UP is then swallowed by
        // the guard above.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          this.lastKeyCode = keyCode;
          prompt.onInput();
        }
        return true;
      // Apart from volume keys, every key is consumed in this state, whether or not it acts.
      case 2:
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // Back acts only on an uncanceled release; its ACTION_DOWN is consumed as well.
          if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            this.activity.onBackPressed();
            return true;
          }
          return true;
        }
        // A repeat count of 0 skips auto-repeat, and once the guard is armed the remaining repeats
        // and the ACTION_UP are swallowed too.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
            && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                || keyCode == KeyEvent.KEYCODE_BUTTON_A
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
          this.lastKeyCode = keyCode;
          this.showPrompt();
          return true;
        }
        return true;
      default:
        // Reached only for ordinals above 2; false is returned only if throwAssertion returns.
        Diagnostics.throwAssertion();
        return false;
    }
  }

  // A touch on a PREGUNTA prompt is consumed from ACTION_DOWN until ACTION_UP/ACTION_CANCEL.
  public boolean handleTouchEvent(final MotionEvent event) {
    // Once a gesture is tracked, every event up to ACTION_UP or ACTION_CANCEL is consumed, even if
    // the prompt has since changed or gone.
    if (this.touchActive) {
      if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
        this.touchActive = false;
        return true;
      }
    } else {
      final MessageView prompt = this.prompt;
      if (prompt == null || prompt.state != MessageState.PREGUNTA) {
        return false;
      }
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
        this.touchActive = true;
        // Only ACTION_DOWN starts tracking; other events on a PREGUNTA prompt are still consumed
        // but trigger nothing.
        prompt.onInput();
      }
    }
    return true;
  }
}
