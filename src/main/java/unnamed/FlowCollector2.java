/*
 * A state flow as the screens observe it: it always has a value (getValue), and collecting it
 * (Resolver.resolve) hands the current value and then every new one to the collector.
 */
package unnamed;

public interface FlowCollector2 extends Resolver {
    Object getValue();
}
