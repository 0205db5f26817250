/*
 * One sample of SpanCache's weighted window: its insertion order, its weight and its value.
 */
package unnamed;

public final class SpanItem {
    public int order;
    public int weight;
    public float value;
}
