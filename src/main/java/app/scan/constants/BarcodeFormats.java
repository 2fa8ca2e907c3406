/*
 * Holds one shared rule constant built from the name NULL and zero.
 */
package app.scan.constants;

import app.internal.coroutines.TextMatchRule;

public abstract class BarcodeFormats {

    public static final TextMatchRule NULL_FORMAT = new TextMatchRule("NULL", 0);

}
