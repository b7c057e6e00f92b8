/*
 * Holds three int constants: _all is 0, book 1, context 2.
 */
package io.simi.homo;

public class BR {
  public static final int _all = 0;
  public static final int book = 0x1;
  public static final int context = 0x2;
}
