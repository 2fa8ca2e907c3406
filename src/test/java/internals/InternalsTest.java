/*
 * Round-trips symbols drawn by the ZXing writers through the app's own Data Matrix and Aztec
 * readers, and checks that a blank image makes them throw NotFoundException. It also exercises the
 * inset helpers and TextLayoutParams equality. All decode tests share the image() path: writer
 * BitMatrix, then a scaled ARGB pixel array, then HybridBinarizer, then BinaryBitmap, then
 * Reader.decode.
 */
package internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Insets;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import app.barcode.DataMatrixReader;
import app.compat.insets.ViewInsetsHelper;
import app.scan.aztec.AztecReader;
import app.text.TextLayoutParams;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Library copies of the internals area, driven through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class InternalsTest {

    /** Draws the symbol at 4 pixels a module with a white quiet zone, as a camera frame would show it. */
    private static BinaryBitmap image(BitMatrix symbol) {
        // Each module becomes a 4x4 pixel block inside a 20-pixel white border on every side; for
        // example, a 10x10 symbol yields a 120x120 image (10*4 + 2*20).
        int scale = 4;
        int pad = 20;
        int width = symbol.getWidth() * scale + 2 * pad;
        int height = symbol.getHeight() * scale + 2 * pad;
        int[] pixels = new int[width * height];
        // The image starts opaque white, so only dark modules need to be painted.
        Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < symbol.getHeight() * scale; y++) {
            for (int x = 0; x < symbol.getWidth() * scale; x++) {
                // Integer division maps each pixel back to its module: x from 0 to 3 reads module
                // column 0, x from 4 to 7 reads column 1.
                if (symbol.get(x / scale, y / scale)) {
                    // Row-major index, shifted by the padding on both axes.
                    pixels[(y + pad) * width + x + pad] = 0xFF000000;
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void dataMatrixReaderDecodesZxingSymbol() throws Exception {
        // image() supplies all scaling and the quiet zone, so the writer's matrix is drawn exactly
        // as returned.
        BitMatrix symbol = new DataMatrixWriter().encode("Switchly tag 42", BarcodeFormat.DATA_MATRIX, 0, 0);
        Reader reader = new DataMatrixReader();
        assertEquals("Switchly tag 42", reader.decode(image(symbol)).getText());
        // Each decode gets a freshly built bitmap, so the second call does not depend on state
        // left by the first.
        assertEquals(BarcodeFormat.DATA_MATRIX, reader.decode(image(symbol)).getBarcodeFormat());
    }

    @Test
    public void aztecReaderDecodesZxingSymbol() throws Exception {
        BitMatrix symbol = new AztecWriter().encode("Switchly tag 42", BarcodeFormat.AZTEC, 0, 0);
        Reader reader = new AztecReader();
        assertEquals("Switchly tag 42", reader.decode(image(symbol)).getText());
        assertEquals(BarcodeFormat.AZTEC, reader.decode(image(symbol)).getBarcodeFormat());
    }

    @Test(expected = NotFoundException.class)
    public void dataMatrixReaderFailsOnBlankImage() throws Exception {
        // An all-false 30x30 matrix renders as a plain white image with no symbol in it.
        new DataMatrixReader().decode(image(new BitMatrix(30, 30)));
    }

    @Test(expected = NotFoundException.class)
    public void aztecReaderFailsOnBlankImage() throws Exception {
        new AztecReader().decode(image(new BitMatrix(30, 30)));
    }

    @Test
    public void insetsListenerReceivesSystemBarInsets() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda record the insets it received, since a lambda can
        // only capture effectively final locals.
        WindowInsetsCompat[] received = new WindowInsetsCompat[1];
        ViewInsetsHelper.setListener(view, (v, insets) -> {
            received[0] = insets;
            return insets;
        });
        // The status bar takes 24 px at the top and the navigation bar 48 px at the bottom; the
        // systemBars() query combines them into top 24 and bottom 48.
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .build();
        WindowInsets returned = view.dispatchApplyWindowInsets(platform);
        androidx.core.graphics.Insets bars = received[0].getInsets(WindowInsetsCompat.Type.systemBars());
        assertEquals(24, bars.top);
        assertEquals(48, bars.bottom);
        // The listener returns what it was given, and dispatch hands back the very same platform
        // object.
        assertSame(platform, returned);
        // The app's own WindowInsetsCompat, created with a null view, reads the same 24 px status
        // bar top.
        assertEquals(24, app.compat.insets.WindowInsetsCompat.create(null, platform).getTop());
    }

    @Test
    public void insetsSubtractionReducesEachSide() {
        androidx.core.graphics.Insets reduced = app.compat.insets.WindowInsetsCompat.subtractInsets(
                androidx.core.graphics.Insets.of(20, 20, 20, 20), 10, 10, 10, 10);
        // Subtracting 10 from each side of a 20 px inset leaves 10 on every side.
        assertEquals(androidx.core.graphics.Insets.of(10, 10, 10, 10), reduced);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layoutParamsOfPaintsThatMeasureDifferentlyAreUnequal() {
        // Native graphics mode makes the paints measure text for real; elegant text height changes
        // line metrics, so parameters built from the two paints must compare unequal.
        TextPaint plain = new TextPaint();
        plain.setElegantTextHeight(false);
        TextPaint elegant = new TextPaint();
        elegant.setElegantTextHeight(true);
        assertNotEquals(new TextLayoutParams(plain, TextDirectionHeuristics.LTR, 0, 0),
                new TextLayoutParams(elegant, TextDirectionHeuristics.LTR, 0, 0));
    }
}
