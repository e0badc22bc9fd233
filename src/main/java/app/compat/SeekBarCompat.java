package app.compat;

import android.widget.SeekBar;

/**
 * API 26 helper for the edge-level bar: progress p stands for table[p - 1], so the bar starts at 1.
 */
public final class SeekBarCompat {

    public static void startAtOne(SeekBar seekBar) {
        seekBar.setMin(1);
    }
}
