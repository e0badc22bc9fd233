/*
 * Handles a tap on a language row. It reads the activity and a shared AtomicReference from the
 * adapter's context, stores the tapped language's code in that reference, copies the code into the
 * language adapter's extra field and redraws the list. The adapter's context must be a
 * LanguageClickState whose target is a ChangeLanguageActivity, or the casts throw
 * ClassCastException.
 */
package app.adapter;

import app.core.LanguageClickState;
import app.model.LanguageOption;

import android.view.View;

import drawing.trace.sketch.draw.anything.ChangeLanguageActivity;

import java.util.concurrent.atomic.AtomicReference;

public final class LanguageClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    public final int position;

    public LanguageClickListener(MultiTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        MultiTypeAdapter adapter = this.adapter;

        LanguageClickState clickState = (LanguageClickState) adapter.context;

        ChangeLanguageActivity activity = (ChangeLanguageActivity) clickState.target;

        AtomicReference<String> selectedLanguage = (AtomicReference<String>) clickState.data;
        selectedLanguage.set(((LanguageOption) activity.languages.get(position)).code);

        // Extra is set before notifyDataSetChanged(), so the rows are redrawn with the new code.
        activity.languageAdapter.extra = selectedLanguage.get();

        activity.languageAdapter.notifyDataSetChanged();

    }

}
