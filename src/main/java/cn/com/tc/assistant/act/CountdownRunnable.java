/*
 * Counts ZCallReportDialog's selectedIndex down by one each second, posting every new value to the
 * dialog's handler.
 */
package cn.com.tc.assistant.act;

final class CountdownRunnable implements Runnable {
  private ZCallReportDialog dialog;

  CountdownRunnable(ZCallReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    // The loop polls the clock without sleeping. Once the value reaches 0, the last message sent
    // has what 0 and the loop ends.
    while(this.dialog.selectedIndex > 0) {
      long currentTime = System.currentTimeMillis();
      if(currentTime - this.dialog.lastUpdateTime >= 1000L) {
        this.dialog.lastUpdateTime = currentTime;
        --this.dialog.selectedIndex;
        this.dialog.handler.sendMessage(this.dialog.handler.obtainMessage(this.dialog.selectedIndex));
      }
    }

  }
}
