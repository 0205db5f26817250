/*
 * Finds marks in the favorito and visto tables of one list and media type whose stored name no
 * longer agrees with the catalog item of the same id, and repairs them. For movies and series it
 * can also include marks with no stored name. Unless limpiarHuerfanos is set, marks whose joined
 * item has an equivalent title are renamed in place. All other marks are first moved to temporary
 * negative ids, then onto the id the search store finds, merging rows when that id is taken. For
 * series, episode rows follow their series' new id, and cached rows for the touched ids are
 * deleted; counts and id mappings come back in a ResolutionStats.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sincroniza las marcas (tablas favorito y visto) de una lista con los items del catálogo:
 * actualiza el nombre guardado de las marcas cuyo item cambió de nombre y mueve al id
 * correcto las marcas que quedaron apuntando a un id viejo.
 */
public final class MarkSync {

    /**
     * Every loop in sync walks the tables in this order, and the names are concatenated straight
     * into the SQL text.
     */
    public static final List TABLAS = ArrayUtils.asList(new String[]{"favorito", "visto"});
    public static final List tables = TABLAS;

    public final SQLiteDatabase db;
    public final String listId;
    public final ContentType mediaType;
    /**
     * Bound in this order to the lista and tipo placeholders of most queries, and as ?1 and ?2 in
     * the minimum-id query.
     */
    public final String[] listArgs;

    public MarkSync(SQLiteDatabase db, String listId, ContentType mediaType) {
        this.db = db;
        this.listId = listId;
        this.mediaType = mediaType;
        this.listArgs = new String[]{listId, String.valueOf((int) mediaType.codigo)};
    }

    /**
     * Corre la sincronización y devuelve los cambios aplicados: cantidades por tipo de
     * cambio, los ids reasignados por tabla y los ids cuyas cachés se borran.
     */
    public ResolutionStats sync(boolean limpiarHuerfanos, boolean resolverEnlaces,
                                SetDifference sesgoContextual, Map candidatosBarrido) {
        ResolutionStats resultado = new ResolutionStats();

        ArrayList<MarkEntry> marcas = new ArrayList<>();
        boolean esPeliculaOSerie = mediaType == ContentType.PELICULA
                || mediaType == ContentType.SERIE;
        // Las marcas sin nombre guardado solo se revisan en películas y series, y si se pidió
        // alguna de las dos pasadas
        boolean conHuerfanos = esPeliculaOSerie && (limpiarHuerfanos || resolverEnlaces);
        // Nameless marks get "" as name and category, so they are never looked up by name and can
        // only be moved to a temporary id or counted as unmatched. The m.id >= 0 filter leaves out
        // rows that already hold a temporary negative id. The item name is null when no item row
        // joins.
        if (conHuerfanos) {
            for (String tabla : (List<String>) TABLAS) {
                Cursor c = db.rawQuery(
                        Strings.concatAll("SELECT m.id, i.nombre FROM ", tabla,
                                " m LEFT JOIN item i ON i.lista = m.lista AND i.tipo = m.tipo"
                                + " AND i.id = m.id WHERE m.lista = ? AND m.tipo = ?"
                                + " AND m.nombre_marca IS NULL AND m.id >= 0"),
                        listArgs);
                try {
                    while (c.moveToNext()) {
                        marcas.add(new MarkEntry(tabla, c.getLong(0), "", "",
                                c.isNull(1) ? null : c.getString(1), false));
                    }
                } finally {
                    c.close();
                }
            }
        }

        // Holds the name and year hints passed to findId; it is only filled for movies and series.
        HashMap<MarkEntry, MarkInfo> infoPorMarca = new HashMap<>();
        for (String tabla : (List<String>) TABLAS) {
            Cursor c = db.rawQuery(
                    Strings.concatAll("SELECT m.id, m.nombre_marca, m.cat_marca, i.nombre,"
                            + " i.anio, m.anio_marca FROM ", tabla,
                            " m LEFT JOIN item i ON i.lista = m.lista AND i.tipo = m.tipo"
                            + " AND i.id = m.id WHERE m.lista = ? AND m.tipo = ?"
                            + " AND m.nombre_marca IS NOT NULL"),
                    listArgs);
            try {
                while (c.moveToNext()) {
                    long idMarca = c.getLong(0);
                    String swmBruto = c.getString(1);
                    String nombreActual = c.isNull(3) ? null : c.getString(3);
                    int anioActual = c.isNull(5) ? 0 : c.getInt(5);
                    MarkInfo mInfo = null;
                    if (esPeliculaOSerie) {
                        // A sweep candidate is used only if its name matches the mark's stored
                        // name. Otherwise the mark's own anio_marca builds the hint; for example,
                        // a stored year of 2004 yields MarkInfo(name, 2004, null, null, null).
                        MarkInfo info = (MarkInfo) candidatosBarrido.get(Long.valueOf(idMarca));
                        if (info != null && Coroutines.mismoNombre(info.nombre, swmBruto)) {
                            mInfo = info;
                        }
                        if (mInfo == null && anioActual > 0) {
                            mInfo = new MarkInfo(swmBruto, anioActual, null, null, null);
                        }
                    }
                    // Años conocidos que difieren en más de uno indican otro item con el mismo nombre
                    boolean anioDiscorde = limpiarHuerfanos
                            && mInfo != null && !c.isNull(4)
                            && mInfo.anio > 0 && c.getInt(4) > 0
                            && Math.abs(mInfo.anio - c.getInt(4)) > 1;
                    // The mark is dropped when the joined item still has an equivalent name and
                    // the years don't clash. For example, a hint year of 2004 against an item year
                    // of 2006 differs by 2, so that mark is kept as anioDiscorde even though the
                    // names match.
                    if (nombreActual != null
                            && Coroutines.mismoNombre(nombreActual, swmBruto)
                            && !anioDiscorde) {
                        continue;
                    }
                    // A null cat_marca becomes "", so findId never receives a null category.
                    MarkEntry mk = new MarkEntry(tabla, idMarca, swmBruto,
                            c.getString(2) == null ? "" : c.getString(2), nombreActual,
                            anioDiscorde);
                    if (mInfo != null) {
                        infoPorMarca.put(mk, mInfo);
                    }
                    marcas.add(mk);
                }
            } finally {
                c.close();
            }
        }
        // Returning here leaves every count at zero and deletes no cache rows.
        if (marcas.isEmpty()) {
            return resultado;
        }

        // Every non-empty name is prefetched in one call before the per-mark findId lookups. A
        // null id leaves the mark absent from match.
        RequestBuilder matcher = new RequestBuilder(db, listId, mediaType);
        int codigo = mediaType.codigo;

        ArrayList<String> nombres = new ArrayList<>(marcas.size());
        for (MarkEntry mk : marcas) {
            nombres.add(mk.nombre);
        }
        ArrayList<String> conNombre = new ArrayList<>();
        for (String n : nombres) {
            if (n.length() > 0) conNombre.add(n);
        }
        matcher.prefetchNames(conNombre);

        HashMap<MarkEntry, Long> match = new HashMap<>();
        for (MarkEntry mk : marcas) {
            String nombre = mk.nombre;
            if (nombre.length() <= 0) continue;
            Number id = matcher.findId(nombre, mk.cat, infoPorMarca.get(mk));
            if (id != null) {
                match.put(mk, Long.valueOf(id.longValue()));
            }
        }

        // Marcas sin id en el catálogo cuyo item actual tiene un nombre equivalente: se renombran
        List<MarkEntry> sospechosas;
        // With limpiarHuerfanos set, nothing is renamed and every mark goes to relinking.
        // Otherwise a mark qualifies when it has a joined item, no catalog match, a non-empty name
        // and no year clash. For movies and series, the first-level title keys must also both be
        // non-empty and either equal or, when sesgoContextual is given, have a similitud equal to
        // it.
        if (limpiarHuerfanos) {
            sospechosas = Collections.emptyList();
        } else {
            ArrayList<MarkEntry> candidatas = new ArrayList<>();
            for (MarkEntry mk : marcas) {
                String nombreItem = mk.nombreItem;
                String nombreMark = mk.nombre;
                if (nombreItem == null || match.containsKey(mk)
                        || nombreMark.length() <= 0 || mk.anioDiscorde) {
                    continue;
                }
                if (esPeliculaOSerie) {
                    SharedHelpers xs = CatalogDatabase.itemRules;
                    String claveMark = SharedHelpers.toSearchKey(TitleParser.parseTitle(nombreMark).title);
                    String cand = SharedHelpers.toSearchKey(TitleParser.parseTitle(nombreItem).title);
                    if (claveMark.length() == 0 || cand.length() == 0
                            || (!claveMark.equals(cand) && (sesgoContextual == null
                                    || !AppUtils.equalsNullSafe(MathUtils.similitud(claveMark, cand), sesgoContextual)))) {
                        continue;
                    }
                }
                candidatas.add(mk);
            }
            sospechosas = candidatas;
        }

        // This is the stats' seen set, so these ids are both reported and purged from the caches
        // at the end. Renamed marks are excluded, and so are marks with no joined item unless
        // conHuerfanos is on.
        HashSet aLimpiar = resultado.seen;
        for (MarkEntry mk : marcas) {
            long idMark = mk.id;
            if (idMark < 0) continue;
            if (sospechosas.contains(mk)) continue;
            if (mk.nombreItem == null && !conHuerfanos) continue;
            aLimpiar.add(Long.valueOf(idMark));
        }

        // En series, los favoritos que también están en visto no reasignan los episodios
        Set<Long> inconfundibles;
        // Collects the favorito ids of this list that also have a visto row, querying the distinct
        // ids in batches of 400 in the IN list. Favorito remaps of those ids are left out when
        // episode rows are moved.
        if (mediaType == ContentType.SERIE) {
            ArrayList<MarkEntry> favoritos = new ArrayList<>();
            for (MarkEntry mk : marcas) {
                if (AppUtils.equalsNullSafe(mk.tabla, "favorito")) favoritos.add(mk);
            }
            ArrayList<Long> idsFavoritos = new ArrayList<>(favoritos.size());
            for (MarkEntry mk : favoritos) {
                idsFavoritos.add(Long.valueOf(mk.id));
            }
            HashSet<Long> vistos = new HashSet<>();
            inconfundibles = vistos;
            for (Object lote : ListUtils.partir(400, ListUtils.distinct(idsFavoritos))) {
                Cursor c = db.rawQuery(
                        Strings.concatAll("SELECT id FROM visto WHERE lista = ? AND tipo = ?"
                                + " AND id IN (",
                                ListUtils.join((List) lote, ",", null, 62), ")"),
                        listArgs);
                try {
                    while (c.moveToNext()) {
                        vistos.add(Long.valueOf(c.getLong(0)));
                    }
                } finally {
                    c.close();
                }
            }
        } else {
            inconfundibles = Collections.emptySet();
        }

        // Copies the item's current name, category name and year onto the mark row. The unnumbered
        // ? takes the first argument, and ?2–?4 reuse the other three, so four arguments serve
        // every placeholder.
        for (MarkEntry ruin : sospechosas) {
            String phName = Strings.concatAll("UPDATE ", ruin.tabla,
                    " SET nombre_marca = ?, cat_marca = (SELECT c.nombre FROM item i JOIN"
                            + " categoria c ON c.lista = i.lista AND c.tipo = i.tipo"
                            + " AND c.id = i.cat WHERE i.lista = ?2 AND i.tipo = ?3 AND"
                            + " i.id = ?4), anio_marca = (SELECT i.anio FROM item i"
                            + " WHERE i.lista = ?2 AND i.tipo = ?3 AND i.id = ?4)"
                            + " WHERE lista = ?2 AND tipo = ?3 AND id = ?4");
            SQLiteDatabase sdb = db;
            Object[] args = {ruin.nombreItem, listId, Integer.valueOf(codigo),
                    Long.valueOf(ruin.id)};
            sdb.execSQL(phName, args);
            resultado.renamed++;
        }

        // Marks that were renamed take no further part; each table then runs two phases: moving to
        // temporary ids, then moving to final ids.
        ArrayList<MarkEntry> residuo = new ArrayList<>();
        for (MarkEntry mk : marcas) {
            if (!sospechosas.contains(mk)) residuo.add(mk);
        }
        for (String tabla : (List<String>) TABLAS) {
            // Only non-negative ids are moved, and only when the mark has a match, a joined item,
            // or conHuerfanos is on.
            ArrayList<MarkEntry> vinc = new ArrayList<>();
            for (MarkEntry mk : residuo) {
                if (AppUtils.equalsNullSafe(mk.tabla, tabla)
                        && mk.id >= 0L && (match.containsKey(mk)
                                || mk.nombreItem != null || conHuerfanos)) {
                    vinc.add(mk);
                }
            }
            long siguienteId = 0L;
            // Reads the smallest id in both tables for this list and type; for series it also
            // reads the smallest serie of the tipo 3 visto rows. An empty result leaves
            // siguienteId at 0.
            Cursor c = db.rawQuery(
                    Strings.concatAll("SELECT MIN(m) FROM (SELECT MIN(id)"
                            + " AS m FROM favorito WHERE lista = ?1 AND tipo = ?2"
                            + " UNION ALL SELECT MIN(id) FROM visto WHERE lista = ?1"
                            + " AND tipo = ?2",
                            mediaType == ContentType.SERIE
                                    ? " UNION ALL SELECT MIN(serie) FROM visto WHERE lista = ?1 AND"
                                    + " tipo = 3"
                                    : "",
                            ")"),
                    listArgs);
            try {
                if (c.moveToFirst() && !c.isNull(0)) {
                    siguienteId = c.getLong(0);
                }
            } finally {
                c.close();
            }
            // Ids provisionales negativos por debajo de todos los existentes
            long siguiente = Math.min(siguienteId, -1L) - 1L;
            // The starting id is min(smallest, -1) - 1: a smallest id of 5 gives -2, and -7 gives
            // -8. It then counts down for each moved mark and is recomputed for each table after
            // the previous table's moves.
            Object mapX = resultado.mappings.get(tabla);
            if (mapX == null) {
                HashMap nuevo = new HashMap();
                resultado.mappings.put(tabla, nuevo);
                mapX = nuevo;
            }
            Map mapa = (HashMap) mapX;
            HashMap<MarkEntry, Long> creado = new HashMap<>();
            // Moving each mark to a fresh negative id frees its old id first, so a later mark can
            // land on that id. creado and mapa record old to temporary id.
            for (MarkEntry mk : vinc) {
                db.execSQL(Strings.concatAll("UPDATE ", tabla, " SET id = ? WHERE"
                        + " lista = ? AND tipo = ? AND id = ?"),
                        new Object[]{Long.valueOf(siguiente), listId, Integer.valueOf(codigo),
                                Long.valueOf(mk.id)});
                creado.put(mk, Long.valueOf(siguiente));
                mapa.put(Long.valueOf(mk.id), Long.valueOf(siguiente));
                siguiente--;
            }
            ArrayList<MarkEntry> porTabla = new ArrayList<>();
            for (MarkEntry mk : residuo) {
                if (AppUtils.equalsNullSafe(mk.tabla, tabla)) porTabla.add(mk);
            }

            // Unmatched marks keep whatever temporary id they got. They count as setAside when
            // they have a joined item or are non-negative orphans under conHuerfanos, and as
            // noPlace otherwise.
            for (MarkEntry mk : porTabla) {
                Long viejoX = creado.get(mk);
                long viejo = viejoX != null ? viejoX.longValue() : mk.id;
                Long objetivoX = match.get(mk);
                if (objetivoX == null) {
                    if (mk.nombreItem != null || (conHuerfanos && mk.id >= 0L)) {
                        resultado.setAside++;
                    } else {
                        resultado.noPlace++;
                    }
                    continue;
                }
                long obj = objetivoX.longValue();
                // colision is true when the target id already has a row in this table.
                Cursor existente = db.rawQuery(
                        Strings.concatAll("SELECT 1 FROM ", tabla, " WHERE lista = ?"
                                + " AND tipo = ? AND id = ?"),
                        new String[]{listId, String.valueOf(codigo),
                                String.valueOf(obj)});
                boolean colision;
                try {
                    colision = existente.moveToFirst();
                } finally {
                    existente.close();
                }
                // Without a collision the row simply moves. A favorito collision copies the old
                // orden onto the target only if the target has none, then deletes the old row. A
                // visto collision keeps one of the two rows by comparing their at values.
                if (!colision) {
                    db.execSQL(Strings.concatAll("UPDATE ", tabla, " SET id = ? WHERE"
                                    + " lista = ? AND tipo = ? AND id = ?"),
                            new Object[]{Long.valueOf(obj), listId, Integer.valueOf(codigo),
                                    Long.valueOf(viejo)});
                } else if (AppUtils.equalsNullSafe(tabla, "favorito")) {
                    db.execSQL("UPDATE favorito SET orden = (SELECT orden FROM favorito"
                            + " WHERE lista = ? AND tipo = ? AND id = ?) WHERE lista = ?"
                            + " AND tipo = ? AND id = ? AND orden IS NULL",
                            new Object[]{listId, Integer.valueOf(codigo),
                                    Long.valueOf(viejo), listId, Integer.valueOf(codigo),
                                    Long.valueOf(obj)});
                    db.execSQL("DELETE FROM favorito WHERE lista = ? AND tipo = ? AND id"
                            + " = ?", new Object[]{listId, Integer.valueOf(codigo),
                            Long.valueOf(viejo)});
                } else {
                    // Se conserva el visto más reciente de los dos
                    Cursor comparacion = db.rawQuery(
                            "SELECT (SELECT at FROM visto WHERE lista = ?1 AND tipo = ?2"
                                    + " AND id = ?3) > (SELECT at FROM visto WHERE lista"
                                    + " = ?1 AND tipo = ?2 AND id = ?4)",
                            new String[]{listId, String.valueOf(codigo),
                                    String.valueOf(viejo), String.valueOf(obj)});
                    boolean ganaViejo;
                    try {
                        // If either at is NULL the comparison is NULL and doesn't read as 1, so
                        // the old row is deleted and the target row kept.
                        ganaViejo = comparacion.moveToFirst() && comparacion.getInt(0) == 1;
                    } finally {
                        comparacion.close();
                    }
                    if (ganaViejo) {
                        db.execSQL("DELETE FROM visto WHERE lista = ? AND tipo = ? AND"
                                        + " id = ?", new Object[]{listId,
                                Integer.valueOf(codigo), Long.valueOf(obj)});
                        db.execSQL("UPDATE visto SET id = ? WHERE lista = ? AND tipo = ?"
                                        + " AND id = ?",
                                new Object[]{Long.valueOf(obj), listId, Integer.valueOf(codigo),
                                        Long.valueOf(viejo)});
                    } else {
                        db.execSQL("DELETE FROM visto WHERE lista = ? AND tipo = ? AND id"
                                + " = ?", new Object[]{listId, Integer.valueOf(codigo),
                                Long.valueOf(viejo)});
                    }
                }
                // Overwrites the temporary mapping written in the first phase with original id to
                // final id; linked counts both plain moves and merges.
                mapa.put(Long.valueOf(mk.id), Long.valueOf(obj));
                resultado.linked++;
            }
        }

        // Builds old-to-new series ids from the favorito remaps, skipping ids that also have a
        // visto row. The visto remaps are added last and replace favorito entries for the same
        // key.
        if (mediaType == ContentType.SERIE) {
            Map episodios = new HashMap();
            Map fav = (HashMap) resultado.mappings.get("favorito");
            if (fav != null) {
                for (Map.Entry ent : (Set<Map.Entry>) fav.entrySet()) {
                    long visto = ((Number) ent.getKey()).longValue();
                    long obj = ((Number) ent.getValue()).longValue();
                    if (!inconfundibles.contains(Long.valueOf(visto))) {
                        episodios.put(Long.valueOf(visto), Long.valueOf(obj));
                    }
                }
            }
            Map vistosRe = (HashMap) resultado.mappings.get("visto");
            if (vistosRe != null) {
                episodios.putAll(vistosRe);
            }
            if (!episodios.isEmpty()) {
                // Two passes: every old series id first goes to a temporary negative id below all
                // existing and target ids, then each temporary id goes to the final id.
                long minSerie = 0L;
                Cursor cm = db.rawQuery("SELECT MIN(serie) FROM visto WHERE lista = ? AND tipo = 3",
                        new String[]{listId});
                try {
                    if (cm.moveToFirst() && !cm.isNull(0)) {
                        minSerie = cm.getLong(0);
                    }
                } finally {
                    cm.close();
                }
                for (Map.Entry ent : (Set<Map.Entry>) episodios.entrySet()) {
                    minSerie = Math.min(minSerie, Math.min(((Number) ent.getKey()).longValue(),
                            ((Number) ent.getValue()).longValue()));
                }
                long temporal = Math.min(minSerie, -1L) - 1L;
                Map haciaTemporal = new HashMap();
                Map desdeTemporal = new HashMap();
                for (Map.Entry ent : (Set<Map.Entry>) episodios.entrySet()) {
                    haciaTemporal.put(ent.getKey(), Long.valueOf(temporal));
                    desdeTemporal.put(Long.valueOf(temporal), ent.getValue());
                    temporal--;
                }
                // Los episodios siguen a su serie cuando ésta cambia de id
                for (Map pasada : new Map[]{haciaTemporal, desdeTemporal})
                for (Object lote : ListUtils.partir(200, pasada.entrySet())) {
                    // Each batch of 200 entries becomes one UPDATE with a CASE serie expression
                    // and a matching IN list. Both are formatted by ListUtils.join with
                    // CharTransform. Rows whose serie is not in the batch are left alone.
                    db.execSQL(
                            Strings.concat("UPDATE visto SET serie = CASE serie ",
                                    ListUtils.join((List) lote, " ", new CharTransform((byte) 12), 30),
                                    " ELSE serie END WHERE lista = ? AND tipo = 3"
                                            + " AND serie IN (",
                                    ListUtils.join((List) lote, ",", new CharTransform((byte) 13), 30), ")"),
                            new String[]{listId});
                }
            }
        }

        // Deletes the ficha_corta and resumen_seguir rows for every collected id, in batches of
        // 400, with one DELETE per table per batch.
        for (Object lote : ListUtils.partir(400, aLimpiar)) {
            String idsCsv = ListUtils.join((List) lote, ",", null, 62);
            for (String cache : (List<String>) ArrayUtils.asList(new String[]{"ficha_corta", "resumen_seguir"})) {
                SQLiteDatabase sdb2 = db;
                String phName = Strings.concat("DELETE FROM ", cache, " WHERE lista = ?"
                        + " AND tipo = ? AND id IN (", idsCsv, ")");
                sdb2.execSQL(phName, listArgs);
            }
        }

        return resultado;
    }
}
