/*
 * Parcelable holding two ints, a flag and an int array, written in the order primary, secondary,
 * enabled, the array's length and the array, with the flag as 1 or 0 and no array when it is
 * empty; CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableListState implements Parcelable {
    public static final Parcelable.Creator<ParcelableListState> CREATOR = new ParcelableFactory((byte) 4);

    public int primary;
    public int secondary;
    public boolean enabled;
    public int[] values;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.primary);
        parcel.writeInt(this.secondary);
        parcel.writeInt(this.enabled ? 1 : 0);
        int[] values = this.values;
        if (values != null && values.length > 0) {
            parcel.writeInt(values.length);
            parcel.writeIntArray(values);
        } else {
            parcel.writeInt(0);
        }
    }
}
