/*
 * Wraps a ChartBuilder bar chart in a vertical container with an optional title above it. The
 * setters pass axis, label, category and highlight settings to the one ChartBuilder. buildChart
 * then gets the chart view from it, giving it a color for each category. It stacks that view under
 * the title and attaches the container to this layout, so nothing shows until buildChart runs.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.ZActBase;

import java.util.List;

import unnamed.ChartBuilder;

public class ZBarChart extends LinearLayout{

	private Context context;
	private View chartView;
	private ChartBuilder chart;
	/**
	 * ARGB colors handed out by category position, first category first.
	 */
	private static final int[] barColors={ 0xff6CB7C6,0xffBBBA5F,0xffFFADAD,0xff598526,0xff00ff00,0xffff00ff };
	private TextView titleView;
	private LinearLayout container;
	
	public ZBarChart(Context context) {
		super(context);
		this.context=context;
		container=new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		titleView=new TextView(this.context);
		titleView.setTextSize(16);
		titleView.setTextColor(getResources().getColor(R.color.textblue));
		titleView.setVisibility(View.GONE);
		LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins((int)(10*ZActBase.density), 0, 0, 0);
		container.addView(titleView,titleParams);
		chart = new ChartBuilder();
	}
	
	//the x range is fixed; the arguments are ignored
	public final void setAxisRange(double min,double max){
		chart.setXRange(0.5D, 8.0D);
	}
	public final void setTitle(String title){
		// A null title hides the view but keeps its old text.
		if(title!=null){
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
	}
	public final void setLabelsVisible(boolean b){
		chart.setShowLabels(b);
	}
	//set labels in x axis
	
	public final void setCategories(String[] categories){
		chart.setLabels(categories);
	}
	
	public final void buildChart(String[] categories,List seriesList,String title){
		
		// Sized to the category count, so with 8 categories colors[0..5] take the palette and
		// colors[6] and colors[7] keep Java's default 0.
		int[] colors=new int[categories.length];
		for(int i=0,len=(categories.length>barColors.length?barColors.length:categories.length);i<len;i++){
			colors[i]=barColors[i];
		}
		
		chartView = chart.buildChart(context,categories,seriesList,colors,null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int)(200*ZActBase.density));
		params.setMargins(0, 0, 0, 0);
		container.addView(chartView,params);
		// Call once per instance: a second call adds container to this layout again, which Android
		// rejects because container already has a parent.
		addView(container);
	}

	public final void setAxisMax(double min,double max) {
		// The lower bound is fixed at 0 and the upper bound gets 30% headroom, so max 100 gives a
		// y range of 0 to 130.
		chart.setYRange(0, max*1.3);
		
	}

	public final void setGridVisible(boolean b) {
		chart.setHighlight(b);
	}
}
