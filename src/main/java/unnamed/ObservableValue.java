/*
 * The observed value of MutableStateHolder under the name its callers here use.
 */
package unnamed;

public class ObservableValue extends LiveData {
    public ObservableValue(Object initial) {
        super(initial);
    }
}
