/*
 * Checks a payload string from the intent, encodes it with ZXing into a bitmap of one pixel per
 * module, and shows it. That bitmap, kept in qrBitmap, then feeds the fullscreen dialog and the
 * PDF export. Both of those return early while qrBitmap is null, so they depend on onCreate having
 * encoded successfully. Share writes the PDF to a cache file offered through a FileProvider URI,
 * while save goes through the document picker to writeQrPdfTo, which reports the outcome in a
 * toast. The open dialog is kept in qrDialog so onDestroy can dismiss it.
 */
package at.solmerel.switchlylauncher.qr

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.qr.QrPreviewClickListener
import java.io.File
import java.io.OutputStream
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import at.solmerel.switchlylauncher.R
import bindings.ActionQrPreviewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.prefs.LauncherPrefs
import app.ui2.applyWindowInsets as applyInsets
import app.ui2.attachPrefs as applyTheme
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Shows an action QR payload as a QR code, titled with the passed label.
 * Tapping the code opens it in a fullscreen dialog.
 */
class ActionQrPreviewActivity : AppCompatActivity() {

    lateinit var binding: ActionQrPreviewBinding
    var payload: String = ""
    /**
     * Null until encoding in onCreate succeeds; its black and white pixels are what renderQrPdf
     * later reads back as modules.
     */
    var qrBitmap: Bitmap? = null
    /**
     * Each call to showQrDialog replaces this with the newly created dialog.
     */
    private var qrDialog: Dialog? = null

    companion object {
        /**
         * Suggested name in the save picker and the fixed name of the cache file, so each share
         * truncates and rewrites the same file.
         */
        const val PDF_NAME = "switchly-action-qr.pdf"
    }

    // The document picker of "save" hands back where the PDF goes; a cancelled pick writes nothing.
    val savePdfLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        if (uri != null) writeQrPdfTo(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the views are created with it.
        applyTheme(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_action_qr_preview, null, false)
        // Bind the layout's views; the first missing one is reported by its resource name
        var missingId = R.id.btn_save
        // run returns null at the first lookup that fails, which leaves missingId at that view's
        // id for the exception message below.
        binding = run bind@{
            val saveButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@bind null
            missingId = R.id.btn_share
            val shareButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@bind null
            missingId = R.id.qr_image
            val qrImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@bind null
            missingId = R.id.tv_label
            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            // The inflated root is cast to LinearLayout; any other root type throws
            // ClassCastException here.
            ActionQrPreviewBinding(view as LinearLayout, saveButton, shareButton, qrImage, toolbar, titleText)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        // Extract payload from Intent
        payload = intent.getStringExtra("payload") ?: ""
        // A missing or blank label falls back to the default preview title.
        val label = intent.getStringExtra("label").orEmpty().ifBlank { getString(R.string.action_qr_preview_title) }
        // Only payloads with this scheme prefix and at most 4096 characters are shown; anything
        // else, including a missing extra that became empty, closes the screen after a toast.
        if (!payload.startsWith("switchlylauncher://qr/") || payload.length > 4096) {
            Toast.makeText(this, R.string.action_qr_preview_invalid, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener(QrPreviewClickListener(this, 0))
        binding.tvLabel.text = label

        // Render the payload as a QR code bitmap
        val result = runCatching {
            // UTF-8 keeps non-ASCII payload text intact, level M adds medium error correction, and
            // MARGIN 4 adds a quiet zone four modules wide that ends up as white pixels.
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.MARGIN to 4
            )
            // A requested size of 0 by 0 makes the writer return its minimum matrix of one cell
            // per module, margin included; for example, a 25-module code with margin 4 gives 33 by
            // 33.
            val matrix = QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 0, 0, hints)
            val width = matrix.width
            val height = matrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // The matrix is read as [x, y], and the pixel array is row-major. For example,
                    // with width = 29, module (3, 2) lands at index 2 * 29 + 3 = 61.
                    pixels[y * width + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            // All pixels go in with one call, using a stride equal to width because the rows are
            // packed.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        }.getOrNull()

        // A null result means encoding or allocation threw (for example, a WriterException when
        // the data exceeds QR capacity), and the screen then closes after a toast.
        qrBitmap = result
        if (result == null) {
            Toast.makeText(this, R.string.action_qr_preview_failed, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        binding.qrImage.setImageBitmap(result)

        binding.qrImage.setOnClickListener(QrPreviewClickListener(this, 1))
        binding.btnShare.setOnClickListener { shareQrPdf() }
        binding.btnSave.setOnClickListener { saveQrPdf() }
    }

    fun showQrDialog() {
        val bitmap = qrBitmap ?: return
        // 20dp of white padding in pixels; at density 2.0 that is 40 px, which adds a border
        // around the code's own quiet zone.
        val padPx = (20 * resources.displayMetrics.density).toInt()
        val frame = android.widget.FrameLayout(this)
        frame.setPadding(padPx, padPx, padPx, padPx)
        frame.setBackgroundColor(Color.WHITE)
        val imageView = android.widget.ImageView(this)
        imageView.setImageBitmap(bitmap)
        // FIT_CENTER with adjustViewBounds scales the small bitmap up to fill the frame while
        // keeping it square.
        imageView.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
        frame.addView(imageView, android.widget.FrameLayout.LayoutParams(
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT
        ))
        val dialog = Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(frame)
        // Brightness can only be set once the window exists; the full override applies to this
        // dialog's window alone.
        dialog.setOnShowListener {
            val attrs = dialog.window?.attributes
            attrs?.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            dialog.window?.attributes = attrs
        }
        // A tap anywhere on the padded frame closes the dialog.
        frame.setOnClickListener { dialog.dismiss() }
        qrDialog = dialog
        dialog.show()
    }

    override fun onDestroy() {
        // The full-size code goes with the screen.
        qrDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * One A4 page (in points) as a small PDF: the label on top, the code below it as a grey image
     * of one pixel per module, scaled up by the viewer without smoothing.
     */
    fun renderQrPdf(out: OutputStream) {
        // Without a bitmap nothing is written, so the output stays empty.
        val bitmap = qrBitmap ?: return
        val width = bitmap.width
        val height = bitmap.height
        val modules = ByteArray(width * height)
        for (y in 0 until height) for (x in 0 until width) {
            // Black pixels become gray value 0 and all others 255, one byte per module in rows
            // from top to bottom, matching the 8-bit DeviceGray image declared below.
            modules[y * width + x] = if (bitmap.getPixel(x, y) == Color.BLACK) 0 else 0xFF.toByte()
        }
        // Latin-1 text in a literal string: backslash and parentheses escaped, other characters as "?".
        val label = binding.tvLabel.text.toString().map { if (it.code in 32..255) it else '?' }.joinToString("")
            .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        // The label is drawn at (48, 770) in 20pt Helvetica; the image's unit square is scaled to
        // 400 by 400 pt at x 97.5, y 300, which centres it horizontally because (595 - 400) / 2 =
        // 97.5.
        val content = "BT /F1 20 Tf 48 770 Td ($label) Tj ET\nq 400 0 0 400 97.5 300 cm /Im1 Do Q\n".toByteArray(Charsets.ISO_8859_1)
        val pdf = java.io.ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        // Objects are numbered by their position, and the byte offset is recorded before each one
        // is written, so the first call becomes object 1 at offsets[0]; the calls below must stay
        // in the order the references 2 0 R to 6 0 R expect.
        fun writeObject(body: String, stream: ByteArray? = null) {
            offsets.add(pdf.size())
            pdf.write("${offsets.size} 0 obj\n$body".toByteArray(Charsets.ISO_8859_1))
            if (stream != null) {
                pdf.write("stream\n".toByteArray(Charsets.ISO_8859_1))
                pdf.write(stream)
                pdf.write("\nendstream".toByteArray(Charsets.ISO_8859_1))
            }
            pdf.write("\nendobj\n".toByteArray(Charsets.ISO_8859_1))
        }
        pdf.write("%PDF-1.4\n".toByteArray(Charsets.ISO_8859_1))
        writeObject("<< /Type /Catalog /Pages 2 0 R >>")
        writeObject("<< /Type /Pages /Kids [3 0 R] /Count 1 >>")
        writeObject("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> " +
            "/XObject << /Im1 5 0 R >> >> /Contents 6 0 R >>")
        writeObject("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        // Length is the raw byte count, width times height, because the stream is unfiltered; for
        // 33 by 33 that is 1089.
        writeObject("<< /Type /XObject /Subtype /Image /Width $width /Height $height /ColorSpace /DeviceGray /BitsPerComponent 8 " +
            "/Interpolate false /Length ${modules.size} >>\n", modules)
        writeObject("<< /Length ${content.size} >>\n", content)
        // startxref must point at the xref keyword, so the offset is taken before the table is
        // written.
        val xref = pdf.size()
        // Entry 0 is the head of the free list; each object then gets a 20-byte line holding a
        // ten-digit offset, generation 00000 and n, in object order.
        val table = StringBuilder("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { table.append(String.format("%010d 00000 n \n", it)) }
        table.append("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        pdf.write(table.toString().toByteArray(Charsets.ISO_8859_1))
        // The whole file is built in memory and written to out in a single call.
        out.write(pdf.toByteArray())
    }

    /** Writes the PDF to a cache file and offers it to other apps through the file provider. */
    fun shareQrPdf() {
        val dir = File(cacheDir, "qr")
        // getUriForFile below throws if this file lies outside the paths configured for the
        // qrfiles authority.
        dir.mkdirs()
        val file = File(dir, PDF_NAME)
        file.outputStream().use { renderQrPdf(it) }
        val uri = FileProvider.getUriForFile(this, "$packageName.qrfiles", file)
        // The read grant lets the receiving app open the content URI without any file access of
        // its own.
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.action_qr_preview_share_title)))
    }

    /** Asks where to save the PDF; the picked document is written in writeQrPdfTo. */
    fun saveQrPdf() {
        savePdfLauncher.launch(PDF_NAME)
    }

    fun writeQrPdfTo(uri: Uri) {
        val written = runCatching {
            // This is true only when a stream was opened and the PDF written; a null stream or any
            // exception counts as failure.
            contentResolver.openOutputStream(uri)?.use { renderQrPdf(it) } != null
        }.getOrDefault(false)
        // The success message names the document by the URI's last path segment, or by PDF_NAME
        // when there is none.
        Toast.makeText(this, if (written) getString(R.string.action_qr_preview_saved, uri.lastPathSegment ?: PDF_NAME)
            else getString(R.string.action_qr_preview_save_failed), Toast.LENGTH_SHORT).show()
    }
}
