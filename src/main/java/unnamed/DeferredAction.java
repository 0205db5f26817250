/*
 * A deferred task bound to a TvOptionsPanel. Kind 0 opens a sub-path. Any other kind applies the
 * option named by name with index, then re-renders the panel or moves it up one level.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class DeferredAction implements Task {
   public final byte kind;
   public final TvOptionsPanel owner;
   public final String name;
   public final int index;

   public DeferredAction(TvOptionsPanel owner, String name, int index, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.name = name;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      UnitValue result = UnitValue.INSTANCE;
      int idx = this.index;
      String path = this.name;
      TvOptionsPanel panel = this.owner;
      switch (kind) {
         case 0:
            // For example, path k with index 2 becomes k/2 before the panel re-renders.
            panel.currentPath = Strings.concatInt(path, "/", idx);
            TvOptionsPanel.render(panel, 1, null, 6);
            return result;
         default:
            // Finds the first track whose key equals the part of name before '/'. key is left null
            // when no track matches.
            Iterator iterator = ((Iterable) panel.trackSource.invoke()).iterator();
            Object key;
            do {
               if (!iterator.hasNext()) {
                  key = null;
                  break;
               }
               key = iterator.next();
            } while (!TvOptionsPanel.trackKey((ListConfig) key).equals(StringUtils.substringBefore(path, '/')));
            ListConfig parsedTrack = (ListConfig) key;

            // When the part after '/' parses to a number, it picks that item of the track, or null
            // if it is out of range. Otherwise the track's decorator is used.
            Integer idxValue = NumberUtils.parseInt(10, StringUtils.substringAfter(path, '/', ""));
            SubtitleOption child;
            if (idxValue != null) {
               if (parsedTrack != null) {
                  List items = parsedTrack.items;
                  child = (SubtitleOption) ListUtils.getOrNull(idxValue, items);
               } else {
                  child = null;
               }
            } else if (parsedTrack != null) {
               child = parsedTrack.decorator;
            } else {
               child = null;
            }

            // The chosen option's transformer receives index, the value being applied.
            if (child != null) {
               ObjectTransformer cb = child.transformer;
               if (cb != null) {
                  cb.apply(idx);
               }
            }

            // At the root path the panel re-renders. Deeper paths move up one level.
            if (path.equals(panel.rootPath)) {
               TvOptionsPanel.render(panel, 0, null, 7);
            } else {
               panel.navigateUp();
            }
            return result;
      }
   }
}
