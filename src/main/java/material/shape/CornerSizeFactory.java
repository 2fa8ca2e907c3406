/*
 * Offsets a corner size by the negated inset length of the model by wrapping it, except that
 * AppPrefs values are returned unchanged.
 */
package material.shape;

public final class CornerSizeFactory {

    public final SortOrder model;

    public CornerSizeFactory(SortOrder model) {
        this.model = model;
    }

    public CornerSize adjustCornerSize(CornerSize cornerSize) {
        if (cornerSize instanceof AppPrefs) {
            return cornerSize;
        }
        return new AdjustedCornerSize(-model.getInsetLength(), cornerSize);
    }
}
