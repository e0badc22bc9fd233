package diff;

import androidx.recyclerview.widget.DiffUtil;

import app.model.LanguageOption;

/**
 * Item comparison for the list differ. Kind 20 compares language rows: the same code is the same
 * row, and the same code and name mean nothing to redraw.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((LanguageOption) oldItem).code.equals(((LanguageOption) newItem).code);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return areItemsTheSame(oldItem, newItem) && ((LanguageOption) oldItem).name.equals(((LanguageOption) newItem).name);
    }
}
