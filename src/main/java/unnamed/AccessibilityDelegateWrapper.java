/*
 * Accessibility delegate base for the app's views: the served AccessibilityDelegateCompat, which
 * bridges to the platform, fills nodes, runs the view's accessibility actions and clickable spans,
 * and otherwise hands each call to the wrapped platform delegate, kept here for subclasses.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

public class AccessibilityDelegateWrapper extends AccessibilityDelegateCompat {

    public static final View.AccessibilityDelegate defaultDelegate = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate delegate;

    public AccessibilityDelegateWrapper() {
        this(defaultDelegate);
    }

    public AccessibilityDelegateWrapper(final View.AccessibilityDelegate delegate) {
        super(delegate);
        this.delegate = delegate;
    }
}
