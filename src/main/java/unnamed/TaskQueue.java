/*
 * The tasks waiting to run, in the order they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
    public final List tasks = new ArrayList();
}
