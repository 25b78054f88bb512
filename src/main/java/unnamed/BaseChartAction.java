/*
 * Keeps a row index and a column index, each with final accessors, and exposes a ChartConfig model
 * that AutoScaleAxes reads when it resets the scale.
 */
package unnamed;

public abstract class BaseChartAction extends ChartItem{
	
	private int rowIndex;
	private int colIndex;
	private ChartConfig model;
	
	public final void setRowIndex(int rowIndex){
		this.rowIndex = rowIndex;
	}
	
	public final ChartConfig getModel(){
		return this.model;
	}
	
	public final void setColIndex(int colIndex){
		this.colIndex = colIndex;
	}
	
	public final int getRowIndex(){
		return rowIndex;
	}
	
	public final int getColIndex(){
		return colIndex;
	}
}
