/*
 * Keeps the prompt's character counter in step with the field, rewriting it on each change as the
 * length over 500, for example 37/500; the 500 is only displayed here, not enforced.
 */
package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;

public final class PromptTextWatcher implements TextWatcher {
    public final GenerateImageAIBased activity;

    public PromptTextWatcher(GenerateImageAIBased activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.countText.setText(charSequence.length() + "/500");
    }
}
