/*
 * One contact row as ContactRowBuilder.createItem builds it: a horizontal row of its views.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public class ContactView extends LinearLayout {
    public ContactView(Context context) {
        super(context);
    }
}
