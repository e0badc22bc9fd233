/*
 * Drives one touch state machine for the overlay image, keeping the finger positions, the pinch
 * start and two mode flags between events. ACTION_DOWN sets the drag origin, a second finger may
 * start a pinch, moves either scale or translate the view, and lifting a finger hands control back
 * to dragging.
 */
package app.draw;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the overlay image with one finger and scales it with two (pinch), through the view's
 * translation and scale.
 */
public final class ZoomTouchListener implements View.OnTouchListener {

    public float lastX, lastY;
    /**
     * startScale begins at 1 and is taken from the view each time a second finger lands.
     */
    public float startDistance, startScale = 1f;
    public boolean pinching, resetDrag;

    /**
     * Uses pointers 0 and 1, so the event must hold at least two pointers.
     */
    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                pinching = false;
                resetDrag = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                // Fingers 10 px apart or less do not start a pinch, which also keeps the ratio
                // below from dividing by a tiny distance.
                pinching = startDistance > 10f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // For example, with start scale 1 and fingers moving from 200 px apart to 500
                    // px apart, the scale becomes 2.5.
                    float scale = startScale * distance(event) / startDistance;
                    // Clamped to the range 0.5 to 5, so a ratio that gives 6 becomes 5.
                    scale = Math.max(0.5f, Math.min(scale, 5f));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (resetDrag) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    resetDrag = false;
                } else if (!pinching) {
                    // Raw screen coordinates are used because coordinates relative to the view
                    // would shift as the view itself moves.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen drags on from its next move, without a jump.
                pinching = false;
                resetDrag = true;
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps getting the rest of the gesture.
        return true;
    }
}
