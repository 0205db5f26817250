/*
 * Accessibility delegate for a CampoTexto. It first lets the wrapped delegate fill the node, then
 * either marks the node as a checkable item whose checked state follows getMostrando, or sets the
 * node's description from the label and help texts.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class CheckableDelegate extends AccessibilityDelegateWrapper {
    public final byte kind;
    public final CampoTexto host;

    // kind 0 marks the node as checkable; any other kind reads the label and the visible help together
    public CheckableDelegate(CampoTexto host, byte target) {
        super();
        this.kind = target;
        this.host = host;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
        // The base delegate runs first in both branches, so the standard node data is kept and
        // only the added fields override it.
        byte kind = this.kind;
        CampoTexto self = this.host;
        View.AccessibilityDelegate delegate = this.delegate;

        switch (kind) {
            case 0:
                AccessibilityNodeInfo info1 = info.unwrap();
                delegate.onInitializeAccessibilityNodeInfo(v, info1);
                info1.setCheckable(true);
                info1.setChecked(self.getMostrando());
                break;
            default:
                delegate.onInitializeAccessibilityNodeInfo(v, info.unwrap());
                CharSequence tittle = self.getEtiqueta().getText();
                CharSequence help = self.getAyuda().getText();
                // The help text is replaced by null unless its visibility is 0 (View.VISIBLE), and
                // filterNotNull then drops it. A label "Name" with hidden help gives "Name"; with
                // visible help "Hint" it gives "Name. Hint".
                info.setContentDescription(ListUtils.joinToString(ArrayUtils.filterNotNull(new CharSequence[]{tittle, self.getAyuda().getVisibility() != 0 ? null : help}), ". ", null, 62));
                break;
        }
    }
}
