/*
 * One node of a timed-text document: an element (tag such as "p", "span", "br", "image") or a
 * run of text (tag null), shown from startUs to endUs (-9223372036854775807 when unbounded), with
 * its style ids, its region ("" to inherit the parent's), an image id and its child nodes. The
 * collect methods walk the nodes showing at a time: their change times, their images per region,
 * their text per region into cue builders, and then their styles as spans over that text.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class ItemGraph {
    public final String tag;
    public final String text;
    public final long startUs;
    public final long endUs;
    public final String[] styleIds;
    public final String region;
    public final String imageId;
    public final List children;
    // Where this node's text starts and ends in each region's cue text, set by collectText.
    private final HashMap<String, int[]> spans = new HashMap<>();

    public ItemGraph(String tag, String text, long startUs, long endUs, String[] styleIds, String region, String imageId, List children) {
        this.tag = tag;
        this.text = text;
        this.startUs = startUs;
        this.endUs = endUs;
        this.styleIds = styleIds;
        this.region = region;
        this.imageId = imageId;
        this.children = children;
    }

    public boolean isActive(long timeUs) {
        return (startUs == -9223372036854775807L || startUs <= timeUs) && (endUs == -9223372036854775807L || timeUs < endUs);
    }

    public void collectTimes(TreeSet<Long> times, boolean inParagraph) {
        boolean paragraph = "p".equals(tag);
        if (inParagraph || paragraph || "image".equals(tag)) {
            if (startUs != -9223372036854775807L) {
                times.add(startUs);
            }
            if (endUs != -9223372036854775807L) {
                times.add(endUs);
            }
        }
        for (Object child : children) {
            ((ItemGraph) child).collectTimes(times, inParagraph || paragraph);
        }
    }

    public void collectImages(long timeUs, String regionId, List out) {
        String resolved = region.length() > 0 ? region : regionId;
        if (!isActive(timeUs)) {
            return;
        }
        if ("image".equals(tag) && imageId != null) {
            out.add(new Pair(resolved, imageId));
            return;
        }
        for (Object child : children) {
            ((ItemGraph) child).collectImages(timeUs, resolved, out);
        }
    }

    public void collectText(long timeUs, boolean inParagraph, String regionId, Map cues) {
        spans.clear();
        if (!isActive(timeUs)) {
            return;
        }
        String resolved = region.length() > 0 ? region : regionId;
        boolean paragraph = "p".equals(tag);
        if (tag == null && inParagraph) {
            textOf(cues, resolved).append(text);
        } else if ("br".equals(tag) && inParagraph) {
            textOf(cues, resolved).append('\n');
        } else if ("image".equals(tag)) {
            return;
        }
        int start = inParagraph || paragraph ? textOf(cues, resolved).length() : 0;
        for (Object child : children) {
            ((ItemGraph) child).collectText(timeUs, inParagraph || paragraph, resolved, cues);
        }
        if (paragraph) {
            // Each paragraph ends its line.
            textOf(cues, resolved).append('\n');
        }
        if (inParagraph || paragraph) {
            spans.put(resolved, new int[]{start, textOf(cues, resolved).length()});
        }
    }

    public void applyStyles(long timeUs, Map styles, Map regions, String regionId, Map cues) {
        if (!isActive(timeUs)) {
            return;
        }
        String resolved = region.length() > 0 ? region : regionId;
        int[] range = spans.get(resolved);
        if (range != null && styleIds != null && range[1] > range[0]) {
            SpannableStringBuilder text = textOf(cues, resolved);
            for (String id : styleIds) {
                Object style = styles.get(id);
                if (style != null) {
                    text.setSpan(style, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        for (Object child : children) {
            ((ItemGraph) child).applyStyles(timeUs, styles, regions, resolved, cues);
        }
    }

    private static SpannableStringBuilder textOf(Map cues, String regionId) {
        TextItem cue = (TextItem) cues.get(regionId);
        if (cue == null) {
            cue = new TextItem();
            cue.text = new SpannableStringBuilder();
            cues.put(regionId, cue);
        }
        return (SpannableStringBuilder) cue.text;
    }
}
