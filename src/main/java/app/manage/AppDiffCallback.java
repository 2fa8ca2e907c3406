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

     public AppDiffCallback(List oldList, ArrayList newList, int kind) {
          this.kind = kind;
          this.oldList = oldList;
          this.newList = newList;
     }

     /**
      * Items match by package name for kind 0 and by id otherwise, so an entry keeps its identity
      * when other fields change. oldPosition indexes the old list and newPosition the new one.
      */
     public final boolean areItemsTheSame(int oldPosition, int newPosition) {
          boolean equals;
          int kind = this.kind;
          List newItems = this.newList;
          List oldItems = this.oldList;
          switch (kind) {
               case 0:
                    equals = ((InstalledApp) oldItems.get(oldPosition)).packageName.equals(((InstalledApp) newItems.get(newPosition)).packageName);
                    break;
               default:
                    equals = ((ListItem) oldItems.get(oldPosition)).key.equals(((ListItem) newItems.get(newPosition)).key);
                    break;
          }
          return equals;
     }

     /**
      * Contents are compared on the whole elements through Intrinsics.areEqual, for both kinds alike.
      */
     public final boolean areContentsTheSame(int oldPosition, int newPosition) {
          int kind = this.kind;
          List newItems = this.newList;
          List oldItems = this.oldList;
          switch (kind) {
               case 0:
                    if (kotlin.jvm.internal.Intrinsics.areEqual(oldItems.get(oldPosition), newItems.get(newPosition))) {
                         return true;
                    }
                    return false;
               default:
                    if (kotlin.jvm.internal.Intrinsics.areEqual(oldItems.get(oldPosition), newItems.get(newPosition))) {
                         return true;
                    }
                    return false;
          }
     }

     /**
      * getNewListSize sizes the new list and getOldListSize the old one. Swapping them would make
      * the item callbacks index past the shorter list.
      */
     public final int getNewListSize() {
          int kind = this.kind;
          List newItems = this.newList;
          switch (kind) {
               case 0:
                    return newItems.size();
               default:
                    return newItems.size();
          }
     }

     public final int getOldListSize() {
          int kind = this.kind;
          List oldItems = this.oldList;
          switch (kind) {
               case 0:
                    return oldItems.size();
               default:
                    return oldItems.size();
          }
     }
}
