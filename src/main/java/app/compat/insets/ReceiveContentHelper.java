/*
 * Passes content to a view's receive-content handling as a platform ContentInfo and maps the
 * leftover back to the compat type; it also exposes the MIME types the view accepts.
 */
package app.compat.insets;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

import androidx.core.view.ContentInfoCompat;

public abstract class ReceiveContentHelper {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentInfoCompat performReceive(View view, ContentInfoCompat contentInfoCompat) {
        ContentInfo contentInfo = contentInfoCompat.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo remaining = view.performReceiveContent(contentInfo);
        // Null means the view took all the content; getting the same object back means it took
        // none, so the original compat wrapper is returned.
        if (remaining == null) {
            return null;
        }
        if (remaining == contentInfo) {
            return contentInfoCompat;
        }
        return ContentInfoCompat.toContentInfoCompat(remaining);
    }
}
