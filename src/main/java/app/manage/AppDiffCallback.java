package app.manage;

import androidx.recyclerview.widget.DiffUtil;

import app.prefs.InstalledApp;

import app.about.listeners.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares an old and a new list by kind. Kind 0 holds InstalledApp and any other kind holds
 * ListItem. Elements of the other type throw ClassCastException.
 */
public final class AppDiffCallback extends DiffUtil.Callback {
     public final int kind;
     public final List oldList;
     public final ArrayList newList;

     public AppDiffCallback(List list, ArrayList arrayList, int i) {
          this.kind = i;
          this.oldList = list;
          this.newList = arrayList;
     }

     /**
      * Items match by package name for kind 0 and by id otherwise, so an entry keeps its identity
      * when other fields change. i5 indexes the old list and i6 the new one.
      */
     public final boolean areItemsTheSame(int i5, int i6) {
          boolean equals;
          int i7 = this.kind;
          List list = this.newList;
          List list2 = this.oldList;
          switch (i7) {
               case 0:
                    equals = ((InstalledApp) list2.get(i5)).packageName.equals(((InstalledApp) list.get(i6)).packageName);
                    break;
               default:
                    equals = ((ListItem) list2.get(i5)).key.equals(((ListItem) list.get(i6)).key);
                    break;
          }
          return equals;
     }

     /**
      * Contents are compared on the whole elements through o2.d.a, for both kinds alike.
      */
     public final boolean areContentsTheSame(int i5, int i6) {
          int i7 = this.kind;
          List list = this.newList;
          List list2 = this.oldList;
          switch (i7) {
               case 0:
                    if (kotlin.jvm.internal.Intrinsics.areEqual(list2.get(i5), list.get(i6))) {
                         return true;
                    }
                    return false;
               default:
                    if (kotlin.jvm.internal.Intrinsics.areEqual(list2.get(i5), list.get(i6))) {
                         return true;
                    }
                    return false;
          }
     }

     /**
      * g sizes the new list and h the old one. Swapping them would make b and a index past the
      * shorter list.
      */
     public final int getNewListSize() {
          int i5 = this.kind;
          List list = this.newList;
          switch (i5) {
               case 0:
                    return list.size();
               default:
                    return list.size();
          }
     }

     public final int getOldListSize() {
          int i5 = this.kind;
          List list = this.oldList;
          switch (i5) {
               case 0:
                    return list.size();
               default:
                    return list.size();
          }
     }
}
