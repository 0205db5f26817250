/*
 * Runnable that acts on a PlayerOwner according to its kind. Kind 0 calls finish, and kind 1
 * dispatches the owner through its dispatcher unless it has been released. Any other kind only
 * sets stopRequested.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    public final byte kind;
    public final PlayerOwner target;

    public ActionRunnable2(PlayerOwner owner, byte kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                target.finish();
                return;
            case 1:
                PlayerOwner usuario = target;
                if (!usuario.released) {
                    usuario.dispatcher.dispatch(usuario);
                }
                return;
            default:
                target.lengthKnown = true;
                return;
        }
    }
}
