/*
 * Submits a business hall rating when its dialog is confirmed, starting a PurchaseTask with the
 * rounded star count and the title and content text.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.com.tc.assistant.service.PurchaseTask;
import unnamed.PageType;

final class RatingSubmitListener implements DialogInterface.OnClickListener {

  private ZActBusinessHall hall;
  private RatingBar ratingBar;
  private EditText titleInput;
  private EditText contentInput;

  RatingSubmitListener(ZActBusinessHall hall, RatingBar ratingBar,
      EditText titleInput, EditText contentInput) {
    super();
    this.hall = hall;
    this.ratingBar = ratingBar;
    this.titleInput = titleInput;
    this.contentInput = contentInput;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Math.round rounds half stars up, so 3.5 is sent as "4"; the task is not stored, because
    // building it is all this listener does.
    new PurchaseTask(hall, PageType.BUSINESSHALL, "", String.valueOf(Math.round(ratingBar
        .getRating())), titleInput.getText().toString(), contentInput.getText()
        .toString());
  }

}
