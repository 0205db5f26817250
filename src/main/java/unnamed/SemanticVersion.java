/*
 * A three-part version number that can be written to a Parcel and is ordered by major, then minor,
 * then patch.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SemanticVersion implements Comparable, Parcelable {

    public final int major;

    public final int minor;

    public final int patch;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order breaks the
     * other.
     */
    public SemanticVersion(Parcel in) {
        major = in.readInt();
        minor = in.readInt();
        patch = in.readInt();
    }

    @Override
    public int compareTo(Object o) {
        SemanticVersion other = (SemanticVersion) o;
        // Example: 1.4.2 against 1.3.9 has equal majors, then minor gives 4 - 3 = 1, so 1.4.2
        // sorts after.
        int result = major - other.major;
        if (result == 0) {
            result = minor - other.minor;
            if (result == 0) {
                result = patch - other.patch;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SemanticVersion otherVersion = (SemanticVersion) other;
        return major == otherVersion.major && minor == otherVersion.minor && patch == otherVersion.patch;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal versions hash equally.
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    @Override
    public String toString() {
        // Gives dotted text such as "1.4.2".
        return major + "." + minor + "." + patch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(patch);
    }

    public static final Parcelable.Creator<SemanticVersion> CREATOR = new ParcelableFactory((byte) 6);

    static {
        BundleKeys.keyOf(0);
        BundleKeys.keyOf(1);
        BundleKeys.keyOf(2);
    }

}
