package app.internal.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class SwitchFunction implements Function2 {

  public final int kind;

  public SwitchFunction(int i) {
    this.kind = i;
  }

  @Override  // n2.p_2
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0: {
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        return obj;
      }
      case 1: {
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        return null;
      }
      default: {
        SlotArray slotArray = (SlotArray) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        return slotArray;
      }
    }
  }
}
