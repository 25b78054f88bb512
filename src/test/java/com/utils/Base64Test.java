package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.data.ZftNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64Test {

  @Test
  public void bytesRoundTripThroughTheNativeLibrary() throws Exception {
    // Zft_Application.onCreate loads the library the same way.
    ZftNative.loadLibrary();
    byte[] text = "资费通 feedback?".getBytes("UTF-8");
    String encoded = Base64.encode(text);
    assertEquals(java.util.Base64.getEncoder().encodeToString(text), encoded);
    assertArrayEquals(text, Base64.decode(encoded));
  }
}
