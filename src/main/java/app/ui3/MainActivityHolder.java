package app.ui3;

import drawing.trace.sketch.draw.anything.MainActivity;

/**
 * Holds a final MainActivity reference and nothing else.
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
