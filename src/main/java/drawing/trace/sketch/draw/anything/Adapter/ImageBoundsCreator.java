/*
 * Declares an empty package-private class with no fields or methods.
 */
package drawing.trace.sketch.draw.anything.Adapter;

class ImageBoundsCreator {
}
