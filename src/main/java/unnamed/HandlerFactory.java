/*
 * Hands out MessageHandler wrappers, each around a new Handler bound to the given looper and callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static final HandlerFactory instance = new HandlerFactory();

    public final MessageHandler createHandlerWrapper(Looper looper, Handler.Callback callback) {
        return new MessageHandler(new Handler(looper, callback));
    }
}
