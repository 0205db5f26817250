/*
 * Lists writing scripts, each with an isLeftToRight flag. Only LATINA and CIRILICA set it to true;
 * every other constant, GRIEGA included, reports false.
 */
package unnamed;

public enum ScriptType {
    LATINA(true),
    CIRILICA(true),
    GRIEGA(false),
    HEBREA(false),
    ARABE(false),
    DEVANAGARI(false),
    BENGALI(false),
    TAILANDESA(false),
    HAN(false),
    KANA(false),
    HANGUL(false),
    OTRA(false);

    public final boolean isLeftToRight;

    private ScriptType(boolean isLeft) {
        this.isLeftToRight = isLeft;
    }
}
