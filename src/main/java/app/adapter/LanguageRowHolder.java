package app.adapter;

import android.view.View;

import app.binding.LanguageRowBinding;

import f2.h1_2;

public final class LanguageRowHolder extends h1_2 {

    /**
     * The constructor leaves this null; the creator must assign the binding.
     */
    public LanguageRowBinding view;

    public LanguageRowHolder(View view) {
        super(view);
    }
}
