/*
 * Runs one of several actions on a received value, chosen by kind. Kind 0 and the default branch
 * (used by kind 3) react to a WatchState on the search and home screens. Kind 1 adds a button to a
 * card dialog. Kind 2 loads a category's binary record file into a ListDbWriter. The record import
 * registers categories first, then reads fixed-layout records until end of file, checks for
 * cancellation every 500 records, and closes the stream on both normal and failing exits. Any
 * Throwable leaves apply2 unwrapped through relanzar.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.nucleo.ui.BuscarActivity;
import app.nucleo.ui.InicioActivity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;

public final class CatalogLoader implements ObjectTransformer {
    public final byte kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * The meaning depends on the kind: it is the label in the coroutines, the button text in kind
     * 1, and the fallback category name in kind 2.
     */
    public final String name;

    /**
     * Builds the search-screen variant (kind 0).
     */
    public CatalogLoader(BuscarActivity activity, StreamItem item, Boolean marcado, String nombre) {
        kind = 0;
        this.arg1 = activity;
        this.arg2 = item;
        this.arg3 = marcado;
        this.name = nombre;
    }

    @Override
    public final Object apply2(Object valor) {
        try {
            byte tipo = this.kind;
            String nombre = this.name;
            WatchState visto = WatchState.VISTO;
            UnitValue resultado = UnitValue.INSTANCE;
            Object tercero = this.arg3;
            Object segundo = this.arg2;
            Object primero = this.arg1;
            switch (tipo) {
                case 0: {
                    BuscarActivity activity = (BuscarActivity) primero;
                    StreamItem item = (StreamItem) segundo;
                    Boolean marcado = (Boolean) tercero;
                    // Only VISTO launches the channel-load coroutine; any other state, including
                    // null, loads the item's profile instead.
                    if ((WatchState) valor == visto) {
                        Coroutines.launch(activity.scope, null, new ChannelLoadCoroutine(activity, marcado, nombre, item, null, (byte) 1), 3);
                    } else {
                        int valorInicial = BuscarActivity.VALOR_INICIAL;
                        activity.cargarPerfil(item);
                    }
                    return resultado;
                }
                case 1: {
                    Dialog dialog = (CardDialog) primero;
                    ContactStyle estilo = (ContactStyle) segundo;
                    Task tarea = (Task) tercero;
                    CardDialog tarjeta = (CardDialog) valor;
                    tarjeta.getClass();
                    Context context = dialog.getContext();
                    context.getClass();
                    // The button uses the given style and name, and a click handler that holds
                    // both the task and the card.
                    View vista = TextFactory.createButton(context, estilo, nombre, 0, 24);
                    vista.setOnClickListener(new ClickHandler(tarea, tarjeta, (byte) 12));
                    ViewGroup botonera = tarjeta.buttons;
                    // The card's button row must already exist; otherwise throwUninitialized is
                    // called and nothing is added.
                    if (botonera == null) {
                        AppUtils.throwUninitialized("botonera");
                        throw null;
                    }
                    botonera.addView(vista);
                    return resultado;
                }
                case 2: {
                    AdapterHelper helper = (AdapterHelper) primero;
                    ContentType categoria = (ContentType) segundo;
                    Task tarea = (Task) tercero;
                    ListDbWriter escritor = (ListDbWriter) valor;
                    escritor.getClass();
                    Set extensiones = M3uLoader.videoExtensions;
                    nombre.getClass();
                    // Categories are registered before any items, and an empty key takes the name:
                    // "" maps to name, while "Deportes" maps to itself.
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) MapUtils.getValue((LinkedHashMap) helper.categoriesByType, categoria)).entrySet()) {
                        String key = (String) entry.getKey();
                        escritor.putCategory(key, key.length() == 0 ? nombre : key);
                    }
                    // Records are read until end of file; the layout depends on the category type
                    DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream((File) MapUtils.getValue((LinkedHashMap) helper.filesByType, categoria)), 65536));
                    try {
                        SeenSet vistos = new SeenSet();
                        int iteracion = 0;
                        int orden = 0;
                        while (true) {
                            iteracion++;
                            // Cancellation is checked on every 500th pass (500, 1000, and so on);
                            // when the task returns false, loading stops with a
                            // CancellationException.
                            if (iteracion % 500 == 0 && !(Boolean) tarea.invoke()) {
                                throw new CancellationException("carga cancelada");
                            }
                            long readLong;
                            try {
                                // Each record starts with a long id. An EOFException here ends the
                                // loop normally, but one hit partway through a record goes to the
                                // outer handler.
                                readLong = stream.readLong();
                            } catch (EOFException e) {
                                break;
                            }
                            // Ordinal 0 reads the longest layout (with a DRM flag and year data),
                            // ordinal 1 reads the single-item layout, and ordinal 2 reads series
                            // plus link records. Ordinal 3 and higher throw. The read order must
                            // match the file exactly.
                            int ordinal = categoria.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            throw new UnsupportedOperation();
                                        }
                                        throw new IllegalStateException("los episodios van con su serie");
                                    }
                                    String titulo = stream.readUTF();
                                    String codigo = stream.readUTF();
                                    String url = stream.readUTF();
                                    boolean marca = stream.readBoolean();
                                    long valorLargo = stream.readLong();
                                    int numero1 = stream.readInt();
                                    int numero2 = stream.readInt();
                                    String grupo = stream.readUTF();
                                    String logo = stream.readUTF();
                                    String epg = stream.readUTF();
                                    String descripcion = stream.readUTF();
                                    // The series itself is written only once
                                    if (vistos.add(readLong)) {
                                        PatternMatcher patron = MovieInfo.seasonPattern;
                                        codigo.getClass();
                                        int temporadaNum = PlayerUtils.parseSeasonNumber(codigo);
                                        TitleInfo parsed = TitleParser.parseTitle(codigo);
                                        titulo.getClass();
                                        String limpio = parsed.title;
                                        url.getClass();
                                        // orden grows only when a new series id is seen, so
                                        // distinct series are numbered 1, 2, 3 in file order.
                                        orden++;
                                        ListDbWriter.insertItemDefaults(escritor, readLong, titulo, limpio, url, orden, "", "", 0L, marca, temporadaNum, 0, parsed.tags, null, null, 12288);
                                    }
                                    grupo.getClass();
                                    logo.getClass();
                                    url.getClass();
                                    epg.getClass();
                                    descripcion.getClass();
                                    // A link row is added for every record, including repeats of
                                    // an id whose series was already written.
                                    escritor.insertLink(readLong, valorLargo, numero1, numero2, grupo, logo, url, epg, descripcion);
                                    continue;
                                }
                                String titulo = stream.readUTF();
                                String codigo = stream.readUTF();
                                String url = stream.readUTF();
                                int numero1 = stream.readInt();
                                String grupo = stream.readUTF();
                                boolean marca = stream.readBoolean();
                                String logo = stream.readUTF();
                                String epg = stream.readUTF();
                                PatternMatcher patron = MovieInfo.seasonPattern;
                                codigo.getClass();
                                int temporadaNum = PlayerUtils.parseSeasonNumber(codigo);
                                Integer temporadaObj = temporadaNum;
                                // The season comes from parseSeasonNumber when it is positive,
                                // else from the second part of extract parsed in base 10, else 0;
                                // for example, 0 and "3" give 3.
                                if (temporadaNum <= 0) {
                                    temporadaObj = null;
                                }
                                int temporadaFinal;
                                if (temporadaObj != null) {
                                    temporadaFinal = temporadaObj;
                                } else {
                                    String texto = (String) TextFormatter2.extract(codigo).second;
                                    Integer entero;
                                    if (texto != null) {
                                        entero = StringParsing.toIntOrNull(10, texto);
                                    } else {
                                        entero = null;
                                    }
                                    temporadaFinal = entero != null ? entero.intValue() : 0;
                                }
                                TitleInfo parsed = TitleParser.parseTitle(codigo);
                                titulo.getClass();
                                String limpio = parsed.title;
                                url.getClass();
                                grupo.getClass();
                                String descripcion = parsed.tags;
                                logo.getClass();
                                epg.getClass();
                                escritor.insertItem(readLong, titulo, limpio, url, numero1, grupo, "", 0L, marca, temporadaFinal, 0, descripcion, logo, epg);
                                continue;
                            }
                            String titulo = stream.readUTF();
                            String codigo = stream.readUTF();
                            String url = stream.readUTF();
                            int numero1 = stream.readInt();
                            String grupo = stream.readUTF();
                            boolean marca = stream.readBoolean();
                            String logo = stream.readUTF();
                            String epg = stream.readUTF();
                            boolean marca1 = stream.readBoolean();
                            String descripcion = stream.readUTF();
                            String extra = stream.readUTF();
                            int numero2 = stream.readInt();
                            int numero3 = stream.readInt();
                            titulo.getClass();
                            codigo.getClass();
                            url.getClass();
                            grupo.getClass();
                            logo.getClass();
                            // When the flag is set, "!drm":"1" is merged into the epg JSON, and an
                            // empty or unparsable epg starts a new object, so "" becomes
                            // {"!drm":"1"}.
                            if (marca1) {
                                epg.getClass();
                                JSONObject objeto;
                                if (epg.length() == 0) {
                                    objeto = new JSONObject();
                                } else {
                                    try {
                                        objeto = new JSONObject(epg);
                                    } catch (Exception e) {
                                        objeto = new JSONObject();
                                    }
                                }
                                epg = objeto.put("!drm", "1").toString();
                                epg.getClass();
                            }
                            epg.getClass();
                            ListDbWriter.insertItemDefaults(escritor, readLong, titulo, codigo, url, numero1, "", grupo, 0L, marca, 0, 0, null, logo, epg, 3584);
                            descripcion.getClass();
                            extra.getClass();
                            Integer anio = numero3;
                            // Integer.MIN_VALUE marks a missing value and is stored as null; any
                            // other number is kept.
                            escritor.insertYear(readLong, numero2, descripcion, extra, numero3 != Integer.MIN_VALUE ? anio : null);
                        }
                    } catch (Throwable error) {
                        // On any error the stream is closed through closeFinally together with the
                        // error and the error is thrown again; the normal end-of-file path closes
                        // it just after the loop.
                        try {
                            throw error;
                        } finally {
                            ResultUtils.closeFinally(stream, error);
                        }
                    }
                    stream.close();
                    return resultado;
                }
                default: {
                    InicioActivity inicio = (InicioActivity) primero;
                    AppScope ambito = inicio.scope;
                    StreamItem item = (StreamItem) segundo;
                    Boolean marcado = (Boolean) tercero;
                    WatchState estado = (WatchState) valor;
                    if (estado == visto) {
                        // VISTO launches the channel-load coroutine variant 3; any other state
                        // launches ActionContinuation instead.
                        Coroutines.launch(ambito, null, new ChannelLoadCoroutine(inicio, marcado, nombre, item, null, (byte) 3), 3);
                    } else {
                        int[] cardViewIds = InicioActivity.cardViewIds;
                        Coroutines.launch(ambito, null, new ActionContinuation(inicio, nombre, item, null, (byte) 4), 3);
                    }
                    return resultado;
                }
            }
        } catch (Throwable error) {
            throw relanzar(error);
        }
    }
    /**
     * The unchecked generic cast is erased, so the original Throwable, including checked ones, is
     * thrown unwrapped; the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException relanzar(Throwable thrown) throws T { throw (T) thrown; }

    /**
     * Builds the home-screen variant; kind 3 has no case of its own and runs the default branch.
     */
    public CatalogLoader(InicioActivity inicio, String nombre, StreamItem item, Boolean marcado) {
        kind = 3;
        this.arg1 = inicio;
        this.name = nombre;
        this.arg2 = item;
        this.arg3 = marcado;
    }

    /**
     * The kind is supplied directly; the record import casts the enum to ContentType (the key of
     * M3uLoader's files and categories) and the task to Task.
     */
    public CatalogLoader(Object primero, Enum segundo, String nombre, Task tercero, byte tipo) {
        this.kind = tipo;
        this.arg1 = primero;
        this.arg2 = segundo;
        this.name = nombre;
        this.arg3 = tercero;
    }
}
