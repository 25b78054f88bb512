/*
 * Click handler bound to one grid cell: it keeps the cell's position from construction and reports
 * it to the grid's listener on every click.
 */
package cn.com.tc.assistant.compenents;

import android.view.View;

final class GridClickListener implements View.OnClickListener {

	private ZMainPageGrid grid;
	private int position;

	GridClickListener(final ZMainPageGrid grid, final int position) {
		this.grid = grid;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.grid.listener.onItemSelected(this.position);

	}

}
