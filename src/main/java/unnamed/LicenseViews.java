/*
 * Fills the licence views of the settings page from what the licence server said: the device data
 * (code and alias, or MAC), the renew card (through the provider, or the plans page with its QR)
 * and the heading of a status that has no wording of its own. No view here decides about the
 * licence; they only show the state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Calendar;

public final class LicenseViews {
    private LicenseViews() {
    }

    /** Gives every data line of the data block the row height of the given dimension. */
    public static void setRowHeight(View data, int dimenRes) {
        int height = data.getResources().getDimensionPixelSize(dimenRes);
        if (data instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) data;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setMinimumHeight(height);
            }
        }
    }

    /** Shows the device's code and alias, its MAC when it has one, and the note under them. */
    public static void bindData(View data, LicenseIdentity identity, String note) {
        Context context = data.getContext();
        TextView code = (TextView) data.findViewById(R.id.estado_codigo);
        TextView mac = (TextView) data.findViewById(R.id.estado_mac);
        TextView detail = (TextView) data.findViewById(R.id.estado_detalle);
        String codeText = null;
        if (identity != null && identity.code != null) {
            codeText = context.getString(R.string.lic_codigo_alias, DateTimeFormatUtils.wrapLtr(identity.code),
                    DateTimeFormatUtils.wrapLtr(identity.label != null ? identity.label : ""));
        }
        setLine(code, codeText);
        setLine(mac, identity instanceof MacIdentity && ((MacIdentity) identity).mac != null
                ? context.getString(R.string.dato_mac) + " " + DateTimeFormatUtils.wrapLtr(((MacIdentity) identity).mac) : null);
        setLine(detail, note);
    }

    /**
     * Shows how to renew: through the provider when the renewal is in the provider's hands,
     * otherwise the plans page, whose address and QR are shown on a MAC or trial licence too.
     */
    public static void bindRenew(View card, RenewalInfo renewal, boolean trial, boolean mac, Object scope) {
        Context context = card.getContext();
        TextView title = (TextView) card.findViewById(R.id.renovar_titulo);
        TextView text = (TextView) card.findViewById(R.id.renovar_texto);
        TextView address = (TextView) card.findViewById(R.id.qr_direccion);
        ImageView qr = (ImageView) card.findViewById(R.id.qr);
        boolean provider = renewal instanceof ProviderRenewal || renewal == ProviderManaged.INSTANCE;
        title.setText(provider ? R.string.lic_renovar_titulo : R.string.ver_planes_renovar);
        text.setText(provider ? R.string.lic_ajustes_para_proveedor : R.string.lic_ajustes_para_renovar);
        address.setVisibility(provider ? View.GONE : View.VISIBLE);
        qr.setVisibility(provider ? View.GONE : View.VISIBLE);
        if (!provider) {
            address.setText(DateTimeFormatUtils.wrapLtr(DateFormats.PLANES_URL));
            int size = qr.getLayoutParams() != null && qr.getLayoutParams().width > 0 ? qr.getLayoutParams().width
                    : context.getResources().getDimensionPixelSize(R.dimen.e6) * 4;
            Bitmap bitmap = SharedUtils.encodeQrBitmap("https://" + DateFormats.PLANES_URL, size, EncodeOption.M);
            qr.setImageBitmap(bitmap);
        }
    }

    /** "Revisada: …" with the time of the last answer of the licence server, or nothing. */
    public static String lastSyncText(Context context, Long lastSyncMillis) {
        if (lastSyncMillis == null) {
            return "";
        }
        String when = DateTimeFormatUtils.formatLongDate(lastSyncMillis) + ", " + DateTimeFormatUtils.formatShortDate(lastSyncMillis);
        return context.getString(R.string.lic_revisada, when);
    }

    /** The start of the current local day, in epoch seconds, for a time in epoch seconds. */
    public static long today(long nowSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowSeconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /** Title and text of a status other than activa, prueba or vencida, as the server named it. */
    public static ValuePair statusText(Context context, String status, String expires) {
        if ("suspendida".equals(status)) {
            return new ValuePair(context.getString(R.string.lic_suspendida_titulo), null);
        }
        if ("pasada".equals(status)) {
            String date = expires != null ? DateTimeFormatUtils.formatStringDate(expires) : "";
            return new ValuePair(date.length() > 0 ? context.getString(R.string.lic_ajustes_vencida, date)
                    : context.getString(R.string.lic_vencida_titulo), null);
        }
        return new ValuePair(context.getString(R.string.lic_estado_otro, status), null);
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
