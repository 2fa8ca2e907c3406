package app.base;

import android.app.PictureInPictureUiState;

/**
 * Holds only static helpers; being abstract, it is never instantiated directly.
 */
public abstract class PipHelper {

    /**
     * Reads whether a transition to Picture-in-Picture (PiP) is in progress; the result is discarded.
     * @param pipState The current PiP state.
     */
    public static void checkTransitioningToPip(PictureInPictureUiState pipState) {
        pipState.isTransitioningToPip();
    }
}
