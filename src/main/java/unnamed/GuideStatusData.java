/*
 * The guide status of one list, as its settings row shows it: how many lists there are, how many
 * channels the guide covers, whether a guide is available and the guide download's state.
 */
package unnamed;

public final class GuideStatusData {
    public final int listCount;
    public final int channelTotal;
    public final boolean ready;
    public final DownloadState state;

    public GuideStatusData(int listCount, int channelTotal, boolean ready, DownloadState state) {
        this.listCount = listCount;
        this.channelTotal = channelTotal;
        this.ready = ready;
        this.state = state;
    }
}
