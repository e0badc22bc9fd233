package app.listener;

/**
 * Told which palette swatch was tapped; name is the palette's tag ("fontColor" or "BGColor").
 */
public interface ColorClickListener {
    void onColorClick(int position, String name);
}
