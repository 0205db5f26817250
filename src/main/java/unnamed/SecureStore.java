/*
 * Three small services that R8 merged behind one class, picked by kind. The storage cipher seals
 * what the app keeps about a list's connection (servers, user, password, address) with AES-GCM
 * under a random key kept in the no-backup folder ("llave_listas"), so backups and copies of the
 * files do not carry the credentials. The server clock gives the time the service server
 * reported, carried on by the elapsed-time clock, so a changed device date does not move it
 * (currentMillis is null until the server has answered; serverNowMillis then falls back to the
 * device clock). The rest are helpers for the screens: the open options popup, starting an
 * activity that may be missing, the text sent when a person shares the licence data, and what an
 * error card shows for each EventType (buildErrorState).
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateFormat;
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
import java.util.ArrayList;
import java.util.Date;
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

    /** A ready-made menu (content) under anchor, kept in menuWindow until it closes, as showMenuPopup does. */
    public static PopupWindow showAnchoredMenu(View anchor, View content, boolean selectAnchor, int width, boolean focusable) {
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
        anchor.setSelected(selectAnchor);
        popup.setOnDismissListener(new PopupDismissListener(selectAnchor, anchor, popup));
        menuWindow = popup;
        popup.showAsDropDown(anchor);
        return popup;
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

    // ── error cards ──

    /** An event's title and text (0: none of its own), in EventType's order. */
    private static final int[][] ERROR_TEXTS = {
            {R.string.error_incorrecta_titulo, R.string.error_incorrecta_texto},
            {R.string.error_cuenta_invalida_titulo, R.string.error_cuenta_invalida_texto},
            {R.string.error_prohibida_titulo, R.string.error_prohibida_texto},
            {R.string.error_cuenta_vencida_titulo, R.string.error_cuenta_vencida_texto},
            {R.string.error_cuenta_estado_titulo, R.string.error_cuenta_estado_texto},
            {R.string.error_cuenta_otro_titulo, R.string.error_cuenta_otro_texto},
            {R.string.error_vencida_titulo, R.string.error_cuenta_vencida_texto},
            {R.string.error_sin_acceso_titulo, R.string.error_sin_acceso_texto},
            {R.string.error_no_responde_titulo, R.string.error_no_responde_texto},
            {R.string.error_servidor_fallo_titulo, R.string.error_no_responde_texto},
            {R.string.error_servidor_otro_titulo, 0},
            {R.string.error_no_encontrada_titulo, R.string.error_s404_texto},
            {R.string.error_redireccion_titulo, R.string.error_redireccion_texto},
            {R.string.error_limite_titulo, R.string.error_limite_texto},
            {R.string.error_ancho_banda_titulo, R.string.error_no_responde_texto},
            {R.string.error_bloqueada_titulo, R.string.error_bloqueada_texto},
            {R.string.error_restringida_legal_titulo, R.string.error_bloqueada_texto},
            {R.string.error_insegura_titulo, R.string.error_insegura_texto},
            {R.string.error_dns_servidor_titulo, R.string.error_dns_servidor_texto},
            {R.string.error_pausa_panel_titulo, R.string.error_pausa_panel_texto},
            {R.string.error_temporal_titulo, 0},
            {R.string.error_lista_invalida_titulo, R.string.error_lista_invalida_texto},
            {R.string.error_r001_titulo, R.string.error_r001_texto},
            {R.string.error_dns_titulo, R.string.error_dns_texto},
            {R.string.error_tiempo_titulo, R.string.error_tiempo_texto},
            {R.string.error_r002_titulo, R.string.error_r002_texto},
            {R.string.error_r005_titulo, R.string.error_tiempo_texto},
            {R.string.error_actualizacion_titulo, 0},
            {R.string.error_hora_titulo, R.string.error_hora_texto},
            {R.string.error_certificado_titulo, R.string.error_certificado_texto},
            {R.string.error_sin_espacio_titulo, R.string.error_sin_espacio_texto},
    };

    /**
     * The error card of event for what failed (content; null: the list): icon, title, text, code, the
     * buttons (network settings when settings can be opened; the lists when noList, another list
     * otherwise; retry last) and a line with the expiry date or the wait (time) and the account's
     * connections in use.
     */
    public static ErrorState buildErrorState(Context context, EventType event, ContentKind content, Long time,
            Integer inUse, Integer total, boolean settings, boolean noList) {
        int text = ERROR_TEXTS[event.ordinal()][1];
        ArrayList<ButtonAction> actions = new ArrayList<>();
        boolean waits = event == EventType.LIMITE || event == EventType.PAUSA_PANEL || event == EventType.TEMPORAL;
        int icon;
        switch (event.menu) {
            case RED:
                icon = R.drawable.ic_sin_internet;
                if (settings) actions.add(ButtonAction.AJUSTES_RED);
                break;
            case CUENTA:
                icon = R.drawable.ic_candado;
                actions.add(ButtonAction.REVISAR_LISTA);
                break;
            case SERVIDOR:
                icon = waits ? R.drawable.ic_reloj_espera : R.drawable.ic_error;
                if (event == EventType.LIMITE) actions.add(ButtonAction.LIBERAR);
                if (content == ContentKind.CANAL) actions.add(ButtonAction.SIGUIENTE_CANAL);
                break;
            default:
                icon = event == EventType.SIN_ESPACIO ? R.drawable.ic_espacio : R.drawable.ic_error;
                if (event == EventType.HORA || event == EventType.CERTIFICADO) actions.add(ButtonAction.AJUSTES_FECHA);
        }
        if (event.menu != MenuSection.RED && content != ContentKind.AGREGAR && content != ContentKind.CANAL) {
            actions.add(noList ? ButtonAction.SUS_LISTAS : ButtonAction.OTRA_LISTA);
        }
        actions.add(ButtonAction.REINTENTAR);
        ArrayList<String> extra = new ArrayList<>();
        if (time != null) {
            Date date = new Date(time);
            extra.add(event == EventType.CUENTA_VENCIDA || event == EventType.VENCIDA
                    ? context.getString(R.string.error_vencio_el, DateFormat.getDateFormat(context).format(date))
                    : context.getString(R.string.error_volver_a_las, DateFormat.getTimeFormat(context).format(date)));
        }
        if (inUse != null && total != null) {
            extra.add(context.getString(R.string.error_conexiones, inUse, total));
        }
        return new ErrorState(icon, errorTitle(context, event), text != 0 ? context.getString(text) : null,
                context.getString(R.string.codigo_error, BidiText.wrapLtr(event.code)), actions, String.join("\n", extra));
    }

    /** buildErrorState with the arguments whose mask bit is set (4 content ... 64 settings) left out. */
    public static ErrorState buildErrorState(Context context, EventType event, ContentKind content, Long time,
            Integer inUse, Integer total, boolean settings, int mask) {
        return buildErrorState(context, event, (mask & 4) != 0 ? null : content, (mask & 8) != 0 ? null : time,
                (mask & 16) != 0 ? null : inUse, (mask & 32) != 0 ? null : total, (mask & 64) == 0 && settings, false);
    }

    /** The title an error card of event shows. */
    public static String errorTitle(Context context, EventType event) {
        return context.getString(ERROR_TEXTS[event.ordinal()][0]);
    }

    /** errorTitle, as the callers that pass the card's other facts call it. */
    public static String errorTitleDefault(Context context, EventType event, Long time, Integer inUse, Integer total, int mask) {
        return errorTitle(context, event);
    }
}
