/*
 * Shows one stored QR code and lets the user act on it, rebuilding its state from PreferenceStore
 * on each start. onCreate reads the stored mode and either renders saved text at once with
 * createQrBitmap or hands a saved image URI to QrImageLoaderRunnable on the single background
 * thread. Both paths end in showQrResult or showEmptyState, and each of these calls
 * updateMenuVisibility. qrBitmap is the shared state: it decides whether the delete item shows and
 * whether showQrDialog can open. In show-only mode the screen starts transparent and finishes
 * itself when nothing can be shown.
 */
package at.solmerel.switchlylauncher.albetor

import androidx.activity.result.contract.ActivityResultContracts
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import at.solmerel.switchlylauncher.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import databinding.PersonalQrBinding
import app.data.PreferenceStore
import app.databinding.AlbeTorBinding
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.Executors
import app.prefs.LauncherPrefs
import app.notifications.insets.TaskRunnable
import app.albetor.ui.DialogDismissClickListener
import app.albetor.ui.DialogShowListener
import app.albetor.ui.DismissHandler
import app.albetor.ui.AlbeTorActions
import app.albetor.ui.AlbeTorClickListener
import app.albetor.ui.QrImageLoaderRunnable
import app.ui2.applyWindowInsets as applyToolbarInsets
import app.ui2.attachPrefs
import com.google.zxing.qrcode.QRCodeWriter

class AlbeTorActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener or result method can use it.
     */
    lateinit var binding: AlbeTorBinding
    lateinit var store: PreferenceStore

    /**
     * One thread, so image loads run one at a time and off the main thread; onDestroy shuts it
     * down.
     */
    @JvmField val executor = Executors.newSingleThreadExecutor()
    /**
     * Null means no code is on screen; showQrDialog and the delete menu item both check this.
     */
    @JvmField var qrBitmap: Bitmap? = null
    private var showOnly = false
    /**
     * Makes sure the runnable from showQrResult is posted at most once per activity instance.
     */
    private var animationStarted = false
    /**
     * Dismissed and cleared in onPause so no dialog outlives the visible screen.
     */
    @JvmField var activeDialog: AlertDialog? = null
    /**
     * Kept so onDestroy can detach its dismiss listener and close it.
     */
    private var qrDialog: Dialog? = null

    /**
     * Registered as a field initializer, which runs before the activity is started, as
     * registerForActivityResult requires.
     */
    @JvmField val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), AlbeTorActions(this))

    companion object {
        // Renders the encoded matrix as black modules on a white background.
        @JvmStatic
        fun createQrBitmap(content: String): Bitmap? {
            return try {
                val hints = mapOf(
                    EncodeHintType.CHARACTER_SET to "UTF-8",
                    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                    EncodeHintType.MARGIN to 4
                )
                // A width and height of 0 let the writer choose its minimum size, so each module
                // is one pixel plus the 4-module margin; a version 1 code (21 modules) gives a
                // 29×29 bitmap.
                val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints)
                val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
                val width = matrix.width
                val height = matrix.height
                // Filled row by row, so the pixel at (x, y) is at index y*width + x, which matches
                // the stride passed to setPixels.
                val pixels = IntArray(width * height)
                var index = 0
                for (y in 0 until height) {
                    for (x in 0 until matrix.width) {
                        pixels[index++] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }
                bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
                bitmap
            } catch (e: WriterException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        attachPrefs(LauncherPrefs(this))
        super.onCreate(savedInstanceState)
        binding = AlbeTorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        store = PreferenceStore(this)
        showOnly = intent.getBooleanExtra("show_only", false)
        applyToolbarInsets(binding.root, binding.toolbar, binding.root)

        binding.toolbar.setNavigationOnClickListener(AlbeTorClickListener(this, 0))
        // Hidden until updateMenuVisibility knows whether a bitmap is shown.
        binding.toolbar.menu.findItem(R.id.menuDeleteQr)?.isVisible = false
        binding.toolbar.setOnMenuItemClickListener(AlbeTorActions(this))

        binding.btnSaveImage.setOnClickListener(AlbeTorClickListener(this, 1))
        binding.btnPickImage.setOnClickListener(AlbeTorClickListener(this, 2))
        binding.btnCopy.setOnClickListener(AlbeTorClickListener(this, 3))
        binding.btnNfc.setOnClickListener(AlbeTorClickListener(this, 4))
        binding.ivQr.setOnClickListener(AlbeTorClickListener(this, 5))
        if (showOnly) {
            // Stays invisible until the runnable posted from showQrResult runs; if only the empty
            // state is reached, the screen finishes instead.
            binding.root.alpha = 0f
            binding.toolbar.menu.findItem(R.id.menuDeleteQr)?.isVisible = false
        }

        // Only "generated" and "imported" can produce a code; any other value, including none,
        // shows the empty state.
        when (store.mode) {
            "generated" -> {
                val content = store.prefs.getString("generated_content", "") ?: ""
                binding.contentInput.setText(content)
                // Blank text is never encoded; in show-only mode showEmptyState also closes the
                // screen.
                if (content.isBlank()) {
                    showEmptyState()
                    return
                }
                val bitmap = createQrBitmap(content)
                if (bitmap != null) {
                    showQrResult(bitmap, getString(R.string.label_qr_generated), content)
                } else {
                    showEmptyState()
                }
                return
            }
            "imported" -> {
                val uriString = store.prefs.getString("imported_uri", "") ?: ""
                val uri = if (uriString.isBlank()) null else Uri.parse(uriString)
                if (uri == null) {
                    showEmptyState()
                    return
                }
                // Pick and save stay disabled until the loader on the executor reports a result.
                setLoading(true)
                executor.execute(QrImageLoaderRunnable(this, uri, false))
                return
            }
            else -> {
                showEmptyState()
                return
            }
        }
    }

    override fun onDestroy() {
        // Interrupts any image load still running, so it stops before the finished screen can be
        // updated.
        executor.shutdownNow()
        // The full-size code goes with the screen. Its dismiss listener is dropped first, so a
        // screen destroyed for a rotation does not close the one that replaces it.
        qrDialog?.setOnDismissListener(null)
        qrDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        activeDialog?.dismiss()
        activeDialog = null
        try {
            // getDefaultAdapter returns null on devices without NFC; any error from disabling
            // reader mode is ignored so onPause still reaches super.
            NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
        } catch (ignored: Throwable) {
        }
        super.onPause()
    }

    fun showQrResult(bitmap: Bitmap, title: String?, content: String?) {
        qrBitmap = bitmap
        binding.ivQr.imageTintList = null
        binding.ivQr.setImageBitmap(bitmap)
        binding.ivQr.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.tvTitle.text = title
        binding.ivQr.contentDescription = getString(R.string.qr_image_click_hint)
        binding.tvQrDetail.text = content
        binding.tvQrDetail.visibility = View.VISIBLE
        binding.qrFrame.visibility = View.VISIBLE
        binding.ivEmptyIcon.visibility = View.GONE
        binding.savedActions.visibility = View.VISIBLE
        // The NFC button appears only for codes made from text, and only on devices that have an
        // adapter.
        binding.btnNfc.visibility =
            if (store.mode != "generated" || NfcAdapter.getDefaultAdapter(this) == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        updateMenuVisibility()
        // A second result, such as a re-import, updates the views but does not restart the reveal.
        if (showOnly && !animationStarted) {
            animationStarted = true
            binding.root.post(TaskRunnable(2, this))
        }
    }

    fun showEmptyState() {
        // Clearing the bitmap makes showQrDialog a no-op and hides the delete item.
        qrBitmap = null
        binding.ivQr.setImageDrawable(null)
        binding.qrFrame.visibility = View.GONE
        binding.ivEmptyIcon.visibility = View.VISIBLE
        binding.savedActions.visibility = View.GONE
        binding.tvTitle.setText(R.string.label_qr_empty)
        binding.tvQrDetail.setText(R.string.hint_show_card)
        binding.tvQrDetail.visibility = View.VISIBLE
        updateMenuVisibility()
        if (showOnly) {
            finish()
        }
    }

    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        val enabled = !loading
        // Only these two buttons are toggled; the copy, NFC and image taps stay active while
        // loading.
        binding.btnPickImage.setEnabled(enabled)
        binding.btnSaveImage.setEnabled(enabled)
    }

    fun showQrDialog(finishOnDismiss: Boolean) {
        // Nothing to enlarge without a code.
        val bitmap = qrBitmap ?: return
        // 20 dp in pixels; at density 2.0 this is 40 px on each side.
        val padding = (20 * resources.displayMetrics.density).toInt()
        val root = FrameLayout(this)
        root.setPadding(padding, padding, padding, padding)
        // The white padding keeps a light border around the code against any window background.
        root.setBackgroundColor(Color.WHITE)
        val imageView = ImageView(this)
        imageView.setImageBitmap(bitmap)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
        root.addView(imageView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.setOnShowListener(DialogShowListener(dialog, 0))
        // Tapping anywhere in the enlarged view closes it.
        root.setOnClickListener(DialogDismissClickListener(dialog, 0))
        if (finishOnDismiss) {
            // The dismiss handler is attached only when the caller asks for it; onDestroy removes
            // it before dismissing.
            dialog.setOnDismissListener(DismissHandler(0, this))
        }
        // A later call replaces this reference, so onDestroy reaches only the most recent dialog.
        qrDialog = dialog
        dialog.show()
    }

    fun updateMenuVisibility() {
        val item = binding.toolbar.menu.findItem(R.id.menuDeleteQr)
        if (item != null) {
            // The delete action appears only while a bitmap is shown, and never in show-only mode.
            item.isVisible = qrBitmap != null && !showOnly
        }
    }
}
