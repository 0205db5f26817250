/*
 * A language the app can be shown in: its tag (as saved under "idioma_app"), the Locale built
 * from it and the script it is written in. Two entries are the same language when tag and script
 * match.
 */
package unnamed;

import java.util.Locale;

public final class IdiomaEntrada {
    public final String tag;
    public final ScriptType script;
    public final Locale locale;

    public IdiomaEntrada(String tag, ScriptType script) {
        this.tag = tag;
        this.script = script;
        this.locale = Locale.forLanguageTag(tag);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof IdiomaEntrada && tag.equals(((IdiomaEntrada) other).tag)
                && script == ((IdiomaEntrada) other).script);
    }

    @Override
    public int hashCode() {
        return tag.hashCode() * 31 + script.hashCode();
    }

    @Override
    public String toString() {
        return "Idioma(" + tag + ", " + script + ")";
    }
}
