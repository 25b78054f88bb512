package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartBuilderTest {

  private static final int A = 0xff6CB7C6, B = 0xffBBBA5F;

  @Test
  public void stackedBarsOfTwoSeriesRiseWithTheirValues() {
    double[] a = {4, 8, 2}, b = {2, 3, 1};
    ChartBuilder builder = new ChartBuilder();
    builder.setXRange(0.5, 3.5);
    builder.setYRange(0, 10);
    builder.setLabels(new String[] {"1", "2", "3"});
    View view = builder.buildChart(RuntimeEnvironment.getApplication(), new String[] {"a", "b"},
        Arrays.asList(a, b), new int[] {A, B}, null);
    view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 320, 240);
    Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));

    // Series b is drawn over the lower part of series a; the legend below the plot is left out.
    List<int[]> bars = new ArrayList<>();
    int[] last = null;
    for (int x = 0; x < 320; x++) {
      int[] count = new int[2];
      for (int y = 0; y < 180; y++) {
        int pixel = bitmap.getPixel(x, y);
        if (pixel == A) count[0]++;
        if (pixel == B) count[1]++;
      }
      if (count[1] > 0 && last == null) bars.add(count);
      last = count[1] > 0 ? count : null;
    }
    assertEquals(3, bars.size());
    double unit = (bars.get(0)[0] + bars.get(0)[1]) / a[0];
    for (int i = 0; i < 3; i++) {
      assertEquals(a[i] * unit, bars.get(i)[0] + bars.get(i)[1], 2);
      assertEquals(b[i] * unit, bars.get(i)[1], 2);
    }
  }
}
