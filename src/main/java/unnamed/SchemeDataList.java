/*
 * DRM init data: a scheme type string k with an array of SchemeData entries (one per DRM scheme)
 * ordered by their UUID, and can be parcelled. The same instance serves as the comparator for sorting, and the hash is cached in j.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class SchemeDataList implements Comparator, Parcelable {
    public int j;
    public final SchemeData[] i;
    public final String k;
    public final int l;
    public static final Parcelable.Creator<SchemeDataList> CREATOR = new ParcelableFactory((byte) 0);

    /**
     * The array is taken in parcel order and not re-sorted; it is sorted when written from an
     * instance built by the other constructor.
     */
    public SchemeDataList(Parcel parcel) {
        this.k = parcel.readString();
        SchemeData[] datas = parcel.createTypedArray(SchemeData.CREATOR);
        String constant = AppConstants.DEVICE_INFO;
        this.i = datas;
        this.l = datas.length;
    }

    public SchemeDataList(String type, boolean copy, SchemeData... datas) {
        this.k = type;
        // Cloning keeps the caller's array from being reordered; without copy, the caller's array
        // is sorted in place and shared.
        if (copy) {
            datas = (SchemeData[]) datas.clone();
        }
        this.i = datas;
        this.l = datas.length;
        Arrays.sort(datas, this);
    }

    public final SchemeDataList a(String type) {
        if (Objects.equals(this.k, type)) {
            return this;
        }
        // Reuses the already sorted array without cloning; sorting it again in the constructor
        // leaves its order unchanged.
        return new SchemeDataList(type, false, this.i);
    }

    @Override
    public final int compare(Object first, Object second) {
        SchemeData firstData = (SchemeData) first;
        SchemeData secondData = (SchemeData) second;
        UUID uuid = AppConstants.UUID_NIL;
        // An entry whose uuid is the nil UUID compares greater than any other first argument, so it sorts
        // toward the end; two such entries are equal.
        if (uuid.equals(firstData.uuid)) {
            return uuid.equals(secondData.uuid) ? 0 : 1;
        }
        return firstData.uuid.compareTo(secondData.uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> clazz = obj.getClass();
                // Requires the exact class, so a subclass instance never compares equal.
                if (SchemeDataList.class == clazz) {
                    SchemeDataList other = (SchemeDataList) obj;
                    if (Objects.equals(this.k, other.k) && Arrays.equals(this.i, other.i)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a real hash of 0 is recomputed on every call.
        int hash = this.j;
        if (hash == 0) {
            String type = this.k;
            hash = ((type == null ? 0 : type.hashCode()) * 31) + Arrays.hashCode(this.i);
            this.j = hash;
        }
        return hash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.k);
        // Writes the type and then the array, the order the Parcel constructor reads them back.
        parcel.writeTypedArray(this.i, 0);
    }
}
