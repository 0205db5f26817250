/*
 * Implements one Parcelable.Creator for seven parcelable types, chosen by the type byte.
 * createFromParcel() rebuilds an object by reading fields in a fixed order, and newArray() returns
 * an array of the matching element type. The read order in each branch must match the order in
 * which that type writes itself, or every later field is misread.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class ParcelableFactory implements Parcelable.Creator {
   public final byte type;

   public ParcelableFactory(byte type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      byte type = this.type;
      switch(type) {
      case 0:
         return new SchemeDataList(in);
      case 1:
         return new SchemeData(in);
      case 2: {
         ParcelableState state = new ParcelableState();
         state.primary = in.readInt();
         state.secondary = in.readInt();
         // Booleans travel as ints: only 1 reads as true, and any other value is false.
         state.enabled = in.readInt() == 1;
         return state;
      }
      case 3:
         return ParcelImpl.CREATOR.createFromParcel(in);
      case 4: {
         ParcelableListState state = new ParcelableListState();
         state.primary = in.readInt();
         state.secondary = in.readInt();
         state.enabled = in.readInt() == 1;
         int count = in.readInt();
         // A count of zero or less reads no array and leaves values at the default the class gives
         // it.
         if (count > 0) {
            in.readIntArray(state.values = new int[count]);
         }

         return state;
      }
      case 5: {
         ParcelableSelectionState state = new ParcelableSelectionState();
         state.primary = in.readInt();
         state.secondary = in.readInt();
         // Each array is preceded by its length. For example, firstCount 2 reads the next two ints
         // into firstValues before secondCount is read.
         int firstCount = in.readInt();
         state.firstCount = firstCount;
         if (firstCount > 0) {
            in.readIntArray(state.firstValues = new int[firstCount]);
         }

         int secondCount = in.readInt();
         state.secondCount = secondCount;
         if (secondCount > 0) {
            in.readIntArray(state.secondValues = new int[secondCount]);
         }

         state.firstFlag = in.readInt() == 1;
         state.secondFlag = in.readInt() == 1;
         state.thirdFlag = in.readInt() == 1;
         // The entries list is unmarshalled with ParcelableListState's class loader.
         state.entries = in.readArrayList(ParcelableListState.class.getClassLoader());
         return state;
      }
      default:
         // Every type value above 5, not just 6, falls through to SemanticVersion, both here and
         // in newArray().
         return new SemanticVersion(in);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      switch(this.type) {
      case 0:
         return new SchemeDataList[size];
      case 1:
         return new SchemeData[size];
      case 2:
         return new ParcelableState[size];
      case 3:
         return new ParcelImpl[size];
      case 4:
         return new ParcelableListState[size];
      case 5:
         return new ParcelableSelectionState[size];
      default:
         return new SemanticVersion[size];
      }
   }
}
