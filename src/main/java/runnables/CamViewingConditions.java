/*
 * Holds ten precomputed color-appearance viewing parameters and builds one shared set, DEFAULT,
 * once at class initialization. Its inputs are the white point, the background luminance and the
 * 3x3 matrix that TextRecognitionClient supplies. The static block derives the values in a fixed
 * order: the white's channel responses, the degree of adaptation, the luminance adaptation factor,
 * the background and induction factors, and finally the achromatic white response. It then passes
 * all of them to the constructor.
 */
package runnables;

import app.util.TextRecognitionClient;

public final class CamViewingConditions {
    public static final CamViewingConditions DEFAULT;
    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float surroundImpact;
    public final float colorfulnessFactor;
    /**
     * The constructor keeps the array reference it is given, so the three per-channel scales stay
     * shared with whoever built the array; for DEFAULT that is the rgbD array built in the static
     * block.
     */
    public final float[] rgbScaling;
    public final float adaptationLuminance;
    public final float fourthRootAdaptation;
    public final float nonlinearity;

    /**
     * Arguments map one-to-one onto the fields in declaration order; DEFAULT passes the same value
     * for brightness and chromatic induction and 1.0 for colorfulness.
     */
    public CamViewingConditions(float background, float achromatic, float brightness, float chromatic, float impact, float colorfulness, float[] rgb, float adaptLuminance, float fourthRoot, float nonlinear) {
        this.backgroundRatio = background;
        this.achromaticResponse = achromatic;
        this.brightnessInduction = brightness;
        this.chromaticInduction = chromatic;
        this.surroundImpact = impact;
        this.colorfulnessFactor = colorfulness;
        this.rgbScaling = rgb;
        this.adaptationLuminance = adaptLuminance;
        this.fourthRootAdaptation = fourthRoot;
        this.nonlinearity = nonlinear;
    }

    // Precomputes the default viewing conditions from the white point and the background luminance.
    static {
        float[] worldDefaultWhite = TextRecognitionClient.WHITE_POINT;
        float gray = TextRecognitionClient.backgroundY();
        // adapt scales the background luminance by a fixed factor and divides by 100; the degree
        // of adaptation, k and fl below all depend on it.
        float adapt = (float) (gray * 63.66197723675813 / 100.0);
        float[][] matrix = TextRecognitionClient.RGB_MATRIX;
        // dR, dG and dB are the white point multiplied by each matrix row, one dot product per
        // channel.
        float dR = worldDefaultWhite[0] * matrix[0][0] + worldDefaultWhite[1] * matrix[0][1] + worldDefaultWhite[2] * matrix[0][2];
        float dG = worldDefaultWhite[0] * matrix[1][0] + worldDefaultWhite[1] * matrix[1][1] + worldDefaultWhite[2] * matrix[1][2];
        float dB = worldDefaultWhite[0] * matrix[2][0] + worldDefaultWhite[1] * matrix[2][1] + worldDefaultWhite[2] * matrix[2][2];
        float surround = 1.0f;
        // With surround fixed at 1.0, the 0.9 test always picks 0.69, and the 0.655 branch is
        // reached only if surround is changed.
        float surroundFactor = surround >= 0.9 ? 0.69f : 0.655f;
        float dFactor = surround * (1.0f - (0.2777778f * (float) Math.exp(((-adapt) - 42.0f) / 92.0f)));
        // Clamping the degree of adaptation to [0, 1] keeps each rgbD scale between 1 (no
        // adaptation, D = 0) and 100 divided by that channel's white response (full adaptation, D
        // = 1).
        dFactor = dFactor > 1.0f ? 1.0f : (dFactor < 0.0f ? 0.0f : dFactor);
        float[] rgbD = {100.0f / dR * dFactor + 1.0f - dFactor, 100.0f / dG * dFactor + 1.0f - dFactor, 100.0f / dB * dFactor + 1.0f - dFactor};
        float k = 1.0f / ((adapt * 5.0f) + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // When adapt is 0, k is 1, k4 is 1 and k4F is 0, so fl = 0 + 1 * 0 = 0; as adapt grows, k4
        // shrinks toward 0 and the cube-root term takes over.
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(adapt * 5.0) + k4 * adapt;
        // n is the background luminance over the white point's second component, and both z and
        // nbb are derived from it.
        float n = TextRecognitionClient.backgroundY() / worldDefaultWhite[1];
        float z = 1.48f + ((float) Math.sqrt(n));
        float nbb = 0.725f / ((float) Math.pow(n, 0.2d));
        float[] rgbAFactors = {(float) Math.pow((((rgbD[0] * fl) * dR) / 100.0d), 0.42d), (float) Math.pow((((rgbD[1] * fl) * dG) / 100.0d), 0.42d), (float) Math.pow((((rgbD[2] * fl) * dB) / 100.0d), 0.42d)};
        // aw weights the red response by 2, green by 1 and blue by 0.05, each compressed as 400x /
        // (x + 27.13), then scales the sum by nbb.
        float aw = (400.0f * rgbAFactors[2] / (rgbAFactors[2] + 27.13f) * 0.05f
                + (rgbAFactors[0] * 400.0f / (rgbAFactors[0] + 27.13f) * 2.0f + rgbAFactors[1] * 400.0f / (rgbAFactors[1] + 27.13f))) * nbb;

        // fourthRootAdaptation is derived here as fl raised to 0.25, so for DEFAULT it always
        // matches adaptationLuminance.
        DEFAULT = new CamViewingConditions(n, aw, nbb, nbb, surroundFactor, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25f), z);
    }
}
