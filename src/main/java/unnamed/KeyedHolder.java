/*
 * Carries a Session built at construction and two status flags for one key; these mutable fields
 * stay out of equals and hashCode, so changing them never moves a holder within a hash set.
 */
package unnamed;

// Holder identified by its key: equality and hash code follow the key only.
public final class KeyedHolder {
  public final Object key;
  public Session state;
  public boolean pending;
  public boolean closed;

  public KeyedHolder(final Object key) {
    this.key = key;
    this.state = new Session((byte) 1);
  }

  @Override
  public boolean equals(final Object other) {
    return this == other || (null != other && KeyedHolder.class == other.getClass() && this.key.equals(((KeyedHolder) other).key));
  }

  @Override
  public int hashCode() {
    // A null key makes both hashCode and equals throw.
    return this.key.hashCode();
  }
}
