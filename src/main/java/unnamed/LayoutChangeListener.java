/*
 * Reacts to layout changes of a view on behalf of one of several owners, chosen by kind, with
 * target cast to that owner's type on every call, so a mismatched pair throws ClassCastException.
 * Most branches compare new and old sizes to skip work when nothing relevant changed, and defer
 * heavier updates with post so they run after the current layout pass rather than inside it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

import app.nucleo.ui.BotonIcono;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.VivoActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final byte kind;
    public final Object target;

    public LayoutChangeListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind: 0=BotonIcono, 1=SearchScreen, 2=CategoryState2, 3=ControlBarra, 4=SegmentEncoder,
    //       5=GuiaActivity, 6=PlayerControlView, 7=ControlsVisibility, 8=SeasonSelector, otro=VivoActivity
    //       (9), 10=AvisosPanel's bubble and version icon, 11=AvisosPanel's message block
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                BotonIcono btn = (BotonIcono) target;
                // Buttons in a group keep their pivot; otherwise the pivot goes to the start edge,
                // which is the right edge in right-to-left layout (direction 1), and to the
                // vertical centre.
                if (btn.enGrupo) return;
                float pivotX = 0.0f;
                if (view.getLayoutDirection() == 1) {
                    pivotX = view.getWidth();
                }
                view.setPivotX(pivotX);
                view.setPivotY(view.getHeight() / 2.0f);
                return;
            }
            case 1: {
                SearchScreen screen = (SearchScreen) target;
                // Results are reposted only when a type is set and the width changed; height-only
                // changes are ignored.
                if (screen.contentType == null || (right - left) == (oldRight - oldLeft)) return;
                screen.resultsGrid.post(new SearchRunnable(screen, (byte) 0));
                return;
            }
            case 2: {
                CategoryState2 state = (CategoryState2) target;
                // Expanded items scale from their horizontal centre; collapsed ones from the start
                // edge, which is the right edge in right-to-left layout.
                float pivotX = state.expanded ? (right - left) / 2.0f : view.getLayoutDirection() == 1 ? (right - left) : 0.0f;
                view.setPivotX(pivotX);
                view.setPivotY(view.getHeight() / 2.0f);
                return;
            }
            case 3:
                ((ControlBarra) target).refresh();
                return;
            case 4:
                ((SegmentEncoder) target).updateFadeHint();
                return;
            case 5: {
                GuiaActivity activity = (GuiaActivity) target;
                int itemHeight = ((Number) activity.alturaFila.get()).intValue();
                // alturaFila must hold a non-zero value or the remainder throws
                // ArithmeticException; for a row height of 48 and a new height of 500 the
                // remainder is 20, which is compared with the bottom padding and handed to
                // PaddingRunnable.
                int remainder = (bottom - top) % itemHeight;
                int currentHeight = bottom - top;
                int oldHeight = oldBottom - oldTop;
                if (currentHeight == oldHeight) return;
                int view_paddingBottom = view.getPaddingBottom();
                // No post is needed when the height is unchanged or the bottom padding already
                // equals the remainder.
                if (view_paddingBottom == remainder) return;
                view.post(new PaddingRunnable(view, remainder, activity, (byte) 0));
                return;
            }
            case 6: {
                PlayerControlView ui = (PlayerControlView) target;
                int offset = ui.offset;
                PopupWindow popup = ui.popup;
                if ((right - left) == (oldRight - oldLeft) && (bottom - top) == (oldBottom - oldTop)) return;
                if (!popup.isShowing()) return;
                ui.refreshLayout();
                // The popup is moved, with -1 keeping its current width and height, so its right
                // edge sits offset pixels inside the view's width and its bottom edge sits offset
                // pixels above the anchor's bottom.
                popup.update(view, ui.getWidth() - popup.getWidth() - offset, -popup.getHeight() - offset, -1, -1);
                return;
            }
            case 7: {
                ControlsVisibility seekbar = (ControlsVisibility) target;
                View playerView = seekbar.playerView;
                int effectiveWidth = playerView.getWidth() - playerView.getPaddingLeft() - playerView.getPaddingRight();
                int effectiveHeight = playerView.getHeight() - playerView.getPaddingBottom() - playerView.getPaddingTop();
                int centerControlsWidth = ControlsVisibility.getWidthWithMargins(seekbar.controls);
                View centerControls = seekbar.controls;
                int centerWidth = 0;
                if (centerControls != null) {
                    int start = centerControls.getPaddingLeft();
                    int end = centerControls.getPaddingRight();
                    centerWidth = start + end;
                }
                int widthNeeded = centerControlsWidth - centerWidth;
                int centerControlsHeight = 0;
                if (centerControls != null) {
                    int centerHeight = centerControls.getHeight();
                    ViewGroup.LayoutParams lp = centerControls.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginParams = (lp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) lp : null;
                    if (marginParams != null) {
                        int topMargin = marginParams.topMargin;
                        int bottomMargin = marginParams.bottomMargin;
                        centerHeight += topMargin + bottomMargin;
                    }
                    centerControlsHeight = centerHeight;
                }
                int heightNeeded = centerControlsHeight - (centerControls == null ? 0 : centerControls.getPaddingTop() + centerControls.getPaddingBottom());
                // Width needed is the larger of the centre controls' width without their
                // horizontal padding and the combined outer widths of timeView and overflowShow.
                int minNeeded = Math.max(widthNeeded, ControlsVisibility.getWidthWithMargins(seekbar.leftView) + ControlsVisibility.getWidthWithMargins(seekbar.showButton));
                View bottomBar = seekbar.bar;
                int bottomBarHeight = 0;
                if (bottomBar != null) {
                    int bottomBarTotal = bottomBar.getHeight();
                    ViewGroup.LayoutParams lp = bottomBar.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginParams = (lp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) lp : null;
                    if (marginParams != null) {
                        int topMargin = marginParams.topMargin;
                        int bottomMargin = marginParams.bottomMargin;
                        bottomBarTotal += topMargin + bottomMargin;
                    }
                    bottomBarHeight = bottomBarTotal;
                }
                // Compact mode applies when content width is no more than minNeeded or content
                // height no more than the centre height plus twice the bottom bar; for example a
                // height of 300 against 120 plus 2 times 96, which is 312, is compact.
                boolean compact = effectiveWidth <= minNeeded || effectiveHeight <= heightNeeded + (bottomBarHeight * 2);
                if (seekbar.minimalMode != compact) {
                    seekbar.minimalMode = compact;
                    // ControlsRunnable kind 1 is posted only when the mode flips, not on every
                    // layout.
                    view.post(new ControlsRunnable(seekbar, (byte) 1));
                }
                boolean widthChanged = (right - left) != (oldRight - oldLeft);
                // Kind 2 is posted only outside compact mode and only when the width changed.
                if (seekbar.minimalMode || !widthChanged) return;
                view.post(new ControlsRunnable(seekbar, (byte) 2));
                return;
            }
            case 8: {
                SeasonSelector sel = (SeasonSelector) target;
                if ((right - left) == (oldRight - oldLeft) && (bottom - top) == (oldBottom - oldTop)) return;
                sel.refresh();
                return;
            }
            case 10:
                // The bubble or the version icon moved: the arrow is placed over the icon again.
                ((AvisosPanel) target).ubicarFlecha();
                return;
            case 11:
                // The message strip changed size: its particles start over across the new strip.
                if ((right - left) == (oldRight - oldLeft) && (bottom - top) == (oldBottom - oldTop)) return;
                ((AvisosPanel) target).avisoParticulas.reiniciar();
                return;
            default: {
                VivoActivity activity = (VivoActivity) target;
                View previewPlayer = activity.previewPlayer;
                // A missing previewPlayer throws before anything is posted; every other layout
                // change reposts VivoActivityTask kind 1 without comparing sizes.
                if (previewPlayer == null) {
                    AppUtils.throwUninitialized("previa");
                    throw null;
                }
                previewPlayer.post(new VivoActivityTask(activity, (byte) 1));
            }
        }
    }
}
