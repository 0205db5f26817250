/*
 * A live channel of a list as the guide links it: its catalogue id (xid), its name and its EPG id
 * (alias), which are tried against the channels of each guide source.
 */
package unnamed;

public final class CrossRef {
    public final long xid;
    public final String name;
    public final String alias;

    public CrossRef(long xid, String name, String alias) {
        this.xid = xid;
        this.name = name;
        this.alias = alias;
    }
}
