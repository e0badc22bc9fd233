/*
 * Declares an empty public class with no declared fields or methods, so it holds no state.
 */
package drawing.trace.sketch.draw.anything.Model;

public class ColorFillingModel {
}
