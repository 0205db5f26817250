/*
 * Iterator over the lines of a CharSequence that treats \n, \r and \r\n as line breaks and scans
 * lazily. hasNext finds the next break and caches it in lineEnd and separatorLength, and next
 * consumes that cache. The state byte is 0 while unscanned, 1 when a line is ready and 2 when
 * finished. A separatorLength of -1 marks that the last line has been returned.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, RemovableMarker {
   public byte state;
   public int position;
   public int lineEnd;
   public int separatorLength;
   public final CharSequence text;

   public LineIterator(CharSequence text) {
      this.text = text;
   }

   public boolean hasNext() {
      byte state = this.state;
      // Repeated hasNext calls reuse the cached scan instead of searching again.
      if (state != 0) {
         return state == 1;
      } else if (this.separatorLength < 0) {
         this.state = 2;
         return false;
      } else {
         CharSequence text = this.text;
         // -1 marks the last line, 1 a single-char separator, 2 a CRLF
         int separator = 2;
         int end = text.length();
         int index = this.position;

         while(true) {
            if (index >= text.length()) {
               separator = -1;
               break;
            }

            char current = text.charAt(index);
            if (current != '\n' && current != '\r') {
               ++index;
               continue;
            }

            // A lone \r or \n counts as one separator character; \r followed by \n counts as two.
            if (current != '\r' || index + 1 >= text.length() || text.charAt(index + 1) != '\n') {
               separator = 1;
            }

            end = index;
            break;
         }

         this.state = 1;
         this.separatorLength = separator;
         this.lineEnd = end;
         return true;
      }
   }

   public Object next() {
      if (this.hasNext()) {
         this.state = 0;
         int end = this.lineEnd;
         int start = this.position;
         // For "a\r\nb", the first call returns "a" and moves to 3, and the second returns "b".
         // Text ending in a newline, such as "a\n", yields a final empty line, and empty text
         // yields one empty string.
         this.position = this.separatorLength + end;
         return this.text.subSequence(start, end).toString();
      } else {
         Exceptions.noSuchElement();
         return null;
      }
   }

   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
