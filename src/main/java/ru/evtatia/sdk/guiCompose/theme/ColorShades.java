/*
 * Derives lighter and muted variants of a color by converting it to HSV, scaling saturation and
 * value while keeping hue, and converting back.
 */
package ru.evtatia.sdk.guiCompose.theme;

import j0.z0_2;

public abstract class ColorShades {


    /**
     * Модификация цвета для подсветки (highlight).
     */
    public static final long toHighlightColor(long $this$toHighlightColor) {
        return adjustBrightness($this$toHighlightColor);
    }

    /**
     * Модификация цвета для приглушённого варианта (muted).
     */
    public static final long toMutedColor(long $this$toMutedColor) {
        float[] hsv = new float[3];
        int argb = z0_2.i($this$toMutedColor);
        android.graphics.Color.colorToHSV(argb, hsv);
        float saturationFactor = 0.5f;
        // Example: HSV (200, 0.8, 1.0) becomes (200, 0.4, 0.9).
        hsv[1] = hsv[1] * saturationFactor;
        float valueFactor = 0.9f;
        hsv[2] = hsv[2] * valueFactor;
        return z0_2.b(android.graphics.Color.HSVToColor(hsv));
    }

    /**
     * Scales saturation by 0.6 and value by 1.15. For example, HSV (120, 0.5, 0.8) becomes (120,
     * 0.3, 0.92), while a value of 0.9 already exceeds 1.0 (1.035) before HSVToColor.
     */
    private static final long adjustBrightness(long $this$adjustBrightness) {
        float[] hsv = new float[3];
        int argb = z0_2.i($this$adjustBrightness);
        android.graphics.Color.colorToHSV(argb, hsv);
        float saturationFactor = 0.6f;
        hsv[1] = hsv[1] * saturationFactor;
        float valueFactor = 1.15f;
        hsv[2] = hsv[2] * valueFactor;
        return z0_2.b(android.graphics.Color.HSVToColor(hsv));
    }
}
