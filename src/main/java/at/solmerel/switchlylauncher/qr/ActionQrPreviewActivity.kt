package at.solmerel.switchlylauncher.qr

import android.app.Dialog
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
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.prefs.LauncherPrefs
import ui.applyInsets
import ui.applyTheme
import ui.encodeQrCode

/**
 * Shows an action QR payload as a QR code, titled with the passed label.
 * Tapping the code opens it in a fullscreen dialog.
 */
class ActionQrPreviewActivity : AppCompatActivity() {

    lateinit var binding: ActionQrPreviewBinding
    var payload: String = ""
    var qrBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate so that it is in effect when the
        // window and views are created.
        applyTheme(this, LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_action_qr_preview, null, false)
        // Bind the layout's views; the first missing one is reported by its resource name
        var missingId = R.id.btn_save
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
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            ActionQrPreviewBinding(view as LinearLayout, saveButton, shareButton, qrImage, toolbar, titleText)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)
        applyInsets(binding.root, binding.toolbar, binding.root)

        // Extract payload from Intent
        payload = intent.getStringExtra("payload") ?: ""
        // A missing or blank label falls back to the default preview title.
        val label = intent.getStringExtra("label").orEmpty().ifBlank { getString(R.string.action_qr_preview_title) }
        if (!payload.startsWith("switchlylauncher://qr/") || payload.length > 4096) {
            Toast.makeText(this, R.string.action_qr_preview_invalid, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.titleText.text = label

        // Render the payload as a QR code bitmap
        val result = runCatching {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.MARGIN to 4
            )
            val matrix = encodeQrCode(payload, hints)
            val w = matrix.width
            val h = matrix.height
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                for (x in 0 until w) {
                    // The matrix is read as [x, y], and the pixel array is row-major. For example,
                    // with w = 29, module (3, 2) lands at index 2 * 29 + 3 = 61.
                    pixels[y * w + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            bmp.setPixels(pixels, 0, w, 0, 0, w, h)
            bmp
        }.getOrNull()

        qrBitmap = result
        if (result == null) {
            Toast.makeText(this, R.string.action_qr_preview_failed, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        binding.qrImage.setImageBitmap(result)

        binding.qrImage.setOnClickListener { showQrDialog() }
        binding.shareButton.setOnClickListener { shareQrPdf() }
        binding.saveButton.setOnClickListener { saveQrPdf() }
    }

    fun showQrDialog() {
        // qrBitmap is only non-null after a successful render, so a missing bitmap opens no
        // dialog.
        val bitmap = qrBitmap ?: return
        // This is 20dp of white padding around the code. At density 2.0 it is 40px.
        val padPx = (20 * resources.displayMetrics.density).toInt()
        val frame = android.widget.FrameLayout(this)
        frame.setPadding(padPx, padPx, padPx, padPx)
        frame.setBackgroundColor(Color.WHITE)
        val imageView = android.widget.ImageView(this)
        imageView.setImageBitmap(bitmap)
        imageView.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
        frame.addView(imageView, android.widget.FrameLayout.LayoutParams(
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT
        ))
        val dialog = Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(frame)
        dialog.setOnShowListener {
            val attrs = dialog.window?.attributes
            // Full brightness is set on the dialog's own window, not the activity's.
            attrs?.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            dialog.window?.attributes = attrs
        }
        frame.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
