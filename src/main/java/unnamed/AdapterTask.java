/*
 * Posted by TaskRunnable kind 10 on the helper's poster: kind 1 hands value to the helper's
 * listener when it is still the helper's latest state (a newer one is handed on by its own task).
 */
package unnamed;

public final class AdapterTask implements Runnable {
    public final AdapterHelper helper;
    public final Object value;
    public final byte kind;

    public AdapterTask(AdapterHelper helper, Object value, byte kind) {
        this.helper = helper;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && helper.state == value && helper.listener != null) {
            helper.listener.accept(value);
        }
    }
}
