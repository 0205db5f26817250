/*
 * The pick of an options popup: the chosen index selects the matching action, which goes to the
 * handler.
 */
package unnamed;

import java.util.List;

public final class MenuSelection implements ObjectTransformer {
    public final ObjectTransformer handler;
    public final List actions;
    public final byte kind;

    public MenuSelection(ObjectTransformer handler, List actions, byte kind) {
        this.handler = handler;
        this.actions = actions;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        Object action = ListUtils.getOrNull(((Number) value).intValue(), actions);
        if (action != null) {
            handler.apply2(action);
        }
        return UnitValue.INSTANCE;
    }
}
