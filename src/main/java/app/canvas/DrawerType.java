package app.canvas;

/**
 * The shape a stroke on CanvasView draws; the drawing pad only uses the free-hand PEN.
 */
public enum DrawerType {
    PEN
}
