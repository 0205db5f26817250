/*
 * Base inset implementation that reports nothing: inset queries give InsetsValues.NONE, flags give
 * false, a, b and c return the wrapped insets unchanged, and setters do nothing. equals and
 * hashCode compare only n, m, k, i and e, so instances reporting the same values are equal
 * whatever they wrap.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsCompat2 {
    /**
     * Built once at class load: a builder picked by SDK level (34, 30, 29, or older) yields
     * insets, then b, a, b and c on successive impls give the shared value.
     */
    public static final WindowInsetsCompat CONSUMED_INSETS;
    public final WindowInsetsCompat insets;

    public WindowInsetsCompat2(WindowInsetsCompat windowInsetsCompat) {
        this.insets = windowInsetsCompat;
    }

    public void d(View view) {
    }

    public void r(InsetsValues insetsValues) {
    }

    public void s(int value) {
    }

    public WindowInsetsCompat a() {
        return this.insets;
    }

    public WindowInsetsCompat b() {
        return this.insets;
    }

    public WindowInsetsCompat c() {
        return this.insets;
    }

    public DisplayCutoutCompat e() {
        return null;
    }

    public InsetsValues g(int typeMask) {
        // Masks with bit 8, the type the warning calls IME, get a warning and null instead of
        // NONE.
        if ((typeMask & 8) == 0) {
            return InsetsValues.NONE;
        }
        ErrorLog.warn("Unable to query the maximum insets for IME");
        return null;
    }

    /**
     * h, j and l delegate to k, so a subclass overriding k changes all three.
     */
    public InsetsValues h() {
        return k();
    }

    public InsetsValues i() {
        return InsetsValues.NONE;
    }

    public InsetsValues j() {
        return k();
    }

    public InsetsValues k() {
        return InsetsValues.NONE;
    }

    public InsetsValues l() {
        return k();
    }

    public boolean m() {
        return false;
    }

    public boolean n() {
        return false;
    }

    public boolean o(int typeMask) {
        // Reports true for every mask.
        return true;
    }

    public void p(InsetsValues[] insetsValuesArr) {
    }

    public void q(WindowInsetsCompat windowInsetsCompat) {
    }

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        CONSUMED_INSETS = (sdkInt >= 34 ? new WindowInsetsCompatApi34()
                : sdkInt >= 30 ? new WindowInsetsCompatApi30()
                : sdkInt >= 29 ? new WindowInsetsCompatBuilder()
                : new WindowInsetsCompatApi20()).b().impl.a().impl.b().impl.c();
    }

    public InsetsValues f(int typeMask) {
        return InsetsValues.NONE;
    }

    @Override
    public int hashCode() {
        return Objects.hash(n(), m(), k(), i(), e());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat2)) {
            return false;
        }
        WindowInsetsCompat2 windowInsetsCompat2 = (WindowInsetsCompat2) obj;
        return n() == windowInsetsCompat2.n() && m() == windowInsetsCompat2.m() && Objects.equals(k(), windowInsetsCompat2.k()) && Objects.equals(i(), windowInsetsCompat2.i()) && Objects.equals(e(), windowInsetsCompat2.e());
    }
}
