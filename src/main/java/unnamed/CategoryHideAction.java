/*
 * Reacts to the integer choice made for a category. Choice 1 asks for confirmation to hide it,
 * titled with its custom name or its own name when that is blank, and runs HideCategoryCallback on
 * confirmation. Any other choice goes to setCategoryFavorite with the key, type and callback. The
 * input must be a non-null Integer.
 */
package unnamed;

import com.xenoplayer.tv.R;

public final class CategoryHideAction implements ObjectTransformer {
    public final CategoryItem category;
    public final BaseCategoriesActivity activity;
    public final String key;
    public final ContentType type;
    public final ObjectTransformer callback;

    public CategoryHideAction(CategoryItem categoryItem, ObjectTransformer objectTransformer, BaseCategoriesActivity baseCategoriesActivity, ContentType contentType, String str) {
        this.category = categoryItem;
        this.activity = baseCategoriesActivity;
        this.key = str;
        this.type = contentType;
        this.callback = objectTransformer;
    }

    @Override
    public final Object transform(Object o) {
        CategoryItem cat = this.category;
        BaseCategoriesActivity activity = this.activity;
        String str = this.key;
        ContentType contentType = this.type;
        ObjectTransformer objectTransformer = this.callback;
        int i = (Integer) o;
        if (i == 1) {
            String c = CategoryNames.lookup(cat.name, CategoryNames.customNames);
            activity.showHideDialog(ResourceFormatter.getString(activity, R.string.ocultar_categoria_titulo, StringUtils.isBlank(c) ? cat.name : c), new CategoryFavoriteTask(cat, objectTransformer, activity, contentType, str));
        } else {
            activity.setCategoryFavorite(str, contentType, cat, i, objectTransformer);
        }
        // Always returns the unit value, whichever branch ran.
        return UnitValue.INSTANCE;
    }
}
