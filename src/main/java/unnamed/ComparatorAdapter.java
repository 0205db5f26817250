/*
 * A comparator that hands the comparison to an ICU Collator. Kind 8 (the language list of
 * ConfigProvider) orders languages by their own names, as each language writes itself, so accents
 * and case follow the collator's rules.
 */
package unnamed;

import android.icu.text.Collator;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final Collator collator;
    public final byte kind;

    public ComparatorAdapter(Collator collator, byte kind) {
        this.collator = collator;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        IdiomaEntrada first = (IdiomaEntrada) a;
        IdiomaEntrada second = (IdiomaEntrada) b;
        return this.collator.compare(first.locale.getDisplayName(first.locale), second.locale.getDisplayName(second.locale));
    }
}
