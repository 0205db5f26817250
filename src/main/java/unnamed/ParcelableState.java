/*
 * Parcelable holding two ints and a flag, written in the order primary, secondary, enabled, with
 * the flag as 1 or 0; CREATOR must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableFactory((byte) 2);

    public int primary;
    public int secondary;
    public boolean enabled;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.primary);
        parcel.writeInt(this.secondary);
        parcel.writeInt(this.enabled ? 1 : 0);
    }
}
