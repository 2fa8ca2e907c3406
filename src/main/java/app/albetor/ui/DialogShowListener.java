/*
 * Styles a dialog once it is shown: its window is stretched to fill the screen and given a white
 * background. Kind 0 also raises the window's brightness to the maximum, while every other kind
 * stops after the layout and background. Each step fetches the window anew and skips itself when
 * getWindow() returns null.
 */
package app.albetor.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;
import at.solmerel.switchlylauncher.qr.ActionQrPreviewActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final Dialog dialog;

    public DialogShowListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                Window window = dialog.getWindow();
                if (window != null) {
                    // MATCH_PARENT on both axes makes the dialog cover the whole screen instead of
                    // sizing to its content.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                Window backgroundWindow = dialog.getWindow();
                if (backgroundWindow != null) {
                    backgroundWindow.setBackgroundDrawableResource(android.R.color.white);
                }
                // Full brightness so the code is easy to scan
                Window brightnessWindow = dialog.getWindow();
                if (brightnessWindow != null) {
                    WindowManager.LayoutParams attributes = null;
                    Window attributesWindow = dialog.getWindow();
                    if (attributesWindow != null) {
                        attributes = attributesWindow.getAttributes();
                    }
                    if (attributes != null) {
                        // screenBrightness takes 0 to 1 and applies only while this window is
                        // visible, overriding the system brightness; 1.0f is the maximum.
                        attributes.screenBrightness = 1.0f;
                    }

                    // setAttributes is what applies the changed brightness to the window; editing
                    // the returned params alone does not update it.
                    brightnessWindow.setAttributes(attributes);
                }
                break;
            }
            default: {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                Window backgroundWindow = dialog.getWindow();
                if (backgroundWindow != null) {
                    backgroundWindow.setBackgroundDrawableResource(android.R.color.white);
                }
                break;
            }
        }
    }
}
