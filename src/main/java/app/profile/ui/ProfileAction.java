/*
 * Immutable value describing one entry in a profile's action list: title, summary, icon resource,
 * a destructive flag and the Function0 run when the entry is chosen. Equality and hashing cover
 * all five fields, so two actions with equal texts but different perform objects are not equal.
 */
package app.profile.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileAction {
    public final boolean destructive;
    public final int icon;
    public final Function0 perform;
    public final String summary;
    public final String title;

    public ProfileAction(String title, String summary, int icon, boolean destructive, Function0 perform) {
        this.title = title;
        this.summary = summary;
        this.icon = icon;
        this.destructive = destructive;
        this.perform = perform;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this != other) {
            // Intrinsics.areEqual compares with null-safe equals; identity short-circuits to true
            // first.
            return (other instanceof ProfileAction) && Intrinsics.areEqual(this.title, ((ProfileAction) other).title) && Intrinsics.areEqual(this.summary, ((ProfileAction) other).summary) && this.icon == ((ProfileAction) other).icon && this.destructive == ((ProfileAction) other).destructive && Intrinsics.areEqual(this.perform, ((ProfileAction) other).perform);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds title, summary, icon, destructive and perform with multiplier 31 in that order; a
        // null title, summary or perform throws NullPointerException here.
        return this.perform.hashCode() + ((Boolean.hashCode(this.destructive) + ((Integer.hashCode(this.icon) + ((this.summary.hashCode() + (this.title.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ProfileAction(title=" + this.title + ", summary=" + this.summary + ", icon=" + this.icon + ", destructive=" + this.destructive + ", perform=" + this.perform + ")";
    }
}
