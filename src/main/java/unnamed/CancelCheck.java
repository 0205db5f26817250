/*
 * Asked while a download or an import runs: isActive returns Boolean.TRUE while it may go on.
 */
package unnamed;

public interface CancelCheck {
    Object isActive();
}
