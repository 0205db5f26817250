/*
 * The phone page's QR code and the texts of an expired list account: the code AppUtils.encodeQr
 * draws reads back as the address it was given, and the expired screen's title tells "expires
 * today" from "expired", with or without a date.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrAndLicenceTextsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void qrCodeReadsBackAsTheAddress() throws Exception {
        String address = "http://192.168.1.20:8080/#4821";
        Bitmap bitmap = AppUtils.encodeQr(address, 300, EncodeOption.M);
        assertEquals(300, bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void expiredAccountTitleFollowsDaysAndDate() {
        assertEquals("La cuenta de tu lista vence hoy",
                CharUtils.formatTitle(context, new StatusInfo(StatusKind.VENCIDA, "2025-03-01", 0), "01/03/2025"));
        assertEquals("La cuenta de tu lista venció el 01/03/2025",
                CharUtils.formatTitle(context, new StatusInfo(StatusKind.VENCIDA, "2025-03-01", -2), "01/03/2025"));
        assertEquals("La cuenta de tu lista venció", CharUtils.formatTitle(context, new StatusInfo(StatusKind.VENCIDA, null, null), null));
    }
}
