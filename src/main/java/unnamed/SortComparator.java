/*
 * Orders languages written in scripts other than the Latin one (kind 8, the language list of
 * ConfigProvider): by script, in ScriptType's order; languages of one script keep their order.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((IdiomaEntrada) a).script.compareTo(((IdiomaEntrada) b).script);
    }
}
