/*
 * Builds a bar chart of SMS counts per billing date for one month. Counts from CallLogQuery are
 * matched to the date categories, and dates without a count become 0. The y axis tops out at the
 * largest count, or at 10 when there are no results.
 */
package unnamed;

import android.content.Context;

import cn.com.tc.assistant.compenents.ZBarChart;

import java.util.ArrayList;
import java.util.List;

public final class SmsStatsChartBuilder  {

	  /**
	   * Starts at 0, so an empty array or one with only negative values yields 0.
	   */
	  private static double maxOf(double[] values) {
		    double max = 0;
		    for (int i = 0; i < values.length; i++) {
		      max = values[i] > max ? values[i] : max;
		    }
		    return max;
		  }
  public static ZBarChart buildMonthChart(Context context,int month){
	  String categories[]=TrafficUtils.getBillingDates(month);
	  ArrayList<ResultInfo> resultList=CallLogQuery.querySmsCounts(context);
	  
	  double values[]=null;
	  double ymax;
	  List<double[]> data;
	  if(resultList!=null&&resultList.size()>0){
	  values=new double[categories.length];
	  int index=0;
	      // Single-pointer merge, so results must come in category order. For example, categories
	      // [a,b,c] with results [(b,4)] give [0,4,0]. A result whose message matches no later
	      // category stops the walk, and the remaining categories stay at 0.
	      for(int i=0;i<categories.length;i++)
	      {
	          if(index<resultList.size()&&categories[i].equals(resultList.get(index).message)){
	        	  values[i]=resultList.get(index).code;
	              index++;
	          }
	          else{
	              values[i]=0;
	          }
	      }
	  data=new ArrayList<double[]>();
	  data.add(values);
	  ymax=maxOf(values);
	  }else{
		  values=new double[categories.length];
		  data=new ArrayList<double[]>();
		  for(int i=0;i<categories.length;i++){
			  values[i]=0;
		  }
		  data.add(values);
		  ymax=10;
	  }
		ZBarChart ch=new ZBarChart(context);
	 	   
		ch.setAxisRange(0.5, 8);
		ch.setAxisMax(0, ymax);
		ch.setLabelsVisible(true);
		ch.setCategories(categories);
 	    ch.setTitle("本月短信统计(单位：条)");
 	    ch.setGridVisible(true);
 	    ch.buildChart(new String[]{"短信"}, data, null);
 	   return ch;
  }
}
