/*
 * Immutable snapshot of selected MediaFormat entries kept in a map, compared and hashed by
 * content. extract reads the requested keys by their reported type into a FormatBuilder's map,
 * copying byte buffers so the snapshot does not share them with the format. EMPTY is a shared
 * instance with no entries.
 */
package unnamed;

import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FormatSnapshot {
   public static final FormatSnapshot EMPTY = new FormatSnapshot(new HashMap());
   public final Map values;

   public FormatSnapshot(HashMap values) {
      // unmodifiableMap wraps the given map without copying it, so the caller must not change that
      // HashMap after building the snapshot.
      this.values = Collections.unmodifiableMap(values);
   }

   /**
    * Returns a builder rather than a snapshot. Keys that are missing, or whose type is none of
    * integer, long, float, string or byte buffer, are left out.
    */
   public static FormatBuilder extract(MediaFormat format, Set keys) {
      FormatBuilder builder = new FormatBuilder((byte)0);
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         if (format.containsKey(key)) {
            int valueType = format.getValueTypeForKey(key);
            HashMap values = builder.values;
            // The codes 1 to 5 are MediaFormat's TYPE_INTEGER, TYPE_LONG, TYPE_FLOAT, TYPE_STRING
            // and TYPE_BYTE_BUFFER.
            switch(valueType) {
               case 1:
                  values.put(key, format.getInteger(key));
                  break;
               case 2:
                  values.put(key, format.getLong(key));
                  break;
               case 3:
                  values.put(key, format.getFloat(key));
                  break;
               case 4:
                  values.put(key, format.getString(key));
                  break;
               case 5:
                  ByteBuffer source = format.getByteBuffer(key);
                  if (source == null) {
                     // A null buffer is still recorded, so the key counts as present in equality
                     // checks.
                     values.put(key, (Object)null);
                  } else {
                     // copy so later changes to the format don't leak in
                     ByteBuffer copy = ByteBuffer.allocate(source.remaining());
                     // duplicate leaves the source buffer's position untouched, and flip makes the
                     // copy readable from 0 to its length. A 10-byte remainder yields a copy with
                     // position 0 and limit 10.
                     copy.put(source.duplicate());
                     ((Buffer)copy).flip();
                     values.put(key, copy);
                  }
                  break;
            }
         }
      }

      return builder;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FormatSnapshot)) {
         return false;
      } else {
         // ByteBuffer values compare by their remaining bytes, so two snapshots taken from equal
         // buffers are equal.
         return this.values.equals(((FormatSnapshot)other).values);
      }
   }

   public int hashCode() {
      return this.values.hashCode();
   }
}
