/*
 * Builds a WindowInsetsCompat from a platform WindowInsets.Builder, first applying the base
 * class's pending insets and then clearing any overridden insets on the result.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatBuilder extends WindowInsetsBuilderBase {

    public final WindowInsets.Builder insetsBuilder = InsetsBuilders.newBuilder();

    public WindowInsetsCompatBuilder() {
    }

    @Override
    public WindowInsetsCompat build() {
        applyPendingInsets();
        WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(this.insetsBuilder.build(), null);
        result.impl.setOverriddenInsets(null);
        return result;
    }
}
