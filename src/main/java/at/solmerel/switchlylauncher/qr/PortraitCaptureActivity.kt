package at.solmerel.switchlylauncher.qr

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * Subclass of the barcode scanner's CaptureActivity without changes of its own.
 */
class PortraitCaptureActivity : CaptureActivity()
