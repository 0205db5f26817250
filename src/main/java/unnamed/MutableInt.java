/*
 * A mutable, serializable int holder whose toString prints only the value.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("java:S2057")
public final   class   MutableInt implements Serializable {
public int value;

@Override
public   String toString(){
		return String.valueOf(this.value);
	}

}
