/*
 * The observed value of MutableStateHolder under the name its callers here use.
 */
package unnamed;

public class LiveData extends MutableStateHolder {
    public LiveData(Object initial) {
        super(initial);
    }
}
