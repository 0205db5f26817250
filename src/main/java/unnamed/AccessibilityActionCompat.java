/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with its numeric id, an
 * optional TypedCallbackWrapper and an optional argument class. Every instance goes through the
 * full constructor. When that constructor gets no platform action it builds one from the id and
 * title, so the wrapped action is never null afterwards. The static block creates instances for
 * the standard bit-flag ids and for the framework action constants, and keeps three of them in e,
 * f and g. Equality, hashing and the accessor a() all go through the wrapped platform action
 * rather than the stored id.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Instance for id 1048576, created with no argument class.
     */
    public static final AccessibilityActionCompat e;
    /**
     * Instance for the scroll-in-direction action: on API 34 and up it wraps
     * ActionApi34.actionScrollInDirection(), and below that it wraps a new action built from the
     * framework resource id.
     */
    public static final AccessibilityActionCompat g;
    /**
     * Instance for ACTION_SCROLL_TO_POSITION, whose arguments are typed as ScrollPositionArgs.
     */
    public static final AccessibilityActionCompat f;
    public final TypedCallbackWrapper d;
    public final int b;
    /**
     * Wrapped platform action; it is declared as Object, but a() and toString() cast it to
     * AccessibilityAction, so any other object passed to the full constructor fails there with a
     * ClassCastException.
     */
    public final Object a;
    public final Class c;

    /**
     * Id-only instance, whose platform action is built from actionId with a null title.
     */
    public AccessibilityActionCompat(int actionId) {
        this(null, actionId, (CharSequence) null, null, null);
    }

    public AccessibilityActionCompat(int actionId, Class commandType) {
        this(null, actionId, (CharSequence) null, null, commandType);
    }

    public AccessibilityActionCompat(Object platformAction, int actionId, CharSequence title, TypedCallbackWrapper commandMapper, Class commandType) {
        this.b = actionId;
        this.d = commandMapper;
        // A null platformAction is the fallback that both the short constructors and the static
        // block on older API levels rely on, so the id alone then defines the action.
        if (platformAction == null) {
            platformAction = new AccessibilityNodeInfo.AccessibilityAction(actionId, title);
        }
        this.a = platformAction;
        this.c = commandType;
    }

    /**
     * Returns the id of the wrapped platform action; for instances built from an id this equals b,
     * while for a supplied platform action it is whatever that action reports.
     */
    public final int a() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.a).getId();
    }

    static {
        // Standard action ids are successive powers of two from 1 to 2097152; those at 256, 512,
        // 1024, 2048, 131072 and 2097152 also record the argument class their command uses.
        new AccessibilityActionCompat(1);
        new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        new AccessibilityActionCompat(256, MovementGranularityArgs.class);
        new AccessibilityActionCompat(512, MovementGranularityArgs.class);
        new AccessibilityActionCompat(1024, HtmlElementArgs.class);
        new AccessibilityActionCompat(2048, HtmlElementArgs.class);
        new AccessibilityActionCompat(4096);
        new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, SelectionArgs.class);
        new AccessibilityActionCompat(262144);
        new AccessibilityActionCompat(524288);
        e = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, TextArgs.class);
        // Framework-defined actions pass the platform constant together with its android.R.id
        // resource id, which becomes b.
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen,
                null, null, null
        );
        f = new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition,
                null, null, ScrollPositionArgs.class
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp,
                null, null, null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft,
                null, null, null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown,
                null, null, null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight,
                null, null, null
        );
        // Where a constant exists only from a given API level, the ternary yields null below that
        // level, and the constructor then creates an action from the resource id instead of
        // wrapping the framework constant.
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight,
                null, null, null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick,
                null, null, null
        );
        new AccessibilityActionCompat(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress,
                null, null, ProgressArgs.class
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow,
                null, null, WindowMoveArgs.class
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel,
                null, null, null
        );
        new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions,
                null, null, null
        );
        g = new AccessibilityActionCompat(
                Build.VERSION.SDK_INT >= 34 ? ActionApi34.actionScrollInDirection() : null,
                android.R.id.accessibilityActionScrollInDirection,
                null, null, null
        );
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the wrapped platform actions are compared; b, d and c play no part, so two wrappers
        // around equal actions are equal even when their argument classes differ.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object actionObj = ((AccessibilityActionCompat) obj).a;
        Object ownActionObj = this.a;
        if (ownActionObj == null) {
            if (actionObj != null) {
                return false;
            }
        } else if (!ownActionObj.equals(actionObj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object accessibilityAction = this.a;
        // The hash comes from the wrapped action, which matches equals; constructed instances
        // never reach the 0 branch because a is never null.
        if (accessibilityAction != null) {
            return accessibilityAction.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder string = new StringBuilder("AccessibilityActionCompat: ");
        // Starts from the text o1.b returns for the id; only when that text is ACTION_UNKNOWN is
        // the platform action's non-null label used instead, so a custom action labelled Save
        // prints AccessibilityActionCompat: Save.
        String actionLabel = o1.b(b);
        if (actionLabel.equals("ACTION_UNKNOWN")) {
            CharSequence label = ((AccessibilityNodeInfo.AccessibilityAction) this.a).getLabel();
            if (label != null) actionLabel = label.toString();
        }
        string.append(actionLabel);
        return string.toString();
    }

}
