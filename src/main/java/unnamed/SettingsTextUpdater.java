/*
 * Sets a TextView to the short-formatted current server time, as a two-argument suspend lambda.
 * invoke makes a fresh instance bound to the given continuation through create, then at once runs
 * that copy's updateText with the unit value, so each call works on its own copy. The kind byte
 * only picks a switch branch. All five branches do the same work, so kind never changes the
 * result. Every copy that create makes shares the same text view.
 */
package unnamed;

import android.widget.TextView;

public final class SettingsTextUpdater extends SuspendLambda implements SuspendFunction {

    /**
     * Carried into each copy by create: values 0 to 3 are kept as they are and any other value
     * becomes 4.
     */
    public final byte kind;
    public final TextView textView;

    public SettingsTextUpdater(TextView textView, Continuation continuation, byte kind) {
        // Arity 2 matches invoke, which takes the value and the continuation.
        super(2, continuation);
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public final Object invoke(Object value, Object cont) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        // The first argument is cast to UnitValue, so callers must pass the unit value; any other
        // type fails here with a ClassCastException.
        UnitValue input = (UnitValue) value;
        Continuation continuation = (Continuation) cont;
        switch (kind) {
            case 0:
                ((SettingsTextUpdater) create(continuation, input)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SettingsTextUpdater) create(continuation, input)).invokeSuspend(unit);
                return unit;
            case 2:
                ((SettingsTextUpdater) create(continuation, input)).invokeSuspend(unit);
                return unit;
            case 3:
                ((SettingsTextUpdater) create(continuation, input)).invokeSuspend(unit);
                return unit;
            default:
                ((SettingsTextUpdater) create(continuation, input)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte kind = this.kind;
        TextView textView = this.textView;
        switch (kind) {
            case 0:
                return new SettingsTextUpdater(textView, continuation, (byte) 0);
            case 1:
                return new SettingsTextUpdater(textView, continuation, (byte) 1);
            case 2:
                return new SettingsTextUpdater(textView, continuation, (byte) 2);
            case 3:
                return new SettingsTextUpdater(textView, continuation, (byte) 3);
            default:
                return new SettingsTextUpdater(textView, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0:
                // This runs before the text is set, so if it throws, the view keeps its old text.
                ResultUtils.throwOnFailure(obj);
                TextView textView = this.textView;
                Boolean bool = DateTimeFormatUtils.is24HourFormat;
                // Reads the server clock when this step runs, not when the lambda was built.
                textView.setText(DateTimeFormatUtils.formatShortDate(SecureStore.clock.serverNowMillis()));
                return UnitValue.INSTANCE;
            case 1:
                ResultUtils.throwOnFailure(obj);
                TextView textView2 = this.textView;
                Boolean bool2 = DateTimeFormatUtils.is24HourFormat;
                textView2.setText(DateTimeFormatUtils.formatShortDate(SecureStore.clock.serverNowMillis()));
                return UnitValue.INSTANCE;
            case 2:
                ResultUtils.throwOnFailure(obj);
                TextView textView3 = this.textView;
                Boolean bool3 = DateTimeFormatUtils.is24HourFormat;
                textView3.setText(DateTimeFormatUtils.formatShortDate(SecureStore.clock.serverNowMillis()));
                return UnitValue.INSTANCE;
            case 3:
                ResultUtils.throwOnFailure(obj);
                TextView textView4 = this.textView;
                Boolean bool4 = DateTimeFormatUtils.is24HourFormat;
                textView4.setText(DateTimeFormatUtils.formatShortDate(SecureStore.clock.serverNowMillis()));
                return UnitValue.INSTANCE;
            default:
                ResultUtils.throwOnFailure(obj);
                TextView textView5 = this.textView;
                Boolean bool5 = DateTimeFormatUtils.is24HourFormat;
                textView5.setText(DateTimeFormatUtils.formatShortDate(SecureStore.clock.serverNowMillis()));
                return UnitValue.INSTANCE;
        }
    }
}
