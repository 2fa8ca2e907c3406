/*
 * Acts as a two-argument function whose result depends on kind: 0 returns the accumulator
 * unchanged, 1 returns null, and any other kind returns the accumulator as a SlotArray. In every
 * branch the second argument is cast to a context element and then not used.
 */
package app.internal.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class SwitchFunction implements Function2 {

  public final int kind;

  public SwitchFunction(int kind) {
    this.kind = kind;
  }

  @Override  // kotlin.jvm.functions.Function2
  public final Object invoke(Object accumulator, Object contextElement) {
    switch (this.kind) {
      case 0: {
        CoroutineContext.Element element = (CoroutineContext.Element) contextElement;
        return accumulator;
      }
      case 1: {
        CoroutineContext.Element element = (CoroutineContext.Element) contextElement;
        return null;
      }
      default: {
        // A non-SlotArray accumulator fails here with ClassCastException, while null passes the
        // cast and is returned.
        SlotArray slotArray = (SlotArray) accumulator;
        CoroutineContext.Element element = (CoroutineContext.Element) contextElement;
        return slotArray;
      }
    }
  }
}
