/*
 * The observed value of MutableStateHolder under the name its callers here use.
 */
package unnamed;

public class StateCell extends ObservableValue {
    public StateCell(Object initial) {
        super(initial);
    }
}
