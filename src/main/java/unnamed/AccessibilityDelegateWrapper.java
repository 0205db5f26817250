package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.xenoplayer.tv.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {

    public static final View.AccessibilityDelegate defaultDelegate = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate delegate;
    public final AccessibilityDelegateHelper helper;

    public AccessibilityDelegateWrapper() {
        this(defaultDelegate);
    }

    public AccessibilityDelegateWrapper(final View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.helper = new AccessibilityDelegateHelper(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(final View view, final AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    public NodeProviderHolder getAccessibilityNodeProvider(final View view) {
        final AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(view);
        if (provider != null) {
            return new NodeProviderHolder(provider);
        }
        return null;
    }

    public void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(view, event);
    }

    public void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoHolder info) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, info.info);
    }

    public void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(view, event);
    }

    public boolean onRequestSendAccessibilityEvent(final ViewGroup viewGroup, final View view, final AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, event);
    }

    public boolean performAccessibilityAction(final View view, final int action, final Bundle bundle) {
        List actions = (List) view.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.EMPTY_LIST;
        }
        boolean clicked = false;
        int index = 0;
        ClickableSpan[] spans;
        boolean handled;
        while (true) {
            int size = actions.size();
            spans = null;
            if (index < size) {
                AccessibilityActionEntry entry = (AccessibilityActionEntry) actions.get(index);
                if (entry.getId() != action) {
                    index++;
                    continue;
                }
                Class argumentClass = entry.argumentClass;
                ViewCommand command = entry.command;
                if (command != null) {
                    if (argumentClass != null) {
                        // the argument object can never be built here, the failure is only logged
                        try {
                            if (argumentClass.getDeclaredConstructor(null).newInstance(null) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat",
                                    "Failed to execute command with argument class ViewCommandArgument: "
                                    .concat(argumentClass.getName()), e);
                        }
                    }
                    BaseDialog dialog = (MenuDialog) command.target;
                    dialog.dismiss();
                    handled = true;
                    break;
                }
            }
            handled = false;
            break;
        }
        if (!handled) {
            handled = this.delegate.performAccessibilityAction(view, action, bundle);
        }
        if (!handled && action == R.id.accessibility_action_clickable_span && bundle != null) {
            final int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            final SparseArray sparseArray = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                final Reference reference = (WeakReference) sparseArray.get(spanId);
                if (reference != null) {
                    final ClickableSpan clickableSpan = (ClickableSpan) reference.get();
                    if (clickableSpan != null) {
                        final CharSequence text = view.createAccessibilityNodeInfo().getText();
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        // only click a span that is still part of the view's text
                        for (int spanIndex = 0; spans != null && spanIndex < spans.length; spanIndex++) {
                            if (clickableSpan.equals(spans[spanIndex])) {
                                clickableSpan.onClick(view);
                                clicked = true;
                                break;
                            }
                        }
                    }
                }
            }
            handled = clicked;
        }
        return handled;
    }

    public void sendAccessibilityEvent(final View view, final int eventType) {
        this.delegate.sendAccessibilityEvent(view, eventType);
    }

    public void sendAccessibilityEventUnchecked(final View view, final AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(view, event);
    }
}
