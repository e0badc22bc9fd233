/*
 * A text view that, after applying a text appearance, also reads a line height from that
 * appearance and applies it. It does this only when the check on textAppearanceLineHeightEnabled
 * passes.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.f_2;

import drawing.trace.sketch.draw.anything.R;

import g7.b_2;

public final class LineHeightTextView extends AppCompatTextView
{

    @Override
    public final void setTextAppearance(Context context, int i)
    {
        super.setTextAppearance(context, i);
        if (f_2.q(context, R.attr.textAppearanceLineHeightEnabled, true))
        {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(i, c6.a_2.w);
            Context themedContext = getContext();
            // Styleable indices 2 and 4 are tried in that order, with -1 as the default meaning
            // "not set".
            int[] attrIndices = {2, 4};
            int k = 0;
            int lineHeight;
            // the first attribute giving a non-negative size wins
            for (lineHeight = -1; k < 2 && lineHeight < 0; lineHeight = b_2.q(themedContext, attributes, attrIndices[k], -1), k++)
            {
            }
            // The attributes are recycled once the loop has read them, before the view is changed.
            attributes.recycle();
            // If both lookups give -1, the line height the appearance left in place stays
            // unchanged.
            if (lineHeight >= 0)
            {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i)
    {
        super(context, attributeSet, i);
    }
}
