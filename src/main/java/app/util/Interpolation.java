package app.util;

/**
 * The app's linear interpolation helper: the value a fraction of the way from start to end.
 */
public final class Interpolation {
    public static float lerp(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
