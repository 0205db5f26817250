/*
 * Asks for the guide of the channels the live screen shows when the guide database has none for
 * them: one request at a time (ocupado), at most one every thirty seconds (limitador), and once
 * per list and guide channel (the keys it did are its cache). Keys refused by the limiter wait in
 * pendientes until a later pass asks for them again. The request is the list's guide update
 * (GuideUpdater), which reads every source of the list.
 */
package unnamed

object EpgFetcher {
    @Volatile
    @JvmField
    var ocupado = false

    private val hechas = java.util.Collections.synchronizedSet(HashSet<String>())

    /** Lets a request through at most every thirty seconds. */
    class Limitador(private val periodoMs: Long) {
        private var ultima = Long.MIN_VALUE
        @Synchronized
        fun permitir(ahora: Long): Boolean {
            if (ultima != Long.MIN_VALUE && ahora - ultima < periodoMs) return false
            ultima = ahora
            return true
        }
    }

    /** The keys still to ask for. */
    class Pendientes {
        val claves = java.util.Collections.synchronizedSet(LinkedHashSet<String>())
        fun registrar(clave: String) {
            claves.add(clave)
        }
    }

    @JvmField
    val limitador = Limitador(30_000L)
    @JvmField
    val pendientes = Pendientes()

    fun clave(listId: String, fuente: String, id: Long): String = "$listId|$fuente|$id"

    fun estaEnCache(clave: String): Boolean = clave in hechas

    /** Asks for the list's guide for channel id (fuente: its guide channel). */
    fun descargar(sesion: Account, fuente: String, id: Long) {
        val clave = clave(sesion.entry.id, fuente, id)
        GuideUpdater.requestUpdate(sesion.entry, sesion.url, false)
        hechas.add(clave)
        pendientes.claves.remove(clave)
    }
}
