/*
 * Static tables of int constants grouped by purpose, with no behaviour of their own; each array
 * lists its values in ascending order.
 */
package app.theme.styleables;

/**
 * Abstract with only static fields, so it cannot be instantiated directly.
 */
public abstract class StyleableIds {
    /**
     * The final modifier fixes only the reference, so an element written here changes for every
     * reader.
     */
    public static final int[] colorAttrs = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969280};
    public static final int[] sizeAttrs = new int[]{2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160};
    public static final int[] paddingAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969151, 2130969161, 2130969162, 2130969163, 2130969985};
    public static final int[] iconAttrs = new int[]{2130969159, 2130969160, 2130969162};
    public static final int[] textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] shapeAttrs = new int[]{16843173, 16844052};
}
