/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package drawing.trace.sketch.draw.anything.OnItemClickListener;

public interface OnItemClickListenerChild {
}
