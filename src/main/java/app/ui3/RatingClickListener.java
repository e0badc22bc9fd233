/*
 * Updates a rating dialog when a star is tapped. Each listener carries the zero-based index of its
 * star. A click stores the index plus one in the shared one-element holder, clears the feedback
 * input and sets its visibility, then sets the subtitle, caption, face image and button text for
 * that rating. It then fills every star up to and including the tapped one and plays a scale
 * animation on the tapped view. Mode 0 casts the host to MainActivity and any other mode casts it
 * to MoreSettingActivity. Otherwise the two branches differ only in the BounceEndAction code.
 */
package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.MoreSettingActivity;
import drawing.trace.sketch.draw.anything.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import animation.BounceEndAction;

public final class RatingClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;
    public final int[] ratingHolder;
    public final int rating;
    public final EditText feedbackInput;
    public final TextView actionButton;
    public final TextView subtitleView;
    public final TextView ratingText;
    public final ImageView ratingImage;
    /**
     * Star ImageViews in display order. Position i is drawn filled when i is at most rating.
     */
    public final List stars;

    // mode 0 is the rating dialog of MainActivity, any other mode the one of MoreSettingActivity
    final public void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context activityContext = (MainActivity) this.host;
                // Converts the zero-based index to a rating that starts at 1: tapping the third
                // star (index 2) stores 3.
                ratingHolder[0] = rating + 1;
                // The text and any earlier error are cleared on every tap, so changing the rating
                // discards typed feedback.
                feedbackInput.setText("");
                feedbackInput.setError((CharSequence) null);
                EditText editText = feedbackInput;
                // The input's visibility switches on the same threshold of 3 that the action
                // button's label and the feedback listener use.
                editText.setVisibility(ratingHolder[0] <= 3 ? 0 : 8);
                // This label is provisional. For ratings of 1 and above, each case below
                // overwrites it, using rate rather than rate_us for ratings above 3.
                actionButton.setText(activityContext.getString(ratingHolder[0] <= 3 ? R.string.feedback : R.string.rate_us));
                // Ratings 1 and 2 share subtitle rate_s12, 3 has its own texts, and 4 and up share
                // rate_s45. Any rating above 4 shows the rate5 caption and image. Example: index 3
                // gives rating 4, caption rate4 and image rate_4.
                switch (ratingHolder[0]) {
                    case 1:
                    case 2:
                        subtitleView.setText(activityContext.getString(R.string.rate_s12));
                        if (ratingHolder[0] == 1) {
                            ratingText.setText(activityContext.getString(R.string.rate1));
                            ratingImage.setImageResource(R.drawable.rate_1);
                        } else {
                            ratingText.setText(activityContext.getString(R.string.rate2));
                            ratingImage.setImageResource(R.drawable.rate_2);
                        }
                        actionButton.setText(activityContext.getString(R.string.feedback));
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activityContext, R.color.colorPrimary)));
                        actionButton.setTextColor(-1);
                        break;
                    case 3:
                        ratingText.setText(activityContext.getString(R.string.rate3));
                        subtitleView.setText(activityContext.getString(R.string.rate_s3));
                        ratingImage.setImageResource(R.drawable.rate_3);
                        actionButton.setText(activityContext.getString(R.string.feedback));
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activityContext, R.color.colorPrimary)));
                        actionButton.setTextColor(-1);
                        break;
                    default:
                        // A rating of 0 or below would leave the subtitle, caption, image and
                        // button colors unchanged.
                        if (ratingHolder[0] > 3) {
                            subtitleView.setText(activityContext.getString(R.string.rate_s45));
                            if (ratingHolder[0] == 4) {
                                ratingText.setText(activityContext.getString(R.string.rate4));
                                ratingImage.setImageResource(R.drawable.rate_4);
                            } else {
                                ratingText.setText(activityContext.getString(R.string.rate5));
                                ratingImage.setImageResource(R.drawable.rate_5);
                            }
                            actionButton.setText(activityContext.getString(R.string.rate));
                            actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activityContext, R.color.colorPrimary)));
                            actionButton.setTextColor(-1);
                            break;
                        }
                        break;
                }
                // Example: index 2 fills stars 0, 1 and 2 and shows every later star as empty.
                for (int i = 0; i < stars.size(); i++) {
                    ((ImageView) stars.get(i)).setImageResource(i <= rating ? R.drawable.ic_fill_star : R.drawable.ic_empty_star);
                }
                // Scales the tapped view up to 1.3 over 100 ms. BounceEndAction runs when that
                // animation ends.
                view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(100).withEndAction(new BounceEndAction(view, 1)).start();
                return;
            default:
                // Same steps for a MoreSettingActivity host. The cast throws ClassCastException
                // for any other host type.
                Context context = (MoreSettingActivity) this.host;
                ratingHolder[0] = rating + 1;
                feedbackInput.setText("");
                feedbackInput.setError((CharSequence) null);
                EditText editText2 = feedbackInput;
                editText2.setVisibility(ratingHolder[0] <= 3 ? 0 : 8);
                actionButton.setText(context.getString(ratingHolder[0] <= 3 ? R.string.feedback : R.string.rate_us));
                switch (ratingHolder[0]) {
                    case 1:
                    case 2:
                        subtitleView.setText(context.getString(R.string.rate_s12));
                        if (ratingHolder[0] == 1) {
                            ratingText.setText(context.getString(R.string.rate1));
                            ratingImage.setImageResource(R.drawable.rate_1);
                        } else {
                            ratingText.setText(context.getString(R.string.rate2));
                            ratingImage.setImageResource(R.drawable.rate_2);
                        }
                        actionButton.setText(context.getString(R.string.feedback));
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
                        actionButton.setTextColor(-1);
                        break;
                    case 3:
                        ratingText.setText(context.getString(R.string.rate3));
                        subtitleView.setText(context.getString(R.string.rate_s3));
                        ratingImage.setImageResource(R.drawable.rate_3);
                        actionButton.setText(context.getString(R.string.feedback));
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
                        actionButton.setTextColor(-1);
                        break;
                    default:
                        if (ratingHolder[0] > 3) {
                            subtitleView.setText(context.getString(R.string.rate_s45));
                            if (ratingHolder[0] == 4) {
                                ratingText.setText(context.getString(R.string.rate4));
                                ratingImage.setImageResource(R.drawable.rate_4);
                            } else {
                                ratingText.setText(context.getString(R.string.rate5));
                                ratingImage.setImageResource(R.drawable.rate_5);
                            }
                            actionButton.setText(context.getString(R.string.rate));
                            actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
                            actionButton.setTextColor(-1);
                            break;
                        }
                        break;
                }
                for (int i = 0; i < stars.size(); i++) {
                    ((ImageView) stars.get(i)).setImageResource(i <= rating ? R.drawable.ic_fill_star : R.drawable.ic_empty_star);
                }
                // This BounceEndAction code is the only difference from the mode 0 branch.
                view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(100).withEndAction(new BounceEndAction(view, 2)).start();
                return;
        }
    }

    /**
     * rating is the zero-based star index. ratingHolder is stored by reference, not
     * copied.
     */
    public RatingClickListener(BaseActivity host, int[] ratingHolder, int rating, EditText feedbackInput, TextView actionButton, TextView subtitleView, TextView ratingText, ImageView ratingImage, List stars, int mode) {
        this.mode = mode;
        this.host = host;
        this.ratingHolder = ratingHolder;
        this.rating = rating;
        this.feedbackInput = feedbackInput;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.ratingText = ratingText;
        this.ratingImage = ratingImage;
        this.stars = stars;
    }
}
