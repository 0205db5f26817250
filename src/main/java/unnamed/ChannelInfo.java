/*
 * What an M3U list says about itself, kept per list in the catalogue database: the addresses the
 * list is read from (urls), the guide addresses its #EXTM3U header names (url-tvg, x-tvg-url) and
 * the header's guide shift in hours (tvg-shift).
 */
package unnamed;

import java.util.List;

public final class ChannelInfo {
    public final List urls;
    public final List guideUrls;
    public final int timeShift;

    public ChannelInfo(List urls, List guideUrls, int timeShift) {
        this.urls = urls;
        this.guideUrls = guideUrls;
        this.timeShift = timeShift;
    }
}
