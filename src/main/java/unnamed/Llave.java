/*
 * The switch of a list row (RenglonVista): whether it is on. A row with one is announced to
 * accessibility services as checkable.
 */
package unnamed;

public final class Llave {
    public boolean activa;

    public final void setChecked(boolean checked) {
        this.activa = checked;
    }
}
