package animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the home category grid: the default add/remove fades.
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
