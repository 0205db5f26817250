/*
 * accept walks the incoming cues once, building a kept list and a changed flag. Each cue with text
 * is split into lines, drawing lines are left out, and the remaining lines are joined back into a
 * rebuilt cue. If no cue was replaced or dropped, the original MediaTrackInfo object is forwarded
 * as it is. Otherwise a new one is built from the kept cues, with the original start and end.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Takes cues and passes them to {@code next} with the lines that are drawing commands
 * (m, n, l, b, s, p, c and coordinates) removed from their text. Cues left with no text and no
 * bitmap are dropped; if {@code mediaTittle} is set, so are cues with blank text and no bitmap.
 * When every cue was dropped, nothing is passed unless the player's state is 2.
 */
public final class TextFilterConsumer implements Consumer {
    public final Consumer next;
    public final PlaybackHolder session;
    public final boolean mediaTittle;

    public TextFilterConsumer(Consumer next, PlaybackHolder session, boolean mediaTittle) {
        this.next = next;
        this.session = session;
        this.mediaTittle = mediaTittle;
    }

    @Override
    public final void accept(Object o) {
        MediaTrackInfo cues = (MediaTrackInfo) o;
        FixedList items;
        ArrayList kept = new ArrayList<>((items = cues.cues).size());
        FixedListIterator iterator = items.listIterator(0);
        boolean changed = false;

        while (iterator.hasNext()) {
            BitmapItem item = (BitmapItem) iterator.next();
            PatternMatcher markup = CuePatterns.markup;
            CharSequence text = item.text;
            BitmapItem result;
            // Quick pre-check: text with no 'm' cannot contain a drawing line, so the cue is kept
            // without being split.
            if (text != null && StringUtils.indexOf(text, 'm', 0, 6) >= 0) {
                ArrayList ranges = new ArrayList<>();
                boolean removed = false;
                int end;
                // The <= lets a trailing newline produce a final empty line. Each pass covers the
                // text from start up to the next '\n' or the end.
                for (int start = 0; start <= text.length(); start = end + 1) {
                    end = StringUtils.indexOf(text, '\n', start, 4);
                    if (end < 0) {
                        end = text.length();
                    }
                    CharSequence line = text.subSequence(start, end);
                    PatternMatcher coordinate = CuePatterns.coordinate;
                    CharSequence palabras = StringUtils.trim(line);
                    List parseLines = CuePatterns.words.split(palabras);

                    // comprueba si esta línea es un dibujo: "m", dos coordenadas y al menos 6 coordenadas en total
                    drawing: {
                        // A drawing needs at least 7 tokens, beginning with "m" and two
                        // coordinates. For example, "m 0 0 l 100 0 100 100" has 8 tokens and 6
                        // coordinates, so that line is removed.
                        if (parseLines.size() >= 7 && AppUtils.equalsNullSafe(parseLines.get(0), "m")
                                && coordinate.matches((CharSequence) parseLines.get(1))
                                && coordinate.matches((CharSequence) parseLines.get(2))) {
                            int coordinates = 0;
                            for (String coord : (List<String>) parseLines) {
                                // Single command letters are skipped. Any other token that is not
                                // a coordinate ends the check through break, and the line is kept.
                                if (coord.length() != 1 || !StringUtils.contains("mnlbspc", coord.charAt(0))) {
                                    if (!coordinate.matches(coord)) {
                                        break drawing;
                                    }
                                    coordinates++;
                                }
                            }
                            if (coordinates >= 6) {
                                removed = true;
                                // This continue skips ranges.add below, so the drawing line's
                                // range is never recorded.
                                continue;
                            }
                        }
                    }
                    // until gives a range whose last is inclusive, which is why the rebuild
                    // appends up to last + 1.
                    ranges.add(MathUtils.until(start, end));
                }

                if (removed) {
                    SpannableStringBuilder dest = new SpannableStringBuilder();
                    Iterator rangeIterator = ranges.iterator();
                    while (rangeIterator.hasNext()) {
                        IndexRange range = (IndexRange) rangeIterator.next();
                        // Empty lines, including blanks left around removed drawings, are dropped.
                        // This only happens when some line was removed; otherwise the text is kept
                        // exactly as it was.
                        if (!range.isEmpty()) {
                            if (dest.length() > 0) dest.append('\n');
                            dest.append(text, range.first, range.last + 1);
                        }
                    }

                    // A cue left blank with no bitmap becomes null and is dropped below.
                    if (StringUtils.isBlank(dest) && item.bitmap == null) {
                        result = null;
                    } else {
                        TextItem builder = item.buildUpon();
                        builder.text = dest;
                        // The rebuilt cue gets the new text and no style; everything else comes
                        // from buildUpon.
                        builder.style = null;
                        result = builder.build();
                    }
                } else {
                    result = item;
                }
            } else {
                result = item;
            }

            drop: {
                if (result != null) {
                    // With mediaTittle set, cues with blank text and no bitmap are dropped even
                    // when the drawing filter did not touch them.
                    if (this.mediaTittle) {
                        PatternMatcher markupAgain = CuePatterns.markup;
                        if (result.bitmap == null) {
                            CharSequence resultText = result.text;
                            if (resultText == null || StringUtils.isBlank(resultText)) {
                                break drop;
                            }
                        }
                    }
                    // This is an identity check, so only a rebuilt cue counts as a change.
                    if (result != item) {
                        changed = true;
                    }
                    kept.add(result);
                    continue;
                }
            }
            // Reached only for dropped cues, because kept cues continue above.
            changed = true;
        }

        MediaTrackInfo none = null;
        if (changed) {
            cues = !kept.isEmpty() || ((PlayerEngine) this.session.player).getState() == 2
                    ? new MediaTrackInfo(cues.timeUs, cues.durationUs, kept) : none;
        }
        if (cues == null) {
            return;
        }
        this.next.accept(cues);
    }
}
