/*
 * Steps backwards through a CharSequence one code point at a time and returns each one's Unicode
 * bidi class. index starts at 0, so a caller must set it first, and each call needs index above 0
 * or charAt throws.
 */
package app.text;

/**
 * Walks a text by code point for BidiFormatter's entry and exit direction scans; index is the
 * position of the walk and lastChar the char it last read.
 */
public final class TextIterator {

    /** Directionality of every char below U+0700, looked up once. */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIRECTIONALITY_CACHE.length; i++) {
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public TextIterator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over one code point and returns its directionality. */
    public byte getPrecedingDirectionality() {
        lastChar = text.charAt(index - 1);
        // A low surrogate ends a pair. codePointBefore joins it with a preceding high surrogate,
        // moving index back 2, or returns the lone surrogate, moving back 1. lastChar stays the
        // low half.
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < 0x700 ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
