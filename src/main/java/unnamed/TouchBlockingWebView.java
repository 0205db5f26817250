/*
 * WebView that still passes touches and clicks to the superclass but always returns false, so they
 * are reported as not consumed.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TouchBlockingWebView extends WebView {
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return false;
    }

    public TouchBlockingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
