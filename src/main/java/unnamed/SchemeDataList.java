/*
 * The DRM schemes a protected stream can be opened with (one t00 per scheme: its UUID, licence
 * server name, MIME type and init data), with the scheme type. Written to and read from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SchemeDataList implements Parcelable {
    public static final Parcelable.Creator<SchemeDataList> CREATOR = new ParcelableFactory((byte) 0);

    public final String schemeType;
    public final t00[] schemeDatas;
    public final int schemeDataCount;

    public SchemeDataList(String schemeType, t00... schemeDatas) {
        this.schemeType = schemeType;
        this.schemeDatas = schemeDatas;
        this.schemeDataCount = schemeDatas.length;
    }

    public SchemeDataList(Parcel in) {
        this.schemeType = in.readString();
        this.schemeDatas = in.createTypedArray(t00.CREATOR);
        this.schemeDataCount = this.schemeDatas.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schemeType);
        dest.writeTypedArray(this.schemeDatas, 0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SchemeDataList && java.util.Objects.equals(this.schemeType, ((SchemeDataList) other).schemeType)
                && Arrays.equals(this.schemeDatas, ((SchemeDataList) other).schemeDatas);
    }

    @Override
    public int hashCode() {
        return (this.schemeType == null ? 0 : this.schemeType.hashCode()) * 31 + Arrays.hashCode(this.schemeDatas);
    }
}
