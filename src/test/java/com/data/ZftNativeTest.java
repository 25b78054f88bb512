package com.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Through the stand-in itself: its caller unnamed.RegionData is not in the build yet.
@RunWith(RobolectricTestRunner.class)
public class ZftNativeTest {

  @Test
  public void cityNameGivesFullPinyinAndInitials() {
    assertEquals("chongqing", ZftNative.hz2py("重庆", 0, 0, 0, 0));
    assertEquals("cq", ZftNative.hz2py("重庆", 1, 0, 0, 0));
  }

  @Test
  public void everyProvinceHasCitiesAndTheCapitalSharesItsCode() {
    ArrayList provinces = ZftNative.getprovinces();
    assertEquals(31, provinces.size());
    for (Object province : provinces) {
      String code = ((String) province).split(",")[0];
      ArrayList cities = ZftNative.getcities(Integer.parseInt(code));
      assertTrue(province.toString(), cities.size() > 0);
      assertEquals(code, ((String) cities.get(0)).split(",")[0]);
    }
  }
}
