/*
 * The state of a list that loaded: the Account it opened. Equality and hash code both come from
 * the wrapped value, and toString prints it as Lista(cuenta=...).
 */
package unnamed;

public final class ListaWrapper extends EventoReproductor
{
    public final Account account;

    public ListaWrapper(Account account)
    {
        super();
        // Rejects a null account at construction, so hashCode can always dereference it.
        account.getClass();
        this.account = account;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (!(other instanceof ListaWrapper))
        {
            return false;
        }
        else
        {
            ListaWrapper wrapper = (ListaWrapper) other;
            boolean same = SharedUtils.equalsNullSafe(this.account, wrapper.account);
            return same;
        }
    }

    @Override
    public final int hashCode()
    {
        return this.account.hashCode();
    }

    @Override
    public final String toString()
    {
        Account value = this.account;
        return "Lista(cuenta=" + value + ")";
    }
}
