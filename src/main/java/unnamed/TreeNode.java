/*
 * A container node in a typed tree. It keeps its type through BaseBuffer, along with a start time,
 * child leaves as TrackBox values and child containers as TreeNode values. Lookups scan children
 * in insertion order and return the first whose type matches, or null. toString prints the type
 * name and both child lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends BaseBuffer {
    public final long startTime;
    public final ArrayList leaves;
    public final ArrayList containers;

    public TreeNode(int i, long j) {
        super(i);
        this.startTime = j;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Only direct children are searched; nested containers are not descended into.
     */
    public final TreeNode findContainer(int i) {
        ArrayList arrayList = this.containers;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            TreeNode treeNode = (TreeNode) arrayList.get(index);
            if (treeNode.type == i) {
                return treeNode;
            }
        }
        return null;
    }

    public final TrackBox findLeaf(int i) {
        ArrayList arrayList = this.leaves;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            TrackBox trackBox = (TrackBox) arrayList.get(index);
            if (trackBox.type == i) {
                return trackBox;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Children print through their own toString, so nested containers appear recursively.
        StringBuilder builder = new StringBuilder(BaseBuffer.typeName(this.type));
        builder.append(" leaves: ");
        builder.append(Arrays.toString(this.leaves.toArray()));
        builder.append(" containers: ");
        builder.append(Arrays.toString(this.containers.toArray()));
        return builder.toString();
    }
}
