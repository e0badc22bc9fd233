/*
 * Makes the keyboard's Done action on the prompt field act like a tap on the generate button and
 * returns true to consume it; any other action returns false and keeps its default handling.
 */
package app.ui3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;

public final class PromptEditorActionListener implements TextView.OnEditorActionListener {
    public final GenerateImageAIBased activity;

    public PromptEditorActionListener(GenerateImageAIBased activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        GenerateImageAIBased host = activity;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            host.generateButton.performClick();
            return true;
        } else {
            int initialCount = GenerateImageAIBased.initialCount;
            return false;
        }
    }
}
