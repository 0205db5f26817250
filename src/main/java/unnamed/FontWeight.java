/*
 * The four weights of the app's text: normal (400), medium (500), semi-bold (600) and bold (700).
 * Each constant carries its CSS-style weight, which FontLoader uses to pick and derive typefaces.
 */
package unnamed;

public enum FontWeight {
    NORMAL(400),
    MEDIO(500),
    SEMI(600),
    NEGRITA(700);

    public final int weight;

    FontWeight(int weight) {
        this.weight = weight;
    }
}
