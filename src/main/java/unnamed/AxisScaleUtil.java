/*
 * Computes evenly spaced axis tick values between two bounds. The span is divided by the wanted
 * tick count. The step is rounded up to 1, 2 or 5 times a power of ten. Both bounds are then
 * snapped inward to multiples of that step, and ticks run from the first argument toward the
 * second.
 */
package unnamed;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public final class AxisScaleUtil {
	private static final NumberFormat numberFormat;
	private AxisScaleUtil() {
	}

	static {
		numberFormat = NumberFormat.getNumberInstance();
	}

	public static List computeAxisTicks(double minAxisValue, double maxAxisValue,
			int maxTickCount) {
		double adjustedStart = minAxisValue;
		numberFormat.setMaximumFractionDigits(5);
		double tickStep;
		double firstTick;
		double lastTick;
		// Near-equal bounds give a zero step, so the count below computes 0/0 = NaN, which casts
		// to 0, and exactly one tick is returned.
		if (Math.abs(adjustedStart - maxAxisValue) < 1.0E-07F) {
			lastTick = adjustedStart;
			firstTick = adjustedStart;
			tickStep = 0.0D;
		} else {
			// After this block adjustedStart holds the larger bound and maxAxisValue the smaller
			// one, whatever order they came in.
			boolean reversed = false;
			if (adjustedStart > maxAxisValue) {
				reversed = true;
			} else {
				double temp = adjustedStart;
				adjustedStart = maxAxisValue;
				maxAxisValue = temp;

			}
			double stepMargin = Math.abs(adjustedStart - maxAxisValue)
					/ maxTickCount;
			// Example: 0 to 97 with 10 ticks gives a raw step of 9.7, exponent 0, rounded up to
			// 10, and bounds snapped to 0 and 90, so the ticks are 0, 10, ..., 90.
			int exponent = (int) Math.floor(Math.log10(stepMargin));
			stepMargin *= Math.pow(10D, -exponent);
			// 步长取整到 1、2、5、10
			if(stepMargin>5){
				stepMargin=10;
			}else if(stepMargin>2){
				stepMargin=5;
			}
			else if(stepMargin>1){
				stepMargin=2;
			}
			stepMargin *= Math.pow(10D, exponent);
			maxAxisValue = Math.ceil(maxAxisValue / stepMargin) * stepMargin;
			adjustedStart = Math.floor(adjustedStart / stepMargin) * stepMargin;
			if (reversed) {
				tickStep = -1D * stepMargin;
				lastTick = maxAxisValue;
				firstTick = adjustedStart;
			} else {
				tickStep = stepMargin;
				lastTick = adjustedStart;
				firstTick = maxAxisValue;
			}
		}
		int pointCount = (int) ((lastTick - firstTick) / tickStep) + 1;
		List computedAxisTicks = new ArrayList();
		for (int i = 0; i < pointCount; i++) {
			double tickValue = firstTick + (double) i * tickStep;
			try {
				// Formatting and parsing again through the shared five-digit formatter turns float
				// noise such as 0.30000000000000004 into 0.3.
				tickValue = numberFormat.parse(
						numberFormat.format(tickValue)).doubleValue();
			} catch (ParseException e) {
			}
			computedAxisTicks.add(Double.valueOf(tickValue));
		}

		return computedAxisTicks;
	}

	/**
	 * Each element must be a Float, otherwise the cast throws.
	 */
	public static float[] toFloatArray(List dataPoints) {
		float dataArray[] = new float[dataPoints.size()];
		int i = 0;
		for (int size = dataArray.length; i < size; i++)
			dataArray[i] = ((Float) dataPoints.get(i)).floatValue();

		return dataArray;
	}
}
