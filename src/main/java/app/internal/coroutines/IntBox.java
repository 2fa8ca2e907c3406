/*
 * Wraps a single immutable int so it can be passed where an object is expected.
 */
package app.internal.coroutines;

public final class IntBox {

  public final int value;

  public IntBox(int value) {
    this.value = value;
  }
}
