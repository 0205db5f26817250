/*
 * A job state that is not complete yet: its list of handlers (getList) and whether it is active.
 */
package unnamed;

public interface Cargable {

    ConstantTimeline getList();

    boolean isActive();

}
