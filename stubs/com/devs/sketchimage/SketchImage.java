// Stand-in for the SketchImage library (com.devs.sketchimage; outside code, not served here):
// really computes the effects it is asked for on the Bitmap's pixels (getPixels/setPixels):
// gray, pencil sketch (grayscale + colour dodge of the inverted, blurred gray), coloured sketch
// and soft sketch. Written from the app's calls: Builder(context, bitmap).build(), then
// getImageAs(type, amount) with amount 0..100 = how much of the effect covers the picture.
package com.devs.sketchimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public final class SketchImage {
    public static final int ORIGINAL_TO_GRAY = 0;
    public static final int ORIGINAL_TO_SKETCH = 1;
    public static final int ORIGINAL_TO_COLORED_SKETCH = 2;
    public static final int ORIGINAL_TO_SOFT_SKETCH = 3;

    private final int width;
    private final int height;
    private final int[] source;
    private int[] gray;

    private SketchImage(Builder builder) {
        this.width = builder.bitmap.getWidth();
        this.height = builder.bitmap.getHeight();
        this.source = new int[width * height];
        builder.bitmap.getPixels(source, 0, width, 0, 0, width, height);
    }

    /**
     * The picture with the effect {@code type} laid over it at {@code amount} percent (0 = the
     * original, 100 = the effect alone). A new ARGB_8888 bitmap of the same size; alpha is kept.
     */
    public Bitmap getImageAs(int type, int amount) {
        float a = Math.max(0, Math.min(100, amount)) / 100f;
        int[] effect;
        switch (type) {
            case ORIGINAL_TO_GRAY:
                effect = toArgb(gray());
                break;
            case ORIGINAL_TO_SKETCH:
                effect = toArgb(dodge(gray(), blurRadius()));
                break;
            case ORIGINAL_TO_COLORED_SKETCH:
                effect = coloured(dodge(gray(), blurRadius()));
                break;
            case ORIGINAL_TO_SOFT_SKETCH:
                effect = toArgb(soften(dodge(gray(), 2 * blurRadius())));
                break;
            default:
                throw new IllegalArgumentException("Unknown sketch type: " + type);
        }
        int[] out = new int[source.length];
        for (int i = 0; i < out.length; i++) {
            int s = source[i];
            int e = effect[i];
            out[i] = Color.argb(Color.alpha(s),
                    mix(Color.red(s), Color.red(e), a),
                    mix(Color.green(s), Color.green(e), a),
                    mix(Color.blue(s), Color.blue(e), a));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    /** Luma (BT.601 weights) of each pixel, 0..255. */
    private synchronized int[] gray() {
        if (gray == null) {
            gray = new int[source.length];
            for (int i = 0; i < source.length; i++) {
                int c = source[i];
                gray[i] = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c) + 500) / 1000;
            }
        }
        return gray;
    }

    /** The blur grows with the picture: 1/80 of its short side, at least 1 pixel. */
    private int blurRadius() {
        return Math.max(1, Math.min(width, height) / 80);
    }

    /**
     * Pencil lines: the gray divided by the inverse of its blurred negative (colour dodge). Flat
     * areas go white; edges, where the blur differs from the pixel, stay dark.
     */
    private int[] dodge(int[] base, int radius) {
        int[] inverted = new int[base.length];
        for (int i = 0; i < base.length; i++) {
            inverted[i] = 255 - base[i];
        }
        int[] blurred = blur(inverted, radius);
        int[] out = new int[base.length];
        for (int i = 0; i < base.length; i++) {
            int b = blurred[i];
            out[i] = b >= 255 ? 255 : Math.min(255, base[i] * 255 / (255 - b));
        }
        return out;
    }

    /** Lines kept at 60 % of their darkness. */
    private static int[] soften(int[] sketch) {
        int[] out = new int[sketch.length];
        for (int i = 0; i < sketch.length; i++) {
            out[i] = 255 - (255 - sketch[i]) * 6 / 10;
        }
        return out;
    }

    /** Sketch lines over the picture's own colours, lightened by a third. */
    private int[] coloured(int[] sketch) {
        int[] out = new int[sketch.length];
        for (int i = 0; i < sketch.length; i++) {
            int c = source[i];
            int s = sketch[i];
            out[i] = Color.rgb(light(Color.red(c)) * s / 255,
                    light(Color.green(c)) * s / 255,
                    light(Color.blue(c)) * s / 255);
        }
        return out;
    }

    private static int light(int channel) {
        return channel + (255 - channel) / 3;
    }

    /** Two passes of a separable box blur (close to a Gaussian), edges clamped. */
    private int[] blur(int[] values, int radius) {
        int[] a = values.clone();
        int[] b = new int[values.length];
        for (int pass = 0; pass < 2; pass++) {
            boxHorizontal(a, b, radius);
            boxVertical(b, a, radius);
        }
        return a;
    }

    private void boxHorizontal(int[] in, int[] out, int r) {
        int span = 2 * r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int sum = 0;
            for (int k = -r; k <= r; k++) {
                sum += in[row + clamp(k, width)];
            }
            for (int x = 0; x < width; x++) {
                out[row + x] = sum / span;
                sum += in[row + clamp(x + r + 1, width)] - in[row + clamp(x - r, width)];
            }
        }
    }

    private void boxVertical(int[] in, int[] out, int r) {
        int span = 2 * r + 1;
        for (int x = 0; x < width; x++) {
            int sum = 0;
            for (int k = -r; k <= r; k++) {
                sum += in[clamp(k, height) * width + x];
            }
            for (int y = 0; y < height; y++) {
                out[y * width + x] = sum / span;
                sum += in[clamp(y + r + 1, height) * width + x] - in[clamp(y - r, height) * width + x];
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    private static int[] toArgb(int[] levels) {
        int[] out = new int[levels.length];
        for (int i = 0; i < levels.length; i++) {
            out[i] = Color.rgb(levels[i], levels[i], levels[i]);
        }
        return out;
    }

    private static int mix(int from, int to, float a) {
        return Math.round(from + (to - from) * a);
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap) {
            if (bitmap == null) {
                throw new IllegalArgumentException("A bitmap is needed.");
            }
            this.bitmap = bitmap;
        }

        public SketchImage build() {
            return new SketchImage(this);
        }
    }
}
