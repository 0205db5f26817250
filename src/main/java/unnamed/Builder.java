/*
 * Builds ConfigOptions: the general track selection parameters plus seven switches (flagX to
 * flagD: exceed video limits, allow mixed MIME types, exceed renderer capabilities, tunneling...),
 * the overrides per renderer (nestedMaps) and the renderers turned off (flags).
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public final class Builder extends BuilderBase {
    public boolean flagX;
    public boolean flagY;
    public boolean flagZ;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public SparseArray nestedMaps;
    public SparseBooleanArray flags;

    public Builder() {
        this.flagX = true;
        this.flagA = true;
        this.flagD = true;
        this.nestedMaps = new SparseArray();
        this.flags = new SparseBooleanArray();
    }

    public Builder(ConfigOptions options) {
        super(options);
        this.flagX = options.flagX;
        this.flagY = options.flagY;
        this.flagZ = options.flagZ;
        this.flagA = options.flagA;
        this.flagB = options.flagB;
        this.flagC = options.flagC;
        this.flagD = options.flagD;
        this.nestedMaps = options.nestedMaps.clone();
        this.flags = options.flags.clone();
    }

    public ConfigOptions build() {
        return new ConfigOptions(this);
    }
}
