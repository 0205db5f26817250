/*
 * Abstract base passing 0 to FunctionBase's constructor for all subclasses.
 */
package unnamed;

public abstract class BaseComponent extends FunctionBase {
    protected BaseComponent() {
        super(0);
    }
}
