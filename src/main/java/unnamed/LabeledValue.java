/*
 * Pairs a label with a count; the two constructors set the same fields and differ only in argument
 * order.
 */
package unnamed;

public final class LabeledValue {
   public final int count;
   public final String label;

   public LabeledValue(String label, int count) {
      this.label = label;
      this.count = count;
   }

   public LabeledValue(int count, String label) {
      this.count = count;
      this.label = label;
   }
}
