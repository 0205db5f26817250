/*
 * Routes accessibility callbacks for RecyclerView item views. Each view may have its own
 * AccessibilityDelegateWrapper stored in a weak map. Every callback goes to that per-view delegate
 * when one is present, and otherwise to the base class or to the platform delegate in the
 * inherited delegate field. Node-info setup and action handling also consult the owning
 * RecyclerView: only when Q() is false and a layout manager is attached does the layout manager
 * take part before the per-view lookup.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class AccessibilityDelegateAdapter extends AccessibilityDelegateWrapper {
    /**
     * Keys are item views and values are their own wrappers; because the keys are weak, an entry
     * does not keep a detached view alive.
     */
    public final WeakHashMap delegates = new WeakHashMap();
    public final RecyclerViewAccessibilityDelegate recyclerViewHelper;

    public AccessibilityDelegateAdapter(RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate) {
        this.recyclerViewHelper = recyclerViewAccessibilityDelegate;
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        // A per-view delegate takes precedence; without one, the event goes straight to the
        // platform View.AccessibilityDelegate.
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
        if (accessibilityDelegateWrapper != null) {
            return accessibilityDelegateWrapper.dispatchPopulateEvent(view, accessibilityEvent);
        }
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final AccessibilityNodeProviderCompat getNodeProvider(View view) {
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
        if (accessibilityDelegateWrapper != null) {
            return accessibilityDelegateWrapper.getNodeProvider(view);
        }
        // With no per-view delegate, the base class supplies the node provider.
        return super.getNodeProvider(view);
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
        if (accessibilityDelegateWrapper != null) {
            accessibilityDelegateWrapper.onInitializeEvent(view, accessibilityEvent);
        } else {
            super.onInitializeEvent(view, accessibilityEvent);
        }
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final void onInitializeNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.info;
        RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = this.recyclerViewHelper;
        RecyclerView recyclerView = recyclerViewAccessibilityDelegate.recyclerView;
        RecyclerView recyclerView2 = recyclerViewAccessibilityDelegate.recyclerView;
        // recyclerView and recyclerView2 are the same object, both read from the helper, so Q()
        // and getLayoutManager() refer to one RecyclerView.
        boolean Q = recyclerView.Q();
        View.AccessibilityDelegate accessibilityDelegate = this.delegate;
        // Only when Q() is false and a layout manager exists is the layout manager's V() called
        // with the view and the compat node info, before the per-view or platform delegate runs.
        // Otherwise only the platform delegate fills the node.
        if (!Q && recyclerView2.getLayoutManager() != null) {
            recyclerView2.getLayoutManager().V(view, accessibilityNodeInfoCompat);
            AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
            if (accessibilityDelegateWrapper != null) {
                accessibilityDelegateWrapper.onInitializeNodeInfo(view, accessibilityNodeInfoCompat);
                return;
            } else {
                // The platform delegate receives the raw AccessibilityNodeInfo taken from the
                // compat wrapper.
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
            }
        }
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final void onPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
        if (accessibilityDelegateWrapper != null) {
            accessibilityDelegateWrapper.onPopulateEvent(view, accessibilityEvent);
        } else {
            super.onPopulateEvent(view, accessibilityEvent);
        }
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final boolean onRequestSendEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // The lookup here is keyed by the parent ViewGroup, not by the child view that raised the
        // event.
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(viewGroup);
        if (accessibilityDelegateWrapper != null) {
            return accessibilityDelegateWrapper.onRequestSendEvent(viewGroup, view, accessibilityEvent);
        }
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final boolean performAction(View view, int i, Bundle bundle) {
        RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = this.recyclerViewHelper;
        RecyclerView recyclerView = recyclerViewAccessibilityDelegate.recyclerView;
        RecyclerView recyclerView2 = recyclerViewAccessibilityDelegate.recyclerView;
        boolean Q = recyclerView.Q();
        // Action routing mirrors node-info setup: the per-view delegate, or the base class, is
        // tried only when Q() is false and a layout manager is attached.
        if (!Q && recyclerView2.getLayoutManager() != null) {
            AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
            boolean performAction = accessibilityDelegateWrapper != null ? accessibilityDelegateWrapper.performAction(view, i, bundle) : super.performAction(view, i, bundle);
            // An action the delegate handled returns true; otherwise the result is false.
            if (performAction) {
                return true;
            }
            LayoutManagerHelper layoutManagerHelper = recyclerView2.getLayoutManager().b.c;
            return false;
        }
        // When Q() is true or no layout manager is attached, the base class handles the action and
        // per-view delegates are never consulted.
        return super.performAction(view, i, bundle);
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final void sendEvent(View view, int i) {
        // Uses the same per-view-first dispatch for sending an event of the given type.
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
        if (accessibilityDelegateWrapper != null) {
            accessibilityDelegateWrapper.sendEvent(view, i);
        } else {
            super.sendEvent(view, i);
        }
    }

    @Override // unnamed.AccessibilityDelegateWrapper
    public final void sendEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateWrapper accessibilityDelegateWrapper = (AccessibilityDelegateWrapper) this.delegates.get(view);
        if (accessibilityDelegateWrapper != null) {
            accessibilityDelegateWrapper.sendEventUnchecked(view, accessibilityEvent);
        } else {
            super.sendEventUnchecked(view, accessibilityEvent);
        }
    }
}
