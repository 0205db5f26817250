/*
 * Lazily converts the platform's system-gesture, mandatory-gesture and tappable-element insets
 * into compat Insets, caching each one on its first request so later calls reuse the same object.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi29 extends WindowInsetsApi28 {

    /**
     * This field stays null until the first getter call and is never cleared afterwards.
     */
    public Insets mMandatorySystemGesturesInsets;

    public Insets mSystemGesturesInsets;

    public Insets mTappableElementInsets;

    public WindowInsetsApi29(WindowInsetsCompat insets,
            WindowInsets platformInsets) {
        super(insets, platformInsets);
        mSystemGesturesInsets = null;
        mMandatorySystemGesturesInsets = null;
        mTappableElementInsets = null;
    }

    @Override
    public Insets getSystemGestureInsets() {
        if (mSystemGesturesInsets == null) {
            // The conversion runs only once, so later changes to mPlatformInsets are not reflected
            // in the cached value.
            mSystemGesturesInsets = Insets.toCompat(mPlatformInsets.getSystemGestureInsets());
        }
        return mSystemGesturesInsets;
    }

    @Override
    public Insets getMandatorySystemGestureInsets() {
        if (mMandatorySystemGesturesInsets == null) {
            mMandatorySystemGesturesInsets =
                    Insets.toCompat(mPlatformInsets.getMandatorySystemGestureInsets());
        }
        return mMandatorySystemGesturesInsets;
    }

    @Override
    public Insets getTappableElementInsets() {
        if (mTappableElementInsets == null) {
            mTappableElementInsets = Insets.toCompat(mPlatformInsets.getTappableElementInsets());
        }
        return mTappableElementInsets;
    }

    /**
     * The empty body means stable insets passed to this class are ignored rather than stored.
     */
    @Override
    public void setStableInsets(Insets stableInsets) {
    }
}
