package card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * The round colour swatch of the palette rows; a plain CardView inflated from the layout.
 */
public class RoundCardView extends CardView {

    public RoundCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
