/*
 * Stores the arguments for one favorite update and runs it only when get is called. The activity's
 * setCategoryFavorite then receives the stored string, category, tuple and callback, plus a fixed
 * 1, and get always returns UnitValue.instance.
 */
package unnamed;

public final class DeferredLoadTask implements Clock
{
    public final BaseCategoriesActivity activity;
    public final String runnable;
    public final Category radialBnt;
    public final Tuple client;
    public final EventLog callback;

    /**
     * The constructor takes its arguments in a different order from the call in get; each one is
     * kept under its own field.
     */
    public DeferredLoadTask(Tuple client, EventLog callback, BaseCategoriesActivity activity, Category radialBnt, String runnable)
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
        EventLog listener = this.callback;
        Tuple favoritos = this.client;
        Category categoria = this.radialBnt;
        this.activity.setCategoryFavorite(this.runnable, categoria, favoritos, 1, listener);
        UnitValue o = UnitValue.instance;
        return o;
    }
}
