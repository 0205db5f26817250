/*
 * Parcelable holding two ints, two counted int arrays, three flags and a list of
 * ParcelableListState entries, written in the order primary, secondary, firstCount and its array,
 * secondCount and its array, the three flags as 1 or 0, then the entries; an array is written
 * only when its count is above 0. CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableSelectionState implements Parcelable {
    public static final Parcelable.Creator<ParcelableSelectionState> CREATOR = new ParcelableFactory((byte) 5);

    public int primary;
    public int secondary;
    public int firstCount;
    public int[] firstValues;
    public int secondCount;
    public int[] secondValues;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public List entries;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.primary);
        parcel.writeInt(this.secondary);
        parcel.writeInt(this.firstCount);
        if (this.firstCount > 0) {
            parcel.writeIntArray(this.firstValues);
        }
        parcel.writeInt(this.secondCount);
        if (this.secondCount > 0) {
            parcel.writeIntArray(this.secondValues);
        }
        parcel.writeInt(this.firstFlag ? 1 : 0);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        parcel.writeInt(this.thirdFlag ? 1 : 0);
        parcel.writeList(this.entries);
    }
}
