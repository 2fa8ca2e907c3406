/*
 * Bundles static helpers with instance callbacks that log profile installation results under the
 * "ProfileInstaller" tag. The static helpers build a one-segment line path, delete text around the
 * cursor without splitting emoji spans, and read package signatures. The int type fixed at
 * construction picks the instance behaviour: the view constructor acts on it, and both logging
 * callbacks check it before writing anything. Several menu and text callbacks do nothing or return
 * false.
 */
package material.shape;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import java.io.Serializable;

/**
 * Behaviour branches on type, and type 20 suppresses the logging in onResultReceived and onDiagnosticProfileCompressed.
 */
public class ProfileInstallerCallback {
    public static ProfileInstallerCallback instance;
    public final int type;

    public ProfileInstallerCallback(int type) {
        this.type = type;
    }

    /**
     * Type 5 builds a helper for the view: its insets controller from API 30, otherwise another instance with type
     * 4. Neither object is stored.
     */
    public ProfileInstallerCallback(View view, int type) {
        this.type = type;
        if (type == 5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                view.getWindowInsetsController();
            } else {
                new ProfileInstallerCallback(view, 4);
            }
        }
    }

    /**
     * Each call allocates a new Path holding one straight segment from the start point to the end
     * point.
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Deletes the text around a collapsed selection, widened to cover every emoji span it touches.
     * Returns whether anything was deleted.
     */
    public static boolean deleteSurroundingText(android.view.inputmethod.InputConnection connection, Editable editable, int beforeLength,
            int afterLength, boolean inCodePoints) {
        // A null editable or a negative length returns false straight away, with no change to the
        // text.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor is handled. A ranged selection, or an editable with no
            // selection, falls through to return false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int start;
                int end;
                if (inCodePoints) {
                    // Walks back over the given number of code points; -1 marks a broken surrogate pair.
                    start = selectionStart;
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    if (start < 0 || textLength < start || remaining < 0) {
                        start = -1;
                    } else {
                        // Set after a low surrogate is read going backwards, so the next char back
                        // must be its high surrogate. Example: in "a" followed by one emoji pair,
                        // with the cursor at 3 and beforeLength 1, index 2 is low, index 1 is
                        // high, and start ends at 1.
                        boolean awaitingHigh = false;
                        while (remaining != 0) {
                            start--;
                            if (start < 0) {
                                // Asking for more code points than exist stops at index 0, unless
                                // the walk is halfway through a pair, which marks the range as
                                // broken.
                                start = awaitingHigh ? -1 : 0;
                                break;
                            }
                            char current = editable.charAt(start);
                            if (awaitingHigh) {
                                if (!Character.isHighSurrogate(current)) {
                                    start = -1;
                                    break;
                                }
                                remaining--;
                                awaitingHigh = false;
                            } else if (!Character.isSurrogate(current)) {
                                remaining--;
                            } else if (Character.isHighSurrogate(current)) {
                                // A high surrogate reached going backwards without its low partner
                                // after it is an unpaired half, so the range is rejected.
                                start = -1;
                                break;
                            } else {
                                awaitingHigh = true;
                            }
                        }
                    }
                    // Walks forward over the given number of code points in the same way.
                    end = selectionEnd;
                    remaining = Math.max(afterLength, 0);
                    textLength = editable.length();
                    if (end < 0 || textLength < end || remaining < 0) {
                        end = -1;
                    } else {
                        boolean awaitingLow = false;
                        while (remaining != 0) {
                            if (end >= textLength) {
                                // Reaching the end of the text clamps to its length, unless a high
                                // surrogate is still waiting for its low half.
                                end = awaitingLow ? -1 : textLength;
                                break;
                            }
                            char current = editable.charAt(end);
                            if (awaitingLow) {
                                if (!Character.isLowSurrogate(current)) {
                                    end = -1;
                                    break;
                                }
                                remaining--;
                                end++;
                                awaitingLow = false;
                            } else if (!Character.isSurrogate(current)) {
                                remaining--;
                                end++;
                            } else if (Character.isLowSurrogate(current)) {
                                end = -1;
                                break;
                            } else {
                                // A high surrogate is stepped over, and the next char must then be
                                // a low surrogate to complete the code point.
                                end++;
                                awaitingLow = true;
                            }
                        }
                    }
                    // Any broken surrogate pair on either side aborts the whole call without
                    // deleting.
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // Code-unit mode only clamps to the text. Example: cursor 2, beforeLength 5
                    // gives start 0; cursor 8, afterLength 5 in a 10-char text gives end 10.
                    start = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Deletion happens only when at least one EmojiSpan overlaps the computed range.
                // Without one, control falls through to return false and the text is left as is.
                androidx.emoji2.text.EmojiSpan[] spans = editable.getSpans(start, end, androidx.emoji2.text.EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // The range grows to cover each touched span in full. Example: range [3,4)
                        // inside a span [2,6) becomes [2,6).
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamped again because the span bounds come straight from the editable and
                    // are not checked against its length here.
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // Wrapping the delete in a batch edit lets the input connection treat it as a
                    // single change.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    private void clear() {
    }

    private void ignoreResult(int code, Serializable data) {
    }

    public void a(int first, int second, int third, boolean flag) {
    }

    public void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu, boolean closing) {
    }

    public void c(int first, int second, int third, int fourth) {
    }

    public boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        return false;
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws PackageManager.NameNotFoundException when no package of that name is installed.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    public void onResultReceived(int resultCode, Serializable data) {
        // Type 20 skips both the label lookup and the logging.
        switch (type) {
            case 20:
                break;
            default: {
                String opLabel;
                // Codes 1 to 8, 10 and 11 have labels. Code 9, and any other value, logs an empty
                // message at debug level.
                switch (resultCode) {
                    case 1:
                        opLabel = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        opLabel = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        opLabel = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        opLabel = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        opLabel = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        opLabel = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        opLabel = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        opLabel = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        opLabel = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        opLabel = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        opLabel = "";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors and cast data to Throwable, so for them
                // data must be a Throwable or null. All other codes log at debug level and ignore
                // data.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", opLabel);
                    break;
                }
                Log.e("ProfileInstaller", opLabel, (Throwable) data);
                break;
            }
        }
    }

    public boolean accepts(CharSequence text) {
        // Returns false for every text, including null.
        return false;
    }

    /**
     * Type 20 logs nothing here, as it does in onResultReceived.
     */
    public void onDiagnosticProfileCompressed() {
        switch (type) {
            case 20:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }
}
