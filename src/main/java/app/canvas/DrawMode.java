package app.canvas;

/**
 * What a stroke on CanvasView does: DRAW paints with the stroke colour, ERASER clears pixels.
 */
public enum DrawMode {
    DRAW,
    ERASER
}
