/*
 * Stores the arguments for one favorite update and runs it only when get is called. The activity's
 * setCategoryFavorite then receives the stored string, category, tuple and callback, plus a fixed
 * 1, and get always returns UnitValue.INSTANCE.
 */
package unnamed;

public final class CategoryFavoriteTask implements Task
{
    public final BaseCategoriesActivity activity;
    public final String runnable;
    public final ContentType radialBnt;
    public final CategoryItem client;
    public final ObjectTransformer callback;

    /**
     * The constructor takes its arguments in a different order from the call in get; each one is
     * kept under its own field.
     */
    public CategoryFavoriteTask(CategoryItem client, ObjectTransformer callback, BaseCategoriesActivity activity, ContentType radialBnt, String runnable)
    {
        super();
        this.activity = activity;
        this.runnable = runnable;
        this.radialBnt = radialBnt;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final Object get()
    {
        ObjectTransformer listener = this.callback;
        CategoryItem favoritos = this.client;
        ContentType categoria = this.radialBnt;
        this.activity.setCategoryFavorite(this.runnable, categoria, favoritos, 1, listener);
        UnitValue o = UnitValue.INSTANCE;
        return o;
    }
}
