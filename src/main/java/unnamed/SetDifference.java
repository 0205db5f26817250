/*
 * A value pair of two sets, added and removed, compared and hashed through the sets' own equals
 * and hashCode.
 */
package unnamed;

import java.util.Set;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "UseCompareMethod", "NumericCastThatLosesPrecision", "RedundantUnboxing", "SSBasedInspection", "BreakStatement", "SwitchStatementWithoutDefault", "ParMeterHidesFixed", "WhileLoopReplaceableByForEach"})
public final   class   SetDifference
{
public final Set added;
public final Set removed;

public   SetDifference(Set mas, Set menos){
		super();
				this.added = mas;
		this.removed = menos;
	}

@Override
public   int hashCode(){
		// Combines the two as 31 * hash(added) + hash(removed); hashes of 2 and 5 give 67.
		final int n = 31 * this.added.hashCode();
		return n + this.removed.hashCode();
	}

@Override
public   String toString(){
		// Prints under the labels mas and menos, for example Diferencia(mas=[a], menos=[]).
		return "Diferencia(mas=" + this.added + ", menos=" + this.removed + ')';
	}

@Override
public   boolean equals(Object o){
		if (this != o) {
			if (!(o instanceof SetDifference)) {
				return false;
			}
			final SetDifference other = (SetDifference)o;
			if (!this.added.equals(other.added) || !this.removed.equals(other.removed)) {
				return false;
			}
		}
		return true;
	}

}
