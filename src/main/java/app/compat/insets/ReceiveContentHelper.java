package app.compat.insets;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

import B.b_2;
import P.f_2;

public abstract class ReceiveContentHelper {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static f_2 performReceive(View view, f_2 contentInfoCompat) {
        ContentInfo contentInfo = contentInfoCompat.a.o();
        Objects.requireNonNull(contentInfo);
        ContentInfo remaining = view.performReceiveContent(contentInfo);
        // null means the view consumed all content. Getting the same object back returns the
        // caller's wrapper, and anything else is wrapped anew.
        if (remaining == null) {
            return null;
        }
        if (remaining == contentInfo) {
            return contentInfoCompat;
        }
        return new f_2(new b_2(remaining));
    }
}
