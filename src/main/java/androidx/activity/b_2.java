package androidx.activity;

/**
 * The app's linear interpolation helper: the value a fraction of the way from start to end.
 */
public final class b_2 {
    public static float b(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }
}
