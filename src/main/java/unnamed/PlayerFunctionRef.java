/*
 * Function references of the player screen that R8 merged into one class, told apart by kind:
 * 2, 3 and 5 give the extra rows of the options panel (ReproductorActivity.extrasPanel), 4 the
 * text shown when there are no subtitles, 6 is called when the TV episode panel closes
 * (ReproductorActivity.alCerrarEpisodiosTv); any other kind calls the referenced member (owner, name) on the
 * receiver.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;

import app.nucleo.ui.ReproductorActivity;

public final class PlayerFunctionRef extends FunctionBase implements Task, MoviesScreenState {
    public final byte kind;

    public PlayerFunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
            case 3:
            case 5:
                return ((ReproductorActivity) receiver).extrasPanel();
            case 4:
                return ((ReproductorActivity) receiver).sinSubtitulos();
            case 6:
                ReproductorActivity.alCerrarEpisodiosTv((ReproductorActivity) receiver);
                return UnitValue.INSTANCE;
            default:
                try {
                    Method method = owner.getDeclaredMethod(name);
                    method.setAccessible(true);
                    return method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
        }
    }

    /** The options panel's extra rows (kinds 2, 3 and 5). */
    public final List getTrackList() {
        return (List) invoke();
    }

    @Override
    public final void onEpisodesHidden() {
        invoke();
    }
}
