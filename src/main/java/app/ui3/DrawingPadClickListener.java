/*
 * Handles clicks on the drawing pad's toolbar; the action given at construction picks the
 * behavior: background color panel, back, save, undo, redo, eraser, pen or color panel. Tool
 * branches set the canvasView's mode, drawer, stroke color and width from the activity's
 * brushColor, penSize and eraserSize. They then call setActiveTool with a tool name and show or
 * hide the color, background color, seek bar, pen and eraser layouts for that tool. Undo and redo
 * only move canvasView.historyIndex within its history list and redraw.
 */
package app.ui3;

import android.view.View;

import drawing.trace.sketch.draw.anything.DrawingPadActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.View.CanvasView;

// One listener for several DrawingPad buttons; 'action' selects the button.
public final class DrawingPadClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 background color, 1 back, 2 save, 3 undo, 4 redo, 5 eraser,
     * 6 pen, and any other value the color panel.
     */
    public final int action;
    public final DrawingPadActivity activity;

    public DrawingPadClickListener(DrawingPadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.bgColorToolLayout.setVisibility(View.VISIBLE);
                activity.colorToolLayout.setVisibility(View.GONE);
                DrawingPadActivity drawingPad = activity;
                // Opening a color panel while erasing returns the canvas to pen drawing with
                // brushColor and penSize; without this, the canvas would stay in eraser mode while
                // a color is chosen.
                if (drawingPad.canvasView.getMode() == app.canvas.DrawMode.ERASER) {
                    drawingPad.canvasView.setMode(app.canvas.DrawMode.DRAW);
                    drawingPad.canvasView.setDrawer(app.canvas.DrawerType.PEN);
                    drawingPad.canvasView.setPaintStrokeColor(drawingPad.brushColor);
                    drawingPad.canvasView.setPaintStrokeWidth(drawingPad.penSize);
                }
                drawingPad.setActiveTool("BGColor");
                break;
            }
            case 1:
                // Goes through the dispatcher rather than calling finish(), so any
                // OnBackPressedCallback registered with the activity handles the press.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 2: {
                DrawingPadActivity drawingPad = activity;
                // Saving needs a drawing on the canvas; with none, a message is shown and nothing
                // is written. When storage access is missing, the permission is requested and
                // saveDrawing is not called on this click.
                if (drawingPad.canvasView.hasDrawing) {
                    if (drawingPad.lifecycleHelper.isStorageGranted()) {
                        drawingPad.saveDrawing();
                    } else {
                        drawingPad.lifecycleHelper.requestStoragePermission();
                    }
                } else {
                    app.util.ConnectivityUtil.showMessage(drawingPad, drawingPad.getString(R.string.draw_something_to_save));
                }
                break;
            }
            case 3: {
                // Step back one entry in the drawing history
                CanvasView canvas = activity.canvasView;
                int index = canvas.historyIndex;
                // Index 1 is the floor: from 2, undo goes to 1, and at 1 the click does nothing.
                // The history list itself is not changed here, so redo can move forward again.
                if (index > 1) {
                    canvas.historyIndex = index - 1;
                    canvas.invalidate();
                }
                break;
            }
            case 4: {
                // Step forward one entry in the drawing history
                CanvasView canvas = activity.canvasView;
                // Bounded by the list size: with 3 entries and index 3 redo does nothing, and with
                // index 2 it moves to 3.
                if (canvas.historyIndex < canvas.history.size()) {
                    canvas.historyIndex++;
                    canvas.invalidate();
                }
                break;
            }
            case 5: {
                DrawingPadActivity drawingPad = activity;
                // Eraser mode uses the stored eraserSize, not penSize, as the stroke width.
                drawingPad.canvasView.setLayerType(2, null);
                drawingPad.canvasView.setMode(app.canvas.DrawMode.ERASER);
                drawingPad.canvasView.setPaintStrokeWidth(drawingPad.eraserSize);
                drawingPad.setActiveTool("Eraser");
                drawingPad.colorToolLayout.setVisibility(View.GONE);
                drawingPad.bgColorToolLayout.setVisibility(View.GONE);
                drawingPad.seekBarLayout.setVisibility(View.VISIBLE);
                drawingPad.eraserModeLayout.setVisibility(View.VISIBLE);
                drawingPad.penModeLayout.setVisibility(View.GONE);
                // Moves the eraser bar to the stored size so the slider matches the width just
                // applied.
                drawingPad.eraserSeekBar.setProgress(drawingPad.eraserSize);
                break;
            }
            case 6: {
                DrawingPadActivity drawingPad = activity;
                drawingPad.canvasView.setMode(app.canvas.DrawMode.DRAW);
                drawingPad.canvasView.setDrawer(app.canvas.DrawerType.PEN);
                drawingPad.canvasView.setPaintStrokeColor(drawingPad.brushColor);
                drawingPad.canvasView.setPaintStrokeWidth(drawingPad.penSize);
                drawingPad.setActiveTool("Pen");
                drawingPad.colorToolLayout.setVisibility(View.GONE);
                drawingPad.bgColorToolLayout.setVisibility(View.GONE);
                drawingPad.seekBarLayout.setVisibility(View.VISIBLE);
                drawingPad.eraserModeLayout.setVisibility(View.GONE);
                drawingPad.penModeLayout.setVisibility(View.VISIBLE);
                // Moves the pen bar to penSize so the slider matches the width just applied.
                drawingPad.penSeekBar.setProgress(drawingPad.penSize);
                break;
            }
            default: { // Color
                activity.colorToolLayout.setVisibility(View.VISIBLE);
                activity.bgColorToolLayout.setVisibility(View.GONE);
                DrawingPadActivity drawingPad = activity;
                // Same reset as the background color branch, so the color panel never opens over
                // eraser mode.
                if (drawingPad.canvasView.getMode() == app.canvas.DrawMode.ERASER) {
                    drawingPad.canvasView.setMode(app.canvas.DrawMode.DRAW);
                    drawingPad.canvasView.setDrawer(app.canvas.DrawerType.PEN);
                    drawingPad.canvasView.setPaintStrokeColor(drawingPad.brushColor);
                    drawingPad.canvasView.setPaintStrokeWidth(drawingPad.penSize);
                }
                drawingPad.setActiveTool("Color");
                break;
            }
        }
    }
}
