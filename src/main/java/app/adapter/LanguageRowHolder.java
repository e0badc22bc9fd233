/*
 * Row holder for the language list; its binding field starts null and is set after construction.
 */
package app.adapter;

import android.view.View;

import app.binding.LanguageRowBinding;

import recycler.RecyclerHolder;

public final class LanguageRowHolder extends RecyclerHolder {

    public LanguageRowBinding view;

    public LanguageRowHolder(View view) {
        super(view);
    }
}
