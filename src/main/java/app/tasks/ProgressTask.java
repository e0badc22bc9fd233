package app.tasks;

import android.widget.SeekBar;

import app.ui3.BrushModeSeekListener;
import app.ui3.ImageProcessRunnable;
import app.ui3.SeekBarChangeListener;
import drawing.trace.sketch.draw.anything.CopySketchActivity;
import drawing.trace.sketch.draw.anything.TraceSketchActivity;

/**
 * Edge-level bar released (off the main thread): progress p picks table[p - 1], which becomes the
 * screen's edge value, and the sketch is rebuilt and shown as after advanced edit.
 * Kind 6 = copy sketch (BrushModeSeekListener), kind 7 = trace sketch (SeekBarChangeListener).
 */
public final class ProgressTask implements Runnable {
    public final Object listener;
    public final SeekBar seekBar;
    public final int kind;
    public final boolean flag;

    public ProgressTask(Object listener, SeekBar seekBar, int kind, boolean flag) {
        this.listener = listener;
        this.seekBar = seekBar;
        this.kind = kind;
        this.flag = flag;
    }

    public static int index(int progress, int length) {
        return Math.max(0, Math.min(progress - 1, length - 1));
    }

    @Override
    public final void run() {
        if (kind == 6) {
            CopySketchActivity activity = ((BrushModeSeekListener) listener).activity;
            activity.defaultEdgeItem = activity.edgeValues[index(seekBar.getProgress(), activity.edgeValues.length)];
            new ImageProcessRunnable(activity, activity.defaultEdgeItem, 0).run();
        } else {
            TraceSketchActivity activity = ((SeekBarChangeListener) listener).activity;
            activity.defaultEdge = activity.edgeLevels[index(seekBar.getProgress(), activity.edgeLevels.length)];
            new ImageProcessRunnable(activity, activity.defaultEdge, 1).run();
        }
    }
}
