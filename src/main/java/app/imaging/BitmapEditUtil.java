package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

/**
 * The sketch maker of the copy and trace screens, plus the app-open-ad flag.
 *
 * applyAdjustments turns a photo into a line drawing (dark lines on white): contrast through a
 * ColorMatrix, a denoise blur, a sharpen (unsharp mask), then Sobel edge detection kept where the
 * edge strength passes a threshold set by the edge level. toSketch makes the white see-through so
 * the lines can lie over the camera or a colour.
 */
public final class BitmapEditUtil {

    /** 1 while an app-open ad may show on return to the app; 0 while the user is sent elsewhere. */
    public static int screenState;

    /** Photos are worked on at most this many pixels on their longer side. */
    public static final int MAX_SIDE = 1280;

    /**
     * edge 0.10..0.95: the higher, the more (weaker) edges become lines. contrast and sharpness 4
     * and noise 1 are the screens' defaults (contrast 4 = unchanged, noise = blur radius).
     */
    public static Bitmap applyAdjustments(Context context, Bitmap source, float edge, float contrast, float sharpness, float noise) {
        Bitmap bitmap = source;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float f = (float) MAX_SIDE / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)), Math.max(1, Math.round(bitmap.getHeight() * f)), true);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Contrast around mid grey: scale 1 at contrast 4, 0.25 more or less per step.
        float scale = Math.max(0.1f, 1f + (contrast - 4f) * 0.25f);
        float offset = 128f * (1f - scale);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
        float[] m = matrix.getArray();

        float[] gray = new float[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            float r2 = clamp(m[0] * r + m[1] * g + m[2] * b + m[4]);
            float g2 = clamp(m[5] * r + m[6] * g + m[7] * b + m[9]);
            float b2 = clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
            gray[i] = 0.299f * r2 + 0.587f * g2 + 0.114f * b2;
        }

        // Denoise: box blur with radius = noise.
        int radius = Math.max(0, Math.round(noise));
        if (radius > 0) {
            gray = boxBlur(gray, w, h, radius);
        }

        // Sharpen: add back the difference to a 3x3 blur, sharpness / 4 times.
        float amount = Math.max(0f, sharpness) / 4f;
        if (amount > 0f) {
            float[] soft = boxBlur(gray, w, h, 1);
            for (int i = 0; i < gray.length; i++) {
                gray[i] = clamp(gray[i] + amount * (gray[i] - soft[i]));
            }
        }

        // Sobel edge strength.
        float[] strength = new float[w * h];
        float max = 0f;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                float gx = gray[i - w + 1] + 2 * gray[i + 1] + gray[i + w + 1]
                        - gray[i - w - 1] - 2 * gray[i - 1] - gray[i + w - 1];
                float gy = gray[i + w - 1] + 2 * gray[i + w] + gray[i + w + 1]
                        - gray[i - w - 1] - 2 * gray[i - w] - gray[i - w + 1];
                float s = (float) Math.sqrt(gx * gx + gy * gy);
                strength[i] = s;
                if (s > max) max = s;
            }
        }

        // Kept where the strength reaches (1 - edge) / 2 of the strongest edge before the contrast
        // step (max / scale): edge 0.85 keeps edges above 7.5 %, edge 0.10 only those above 45 %;
        // a lower contrast weakens every edge against it, so fewer become lines.
        float threshold = Math.max(1f, max / scale * (1f - Math.min(edge, 0.95f)) * 0.5f);
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            out[i] = strength[i] >= threshold ? Color.BLACK : Color.WHITE;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** Dark stays, light goes: each pixel becomes black with alpha = its darkness. */
    public static Bitmap toSketch(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int lum = (int) (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c));
            pixels[i] = Color.argb(255 - lum, 0, 0, 0);
        }
        Bitmap sketch = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        sketch.setPixels(pixels, 0, w, 0, 0, w, h);
        return sketch;
    }

    public static float clamp(float v) {
        return v < 0f ? 0f : (v > 255f ? 255f : v);
    }

    /** Separable mean filter; the window is cut at the borders. */
    public static float[] boxBlur(float[] src, int w, int h, int r) {
        float[] tmp = new float[src.length];
        float[] dst = new float[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0f;
                int n = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) {
                    sum += src[y * w + k];
                    n++;
                }
                tmp[y * w + x] = sum / n;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0f;
                int n = 0;
                for (int k = Math.max(0, y - r); k <= Math.min(h - 1, y + r); k++) {
                    sum += tmp[k * w + x];
                    n++;
                }
                dst[y * w + x] = sum / n;
            }
        }
        return dst;
    }
}
