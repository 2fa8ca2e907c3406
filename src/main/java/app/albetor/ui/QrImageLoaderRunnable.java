/*
 * Decodes a picked image URI into a bitmap on the activity's executor and hands the result, or
 * null on any failure, to an ImageLoadedRunnable on the UI thread. It opens the URI twice: once to
 * read only the image size, then again to decode with a sample size chosen from that size.
 */
package app.albetor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import at.solmerel.switchlylauncher.albetor.AlbeTorActivity;

import java.io.InputStream;

public final class QrImageLoaderRunnable implements Runnable {

    public final AlbeTorActivity activity;
    public final Uri uri;
    public final boolean imported;

    public QrImageLoaderRunnable(AlbeTorActivity activity, Uri uri, boolean imported) {
        this.activity = activity;
        this.uri = uri;
        this.imported = imported;
    }

    @Override
    public final void run() {
        Object result;
        Bitmap bitmap = null;

        try {

            // First pass only reads the image bounds
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            options.inJustDecodeBounds = true;
            InputStream boundsStream = activity.getContentResolver().openInputStream(uri);
            if (boundsStream != null) {
                try {
                    BitmapFactory.decodeStream(boundsStream, null, options);
                } catch (Throwable error) {
                    // closeFinally closes the stream and attaches any close error to the original
                    // one, which is then rethrown to the outer catch.
                    kotlin.io.CloseableKt.closeFinally(boundsStream, error);
                    throw error;
                }
                boundsStream.close();
            }
            int boundsWidth = options.outWidth;

            // A non-positive size means the data could not be read as an image, and the bitmap
            // stays null.
            if (boundsWidth > 0 && options.outHeight > 0) {
                int width = options.outWidth;
                int height = options.outHeight;
                // Downsample by powers of two until both sides fit within 1600 px
                while (width / inSampleSize > 1600 || height / inSampleSize > 1600) {
                    inSampleSize *= 2;
                }

                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = inSampleSize;
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                InputStream imageStream = activity.getContentResolver().openInputStream(uri);

                if (imageStream != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
                    } catch (Throwable error) {
                        kotlin.io.CloseableKt.closeFinally(imageStream, error);
                        throw error;
                    }
                    imageStream.close();
                }

            }

            result = bitmap;
        } catch (Throwable failure) {
            // Any throwable, including a missing file or an out-of-memory error, becomes a Failure
            // and is passed on as a null bitmap.
            result = new kotlin.Result.Failure(failure);
        }

        Bitmap loadedBitmap = !(result instanceof kotlin.Result.Failure) ? (Bitmap) result : null;
        activity.runOnUiThread(new ImageLoadedRunnable(activity, loadedBitmap, this.imported, uri));
    }
}
