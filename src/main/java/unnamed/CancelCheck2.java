/*
 * Asked now and then by the guide parser and downloader: invoke returns Boolean.TRUE while the work
 * may go on.
 */
package unnamed;

public interface CancelCheck2 {
    Object invoke();
}
