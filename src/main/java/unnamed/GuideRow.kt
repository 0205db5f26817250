/*
 * The programmes of one channel row of the guide, as cells between inicio and fin: built for
 * the list (cuentaId) when the row's programmes were read (prefetched), or a single gap cell
 * spanning all time while they are not.
 */
package unnamed

class GuideRow(
    @JvmField val cuentaId: String,
    @JvmField val inicio: Long,
    @JvmField val fin: Long,
    @JvmField val prefetched: Boolean,
    programs: List<*>,
) {
    /** The cells (ProgramStart), in time order; the grid draws them and the taps search them. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val cells: List<ProgramStart> = programs as List<ProgramStart>
    @JvmField val programas: List<ProgramStart> = cells
}
