/*
 * findChildById is an alias that simply calls findChildViewById. @JvmStatic lets Java call both as
 * static methods on ViewLookup without going through INSTANCE.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The view lookup of the hand-written bindings: a view by id among the descendants of a layout
 * root, or null when the layout lacks it.
 */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findChildById(rootView: View, id: Int): View? = findChildViewById(rootView, id)
}
