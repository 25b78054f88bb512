/*
 * Submit button of the feedback dialog: it reads the star rating, the comment and the contact
 * fields at the moment of the click and hands them to a PurchaseTask tagged for the network page.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.com.tc.assistant.service.PurchaseTask;
import unnamed.PageType;

final class FeedbackSubmitListener implements DialogInterface.OnClickListener {
	private ZActNetMain activity;
	private RatingBar ratingBar;
	private EditText comment;
	private EditText contact;

	FeedbackSubmitListener(ZActNetMain activity, RatingBar ratingBar,
			EditText comment, EditText contact) {
		this.activity = activity;
		this.ratingBar = ratingBar;
		this.comment = comment;
		this.contact = contact;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The rating is rounded to a whole number before it is turned into text, e.g. 3.5 becomes
		// "4" and 2.5 becomes "3", since Math.round rounds halves up; the third argument is always
		// empty, and building the task is the only call made here.
		new PurchaseTask(activity, PageType.NET, "", String.valueOf(Math
				.round(this.ratingBar.getRating())), this.comment.getText()
				.toString(), this.contact.getText().toString());
	}
}
