/*
 * Shows a word for the current star rating in a label. Each half star gets the word of the whole
 * star above it, so 2.5 and 3.0 share one word.
 */
package cn.com.tc.assistant.act;

import android.widget.RatingBar;
import android.widget.TextView;

final class RatingTextListener implements RatingBar.OnRatingBarChangeListener {

  private ZActBusinessHall hall;
  private TextView ratingLabel;

  RatingTextListener(ZActBusinessHall hall, TextView textView) {
    super();
    this.hall = hall;
    this.ratingLabel = textView;
  }

  @Override
  public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // A rating of 0 matches no branch and leaves the label unchanged.
    if (rating == 1.0f || rating == 0.5f) {
      ratingLabel.setText("很烂");
    } else if (rating == 2.0f || rating == 1.5f) {
      ratingLabel.setText("凑合");
    } else if (rating == 3.0f || rating == 2.5f) {
      ratingLabel.setText("一般");
    } else if (rating == 4.0f || rating == 3.5f) {
      ratingLabel.setText("挺好");
    } else if (rating == 5.0f || rating == 4.5f) {
      ratingLabel.setText("优秀");
    }
  }

}
