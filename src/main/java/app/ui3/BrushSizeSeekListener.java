/*
 * Applies a drawing pad seek bar's value to the pen or the eraser width and saves it. In mode 0
 * the value becomes penSize and the canvas stroke width, and is stored under the "PenSize" key of
 * the "PenSize" preferences file. In other modes it becomes eraserSize, the canvas is switched to
 * eraser mode at that width, and the value is stored under "EraserBrushSize". fromUser is not
 * checked, so a programmatic setProgress that changes the value is applied and saved too.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import drawing.trace.sketch.draw.anything.DrawingPadActivity;

public final class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode; // 0 = pen, otherwise eraser
    public final DrawingPadActivity activity;

    public BrushSizeSeekListener(DrawingPadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mode == 0) {
            DrawingPadActivity drawingPad = activity;
            drawingPad.penSize = progress;
            drawingPad.canvasView.setPaintStrokeWidth(progress);
            Context ctx = drawingPad.getApplicationContext();
            int size = activity.penSize;
            SharedPreferences.Editor editor = ctx.getSharedPreferences("PenSize", Context.MODE_PRIVATE).edit();
            editor.putInt("PenSize", size);
            // apply() writes asynchronously, so saving on every tick of a drag does not block the
            // UI thread.
            editor.apply();
        } else {
            DrawingPadActivity drawingPad = activity;
            drawingPad.eraserSize = progress;
            // Moving the eraser bar also puts the canvas into eraser mode, so the next stroke
            // erases at the new width. Layer type 2 is View.LAYER_TYPE_HARDWARE.
            drawingPad.canvasView.setLayerType(2, null);
            drawingPad.canvasView.setMode(app.canvas.DrawMode.ERASER);
            drawingPad.canvasView.setPaintStrokeWidth(drawingPad.eraserSize);
            Context ctx = drawingPad.getApplicationContext();
            int size = activity.eraserSize;
            SharedPreferences.Editor editor = ctx.getSharedPreferences("EraserBrushSize", Context.MODE_PRIVATE).edit();
            editor.putInt("EraserBrushSize", size);
            editor.apply();
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}
