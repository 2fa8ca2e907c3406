/*
 * Builds the context a view should inflate with by reading an overlay resource from the view's
 * attributes and wrapping the context in it, or returning the context unchanged when there is
 * none. It then layers any caller-named extra styles and finally the style named by the theme
 * attribute or its fallback. Each applyStyle call forces its values over earlier ones, so that
 * last style wins.
 */
package themes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context in the theme overlay declared by its attributes, then applies the further
 * styles those attributes name.
 */
public abstract class ThemeOverlays {

  public static final int[] themeAttrs = new int[]{
    /*  android.R.attr.theme */ 16842752,
    2130969891
  };

  public static final int[] styleAttrs = new int[]{
    2130969463,
  };

  public static Context wrapContext(int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] extraAttrs) {
    TypedArray styleArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int overlayId = styleArray.getResourceId(0, 0);
    styleArray.recycle();
    // Nothing to do without an overlay, or when the context already wraps this one.
    if (overlayId == 0 || ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayId)) {
      return context;
    }
    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayId);
    int[] styles = new int[extraAttrs.length];
    if (extraAttrs.length > 0) {
      TypedArray ta = context.obtainStyledAttributes(attrs, extraAttrs, defStyleAttr, defStyleRes);
      for (int i = 0; i < extraAttrs.length; ++i) {
        // A missing attribute reads as 0 and is skipped when the styles are applied below.
        styles[i] = ta.getResourceId(i, 0);
      }
      ta.recycle();
    }
    for (int style : styles) {
      if (style != 0) {
        wrapper.getTheme().applyStyle(style, true);
      }
    }
    // Read without the default style arguments, so only the XML attributes and the context's theme
    // supply these values; index 1 is used only when index 0 is unset.
    TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
    int defaultStyle = ta.getResourceId(0, 0);
    int fallbackStyle = ta.getResourceId(1, 0);
    ta.recycle();
    if (defaultStyle == 0) {
      defaultStyle = fallbackStyle;
    }
    if (defaultStyle != 0) {
      wrapper.getTheme().applyStyle(defaultStyle, true);
    }
    return wrapper;
  }

  public static Context wrapContextDefault(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int[] noExtraAttrs = new int[0];
    // Passes an empty array, so only the overlay and the theme attribute's style are applied.
    return wrapContext(defStyleAttr, defStyleRes, context, attrs, noExtraAttrs);
  }
}
