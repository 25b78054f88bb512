/*
 * Updates the label beside the feedback rating bar with a word that matches the chosen number of
 * stars.
 */
package cn.com.tc.assistant.net.page;

import android.widget.RatingBar;
import android.widget.TextView;

final class RatingChangeListener implements
		RatingBar.OnRatingBarChangeListener {
	private TextView ratingText;
	private ZActNetMain activity;

	RatingChangeListener(ZActNetMain activity, TextView ratingText) {
		this.activity = activity;
		this.ratingText = ratingText;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Each whole star and the half star just below it share one word, so 0.5 and 1.0 give the
		// first word and 4.5 and 5.0 the last. A rating of 0, or any value that is not a whole or
		// half step, matches no branch and leaves the old text.
		if ((rating == 1.0F) || (rating == 0.5F))
			this.ratingText.setText("很烂");
		else if ((rating == 2.0F) || (rating == 1.5F)) {
			this.ratingText.setText("凑合");
		} else if ((rating == 3.0F) || (rating == 2.5F)) {
			this.ratingText.setText("一般");
		} else if ((rating == 4.0F) || (rating == 3.5F)) {
			this.ratingText.setText("挺好");
		} else if ((rating == 5.0F) || (rating == 4.5F))
			this.ratingText.setText("优秀");
	}
}
