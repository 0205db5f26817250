/*
 * Holds ten floats describing viewing conditions. DEFAULT is computed once at class load from the
 * white point, luminance and cone matrix in KeyCodes. The static block projects the white point
 * through the matrix, computes a degree of adaptation and per-channel discount factors, then a
 * background term, a brightness base, an induction value and an achromatic response. It passes
 * them to the constructor in a fixed order.
 */
package unnamed;

public final class ViewingConditions {

  public static final ViewingConditions DEFAULT;
  public final float adaptingLuminance;
  public final float achromaticResponse;
  public final float surroundCoefficient;
  public final float chromaticInduction;
  public final float impact;
  public final float colorfulnessFactor;
  public final float[] whitePoint;
  public final float backgroundLuminance;
  public final float lightnessFactor;
  public final float brightness;

  static {
    float[] white = KeyCodes.WHITE_POINT_RGB;
    float adaptingLevel = (float) (KeyCodes.luminance() * 63.66197723675813d / 100.0d);
    float[][] matrix = KeyCodes.CONE_MATRIX;
    float whiteX = white[0];
    float whiteY = white[1];
    float whiteZ = white[2];
    float[] row0 = matrix[0];
    // Each channel value is one row of CONE_MATRIX dotted with the white point.
    float redWhite = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
    float[] row1 = matrix[1];
    float greenWhite = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
    float[] row2 = matrix[2];
    float blueWhite = row2[0] * whiteX + row2[1] * whiteY + row2[2] * whiteZ;
    // For an adapting level of 50 the exponent is −1, so degree is about 1 − 0.2777778 × 0.3679 ≈
    // 0.898. The clamp keeps degree within [0, 1].
    float degree = (1.0f - (float) Math.exp((-adaptingLevel - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
    double degreeValue = degree;
    if (degreeValue > 1.0d) {
      degree = 1.0f;
    } else if (degreeValue < 0.0d) {
      degree = 0.0f;
    }
    // With degree 1, each factor is 100 divided by that channel's white value; with degree 0, each
    // factor is 1. Degrees in between blend the two.
    float redFactor = 100.0f / redWhite * degree + 1.0f - degree;
    float greenFactor = 100.0f / greenWhite * degree + 1.0f - degree;
    float blueFactor = 100.0f / blueWhite * degree + 1.0f - degree;
    float[] discounting = {redFactor, greenFactor, blueFactor};
    float level = 1.0f / (5.0f * adaptingLevel + 1.0f);
    float level4 = level * level * level * level;
    float level4Complement = 1.0f - level4;
    // For an adapting level of 0, level and level4 are both 1, so background is 0. As the level
    // grows, level4 shrinks and the cube-root term dominates.
    float background = 0.1f * level4Complement * level4Complement * (float) Math.cbrt(adaptingLevel * 5.0d) + level4 * adaptingLevel;
    float luminanceRatio = KeyCodes.luminance() / white[1];
    double ratioValue = luminanceRatio;
    // For a luminance ratio of 1, brightnessBase is 2.48 and induction is 0.725.
    float brightnessBase = (float) Math.sqrt(ratioValue) + 1.48f;
    float induction = 0.725f / (float) Math.pow(ratioValue, 0.2d);
    float[] adaptedFactors = {(float) Math.pow(discounting[0] * background * redWhite / 100.0d, 0.42d), (float) Math.pow(discounting[1] * background * greenWhite / 100.0d, 0.42d), (float) Math.pow(discounting[2] * background * blueWhite / 100.0d, 0.42d)};
    float redAdapted = adaptedFactors[0];
    float greenAdapted = adaptedFactors[1];
    float blueAdapted = adaptedFactors[2];
    // Each channel is raised to the power 0.42 and then compressed by 400x/(x + 27.13), which
    // stays below 400 for any non-negative x.
    float[] adapted = {redAdapted * 400.0f / (redAdapted + 27.13f), greenAdapted * 400.0f / (greenAdapted + 27.13f), 400.0f * blueAdapted / (blueAdapted + 27.13f)};
    float redGreenSum = adapted[0] * 2.0f + adapted[1];
    float achromatic = (adapted[2] * 0.05f + redGreenSum) * induction;
    // Arguments reach the fields by position. adaptingLuminance receives luminanceRatio,
    // surroundCoefficient and chromaticInduction both receive induction, and whitePoint receives
    // the discount factors. backgroundLuminance receives the background term and lightnessFactor
    // its fourth root.
    DEFAULT = new ViewingConditions(luminanceRatio, achromatic, induction, induction, 0.69f, 1.0f, discounting, background, (float) Math.pow(background, 0.25d), brightnessBase);
  }

  public ViewingConditions(float adaptingLuminance, float achromaticResponse, float surroundCoefficient, float chromaticInduction, float impact, float colorfulnessFactor, float[] whitePoint, float backgroundLuminance, float lightnessFactor, float brightness) {
    this.adaptingLuminance = adaptingLuminance;
    this.achromaticResponse = achromaticResponse;
    this.surroundCoefficient = surroundCoefficient;
    this.chromaticInduction = chromaticInduction;
    this.impact = impact;
    this.colorfulnessFactor = colorfulnessFactor;
    this.whitePoint = whitePoint;
    this.backgroundLuminance = backgroundLuminance;
    this.lightnessFactor = lightnessFactor;
    this.brightness = brightness;
  }
}
