package app.internal.coroutines;

import e2.e_2;

import n2.p_2;

public final class SwitchFunction implements p_2 {

  public final int kind;

  public SwitchFunction(int i) {
    this.kind = i;
  }

  @Override  // n2.p_2
  public final Object c(Object obj, Object obj2) {
    switch (this.kind) {
      case 0: {
        e_2 element = (e_2) obj2;
        return obj;
      }
      case 1: {
        StringFormatter.format(obj);
        e_2 element = (e_2) obj2;
        return null;
      }
      default: {
        SlotArray slotArray = (SlotArray) obj;
        e_2 element = (e_2) obj2;
        return slotArray;
      }
    }
  }
}
