/*
 * A row of a category list.
 */
package unnamed;

import android.view.View;

public class CategoryViewHolder extends BaseViewHolder {
    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
