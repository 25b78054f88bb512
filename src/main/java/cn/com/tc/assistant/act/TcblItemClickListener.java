package cn.com.tc.assistant.act;

import android.view.View;
import android.widget.AdapterView;

final class TcblItemClickListener implements AdapterView.OnItemClickListener {

  private ZActTcbl tcbl;

  TcblItemClickListener(ZActTcbl tcbl) {
    this.tcbl = tcbl;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list position goes straight to showTcblDetail; id is ignored.
    this.tcbl.showTcblDetail(position);
  }
}
