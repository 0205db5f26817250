/*
 * A Parcelable value holding a UUID, an optional name, a MIME type and an optional byte array. Two
 * instances are equal when all four match. writeToParcel writes the UUID's high and low halves,
 * then the name, the MIME type and the bytes, and the Parcel constructor reads them back in the
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class SchemeData implements Parcelable {
    public static final Parcelable.Creator<SchemeData> CREATOR = new ParcelableFactory((byte) 1);
    /**
     * 0 means the hash has not been computed yet; a value whose real hash is 0 is recomputed on
     * every call.
     */
    public int cachedHash;
    public final byte[] data;
    public final String mimeType;
    public final String name;
    public final UUID uuid;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public SchemeData(Parcel parcel) {
        // Java evaluates the arguments left to right, so the most significant half is read first,
        // matching the write order.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.name = parcel.readString();
        String readString = parcel.readString();
        String str = AppConstants.VALUE;
        // A MIME type read from a Parcel is kept as is, while the four-argument constructor
        // normalizes it through MimeUtils.
        this.mimeType = readString;
        this.data = parcel.createByteArray();
    }

    /**
     * The getClass calls throw NullPointerException for a null uuid or MIME type; the name and the
     * bytes may be null.
     */
    public SchemeData(UUID uuid, String str, String str2, byte[] bArr) {
        uuid.getClass();
        this.uuid = uuid;
        this.name = str;
        str2.getClass();
        this.mimeType = MimeUtils.normalize(str2);
        this.data = bArr;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        SchemeData other = (SchemeData) obj;
        // Arrays.equals compares byte contents, so two instances with equal bytes in separate
        // arrays are equal.
        return Objects.equals(this.name, other.name) && Objects.equals(this.mimeType, other.mimeType) && Objects.equals(this.uuid, other.uuid) && Arrays.equals(this.data, other.data);
    }

    public final int hashCode() {
        int i = this.cachedHash;
        // Combines the UUID, the name, the MIME type and the bytes with the multiplier 31,
        // treating a null name or null bytes as 0, and caches the result.
        if (i == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String str = this.name;
            int m = Strings.hashWith((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.mimeType);
            byte[] bArr = this.data;
            int hashCode2 = m + (bArr != null ? Arrays.hashCode(bArr) : 0);
            this.cachedHash = hashCode2;
            return hashCode2;
        }
        return i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.name);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }
}
