/*
 * Holds the paints and a reusable path for drawing a shadow, and derives the shadow shades from
 * one base color. The static color arrays start zero-filled and pair with fixed gradient stops of
 * three and four entries.
 */
package app.ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import app.compat.ColorHelper;

public final class ShadowPainter {
    public static final int[] AMBIENT_SHADOW_COLORS = new int[3];
    public static final int[] SPOT_SHADOW_COLORS = new int[4];

    public static final float[] AMBIENT_SHADOW_STOPS = {0.0f, 0.5f, 1.0f};
    public static final float[] SPOT_SHADOW_STOPS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path shadowPath = new Path();
    public final Paint clearPaint;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Paint blurPaint;
    public int startAlpha;
    public int midAlpha;
    public int endAlpha;

    public ShadowPainter() {
        this.clearPaint = new Paint();
        this.clearPaint.setColor(0);
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The copy constructor takes fillPaint's flags and style as they are now, so later changes
        // to fillPaint do not reach blurPaint.
        this.blurPaint = new Paint(this.fillPaint);
        this.shadowPaint = new Paint();
        setBaseColor(-16777216);
    }

    // Derives the three shadow shades from one base color
    public final void setBaseColor(int color) {
        // Each field holds the full color int that ColorHelper.withAlpha returns for 68, 20 and 0,
        // not a bare alpha, and only the first goes to shadowPaint. The constructor calls this
        // once, so the fields are set before use.
        this.startAlpha = ColorHelper.withAlpha(color, 68);
        this.midAlpha = ColorHelper.withAlpha(color, 20);
        this.endAlpha = ColorHelper.withAlpha(color, 0);
        this.shadowPaint.setColor(this.startAlpha);
    }
}
