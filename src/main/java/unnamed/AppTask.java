/*
 * A job the Application keeps ready to post on its main handler, by kind: 1 loads the list in
 * use again if it has not loaded lately.
 */
package unnamed;

import app.nucleo.App;

public final class AppTask implements Runnable {
    public final App app;
    public final byte kind;

    public AppTask(App app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) AppState.INSTANCE.reload(false);
    }
}
