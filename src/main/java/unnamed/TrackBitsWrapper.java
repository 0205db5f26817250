/*
 * Wraps a SparseFlagSet so that lookups can ask whether any of several flag ids is set. Equality
 * delegates to the wrapped set.
 */
package unnamed;

public final class TrackBitsWrapper
{
    public final SparseFlagSet flags;

    public TrackBitsWrapper(SparseFlagSet flags)
    {
        super();
        this.flags = flags;
    }

    public final boolean containsAny(int ... radialBnt)
    {
        boolean found = false;
        int len = radialBnt.length;
        int i = 0;

        // Stops at the first id whose flag is set; an empty argument list returns false.
        while (i < len)
        {
            boolean set = this.flags.flags.get(radialBnt[i]);
            if (set)
            {
                found = true;
                break;
            }
            else
            {
                ++i;
            }
        }
        return found;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (!(other instanceof TrackBitsWrapper))
        {
            return false;
        }
        else
        {
            TrackBitsWrapper wrapper = (TrackBitsWrapper) other;
            return this.flags.equals(wrapper.flags);
        }
    }

    @Override
    public final int hashCode()
    {
        return this.flags.flags.hashCode();
    }
}
