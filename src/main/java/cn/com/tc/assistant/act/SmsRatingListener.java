/*
 * Sets the label beside the SMS page's RatingBar to one of five fixed texts, one for each pair of
 * half-star steps.
 */
package cn.com.tc.assistant.act;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 处理短信页面中评分变化事件的监听器
 */
final class SmsRatingListener implements RatingBar.OnRatingBarChangeListener {

  private ZActSms sms;
  private TextView label;

  SmsRatingListener(ZActSms sms, TextView label) {
    this.sms = sms;
    this.label = label;
  }


  @Override
  public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // Values are compared exactly. For example, 0.5 or 1.0 gives the first text and 4.5 or 5.0 the
    // last. A rating of 0.0, or any value off the half-star steps, leaves the label as it was.
    if (rating != 1.0F && rating != 0.5F) {
      if (rating != 2.0F && rating != 1.5F) {
        if (rating != 3.0F && rating != 2.5F) {
          if (rating != 4.0F && rating != 3.5F) {
            if (rating == 5.0F || rating == 4.5F) {
              this.label.setText("\u4f18\u79c0");
            }
          } else {
            this.label.setText("\u633a\u597d");
          }
        } else {
          this.label.setText("\u4e00\u822c");
        }
      } else {
        this.label.setText("\u51d1\u5408");
      }
    } else {
      this.label.setText("\u5f88\u70c2");
    }
  }
}
