/*
 * Three small services that R8 merged behind one class, picked by kind. The storage cipher seals
 * what the app keeps about a list's connection (servers, user, password, address) with AES-GCM
 * under a random key kept in the no-backup folder ("llave_listas"), so backups and copies of the
 * files do not carry the credentials. The server clock gives the time the service server
 * reported, carried on by the elapsed-time clock, so a changed device date does not move it
 * (currentMillis is null until the server has answered; serverNowMillis then falls back to the
 * device clock). The rest are helpers for the screens: the open options popup, starting an
 * activity that may be missing, and the text sent when a person shares the licence data.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.xenoplayer.tv.R;

public final class SecureStore {
    public static final SecureStore INSTANCE = new SecureStore((byte) 0);
    public static final SecureStore instance = INSTANCE;
    /** The storage cipher. */
    public static final SecureStore KIND_2 = new SecureStore((byte) 2);
    public static final SecureStore KIND_13 = new SecureStore((byte) 13);
    /** The server clock under the names its readers use. */
    public static final SecureStore clock = INSTANCE;
    public static final SecureStore serverClock = INSTANCE;
    public static final SecureStore principal = INSTANCE;
    public static final SecureStore shared = INSTANCE;
    public static final SecureStore CLOCK = INSTANCE;

    /** The options popup on screen, if any; its dismiss listener clears it. */
    public static PopupWindow menuWindow;

    private static final String PREFIX = "c1:";
    private static byte[] key;

    public final byte kind;

    public SecureStore(byte kind) {
        this.kind = kind;
    }

    // ── storage cipher ──

    private static synchronized byte[] key() throws Exception {
        if (key != null) return key;
        Context context = ServiceLocator.context;
        if (context == null) throw new IllegalStateException("sin contexto");
        File file = new File(context.getNoBackupFilesDir(), "llave_listas");
        byte[] bytes = new byte[32];
        if (file.length() == 32) {
            try (FileInputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < 32) {
                    int n = in.read(bytes, read, 32 - read);
                    if (n < 0) throw new java.io.EOFException();
                    read += n;
                }
            }
        } else {
            new SecureRandom().nextBytes(bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        }
        key = bytes;
        return key;
    }

    /** The text sealed for storage: "c1:" and the base64 of the nonce and the ciphertext. */
    public final String encryptForStorage(String text) {
        try {
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, all, 0, nonce.length);
            System.arraycopy(sealed, 0, all, nonce.length, sealed.length);
            return PREFIX + Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("no se pudo cifrar", e);
        }
    }

    public final String encrypt(String text) {
        return encryptForStorage(text);
    }

    /** The text encryptForStorage sealed, or null when it cannot be opened. */
    public final String decryptStored(String stored) {
        if (stored == null || !stored.startsWith(PREFIX)) return null;
        try {
            byte[] all = Base64.decode(stored.substring(PREFIX.length()), Base64.NO_WRAP);
            if (all.length < 12 + 16) return null;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w("Cifrado", "no se pudo abrir (" + e.getClass().getSimpleName() + ")");
            return null;
        }
    }

    // ── server clock ──

    /** The server's time now, or null while the server has not told it. */
    public final Long currentMillis() {
        long serverTime;
        long serverTimeAt;
        synchronized (ServerSync.class) {
            serverTime = ServerSync.serverTime;
            serverTimeAt = ServerSync.serverTimeAt;
        }
        if (serverTime <= 0L) return null;
        return serverTime + (SystemClock.elapsedRealtime() - serverTimeAt);
    }

    public final Long currentTime() {
        return serverNowMillis();
    }

    public final Long syncedNow() {
        return currentMillis();
    }

    /** The server's time now, or the device's while the server has not told it. */
    public final long serverNowMillis() {
        Long server = currentMillis();
        return server != null ? server : System.currentTimeMillis();
    }

    public final long current() {
        return serverNowMillis();
    }

    // ── screen helpers ──

    /** Starts intent; when no app can take it, what is named in the log and, with toast, shown. */
    public static boolean startActivitySafely(Activity activity, Intent intent, String what, boolean toast) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("Pantalla", "no se pudo abrir " + what + " (" + e.getClass().getSimpleName() + ")");
            if (toast) {
                Toast.makeText(activity, what, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    /** The text a person sends to get help with the licence: the device label and code. */
    public static String formatCopyMessage(Activity activity, String code, String label) {
        return label + ": " + code;
    }

    /**
     * The options menu under anchor: a row an option (its icon before its label; a disabled one
     * cannot be picked), the picked index to onPick.apply2. It replaces an open one and stays in
     * menuWindow until it closes; selectAnchor keeps the anchor selected meanwhile.
     */
    public static void showMenuPopup(View anchor, List options, boolean selectAnchor, ObjectTransformer onPick) {
        Context context = anchor.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(context.getColor(R.color.sup));
        int width = (int) (280 * context.getResources().getDisplayMetrics().density);
        PopupWindow popup = new PopupWindow(column, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < options.size(); i++) {
            TrackOption option = (TrackOption) options.get(i);
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.fila_opcion, column, false);
            row.setText(option.label);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0);
            row.setEnabled(option.enabled);
            Integer index = i;
            row.setOnClickListener(v -> {
                popup.dismiss();
                onPick.apply2(index);
            });
            column.addView(row);
        }
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
        anchor.setSelected(selectAnchor);
        popup.setOnDismissListener(new PopupDismissListener(selectAnchor, anchor, popup));
        menuWindow = popup;
        popup.showAsDropDown(anchor);
        if (column.getChildCount() > 0) {
            column.getChildAt(0).requestFocus();
        }
    }
}
