/*
 * One Task type whose execute result depends on kind: it resets application state, throttles a
 * listener, draws a gradient bitmap, builds HTTP clients with different timeouts, or reads the
 * current channel title and playback state. The result may be UnitValue.INSTANCE, a Bitmap, an
 * HttpClient2, a String, a Boolean or null, so callers must know which kind they created. The
 * static fields it reads and writes belong to other classes and are shared by all instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;

import app.nucleo.ui.VivoActivity;
import app.nucleo.ui.VodActivity;

import java.util.concurrent.TimeUnit;

/**
 * Ejecuta una de varias tareas según {@code kind}.
 */
public final class TaskDispatcher2 implements Task {
   /**
    * Values 0 to 7 each have a case, and any other value, negative ones included, takes the
    * default client branch.
    */
   public final byte kind;

    /**
     * The screen argument is not kept; this constructor only selects kind 1.
     */
    public TaskDispatcher2(PlaylistListScreen screen){
        kind = 1;
    }

    @Override
    public final Object execute() {
        return switch (kind) {
            case 0 -> {
                AppState appState = AppState.INSTANCE;
                // Resets the session before marking the state inactive.
                AppState.session.reset();
                appState.setActive(false);
                yield UnitValue.INSTANCE;
            }
            case 1 -> {
                // Obtiene tiempo actual en milisegundos
                long now = SystemClock.elapsedRealtime();

                // Verifica si debe aceptarse el evento según el intervalo
                if (PlaylistListScreen.lastClickTime == 0 || now - PlaylistListScreen.lastClickTime >= 10000L) {
                    // lastClickTime is static, so the 10000 ms window is shared by every instance;
                    // e.g. a previous run at 5000 blocks a call at 12000 but allows one at 15000.
                    PlaylistListScreen.lastClickTime = now;
                    PlaylistListScreen.defaultListener.execute(); // Llama al método solo si pasó suficiente tiempo
                }

                yield UnitValue.INSTANCE;
            }
            case 2 -> {
                int height = 64; // Altura del degradado
                Bitmap b = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888); // Crea un bitmap de una sola columna

                Paint p = new Paint(); // Objeto de pintura
                // A null positions array spreads the palette colors evenly over the 64 rows, and
                // CLAMP repeats the edge colors beyond that span.
                Shader sh = new LinearGradient(
                        0, 0, 0, height,
                        ColorPalettes.PALETTE,
                        null, Shader.TileMode.CLAMP
                );
                p.setShader(sh); // Asocia el shader al Paint

                Canvas c = new Canvas(b); // Lienzo para dibujar sobre el bitmap
                c.drawRect(0, 0, 1, height, p); // Dibuja el degradado

                yield b;
            }
            case 3 -> {
                // Starts from a builder of the client held in SharedHttpClient.c().i and clears its proxy
                // before building a new client.
                HttpClient2Builder builder = ((HttpClient2) SharedHttpClient.c().i).newBuilder();
                builder.proxy = null;
                yield new HttpClient2(builder);
            }
            case 4 -> {
                int i = VivoActivity.DEFAULT_INDEX2;
                StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                ActivityConfig config = StreamPlayer.currentChannel;
                String title = null;
                if (config != null) {
                    // Hidden or inactive channels count as no channel, so the title stays null.
                    if (!config.active || config.hidden) {
                        config = null;
                    }
                    if (config != null) {
                        title = config.name;
                        // config is always active at this point, so a non-null displayName
                        // replaces name.
                        if (config.active) {
                            String displayName = config.displayName;
                            if (displayName != null) {
                                title = displayName;
                            }
                        }
                    }
                }
                yield title;
            }
            case 5 -> {
                int i = VivoActivity.DEFAULT_INDEX2;
                PlaybackState2 value = (PlaybackState2) StreamPlayer.playbackState.getValue();
                // Boxed to Boolean, true while playing or loading.
                yield value == PlaybackState2.REPRODUCIENDO || value == PlaybackState2.CARGANDO;
            }
            case 6 -> {
                int i = VodActivity.POSICION_INICIAL;
                yield null;
            }
            case 7 -> {
                HttpClient2Builder builder = ((HttpClient2) SharedHttpClient.c().i).newBuilder();
                builder.proxy = null;
                // Same as kind 3, plus a connect timeout of 90 in the builder's default unit.
                builder.connectTimeout(90L);
                yield new HttpClient2(builder);
            }
            default -> {
                HttpClient2Builder builder = ((HttpClient2) SharedHttpClient.c().i).newBuilder();
                builder.proxy = null;
                TimeUnit unit = TimeUnit.SECONDS;
                // The call timeout goes through ByteArrays.checkDuration with the label
                // timeout, 6 and SECONDS; connect is then set to 10 and read to 15 seconds.
                builder.callTimeout = ByteArrays.checkDuration("timeout", 6L, unit);
                builder.connectTimeout(10L);
                builder.readTimeout(15L, unit);
                yield new HttpClient2(builder);
            }
        };
    }

    public TaskDispatcher2(byte kind) {
        this.kind = kind;
    }
}
