/*
 * A two-argument coroutine body tied to a BaseActivity. invoke turns a Boolean and a continuation
 * into a fresh copy through create, then runs that copy's invokeSuspend at once. When the flag is
 * true, the copy asks the activity for refresh-rate mode 60 (type 0) or 50 (any other type).
 */
package unnamed;

public final class DelayedActionCoroutine extends TaggedNode implements BinaryCallback {
    public final byte type;
    public final BaseActivity owner;

    /**
     * Copied from the Boolean argument in create. Only true leads to a setRefreshRateMode call.
     */
    public boolean enabled;

    public DelayedActionCoroutine(BaseActivity baseActivity, Continuation continuation, byte b) {
        super(2, continuation);
        this.type = b;
        this.owner = baseActivity;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return invoke(obj, obj2);
    }

    /**
     * Both branches do the same thing: build a new instance holding the continuation and flag, run
     * its body with the unit value, and return unit. This instance itself is never run.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (b) {
            case 0:
                ((DelayedActionCoroutine) create((Continuation) obj2, (Boolean) obj)).invokeSuspend(unitValue);
                return unitValue;
            default:
                ((DelayedActionCoroutine) create((Continuation) obj2, (Boolean) obj)).invokeSuspend(unitValue);
                return unitValue;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Type 0 makes a type-0 copy, and every other type makes a type-1 copy, so type 7 gives 1.
        // The Boolean cast throws if obj is not a Boolean, and unboxing a null throws.
        switch (this.type) {
            case 0:
                DelayedActionCoroutine first = new DelayedActionCoroutine(this.owner, continuation, (byte) 0);
                first.enabled = ((Boolean) obj).booleanValue();
                return first;
            default:
                DelayedActionCoroutine second = new DelayedActionCoroutine(this.owner, continuation, (byte) 1);
                second.enabled = ((Boolean) obj).booleanValue();
                return second;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        BaseActivity baseActivity = this.owner;
        boolean enabled = this.enabled;
        switch (b) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                if (enabled) {
                    // Type 0 requests mode 60 and other types mode 50. A false flag leaves the
                    // mode as it was.
                    baseActivity.setRefreshRateMode(60);
                }
                return unitValue;
            default:
                ResultUtils.throwOnFailure(obj);
                if (enabled) {
                    baseActivity.setRefreshRateMode(50);
                }
                return unitValue;
        }
    }
}
