/*
 * Small static integer helpers: wrapDecrement steps a value down within 0..limit-1, so value 0
 * with limit 4 gives (0+4-1)%4 = 3.
 */
package com.lordatra.dexpack;

public final class ArithmeticUtil {

  public static int wrapDecrement(int value, int limit) {
    return (value+limit-1)%limit;
  }
  public static int divide(int numerator, int denominator) {
    return numerator / denominator;
  }
  public static int remainder(int x, int y) {
    return x % y;
  }
  public static int multiplyAdd(int x, int y, int k) {
    return x * k + y;
  }


}
