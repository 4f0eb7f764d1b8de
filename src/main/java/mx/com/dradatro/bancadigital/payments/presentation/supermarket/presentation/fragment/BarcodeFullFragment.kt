/*
 * Shows a payment code in a full-screen dialog. A QR code is drawn with a logo and has the code
 * text under it. Anything else is drawn as a CODE_128 barcode turned a quarter turn, with the text
 * hidden. The code and the QR flag come from setCode and setQr, or from the "code" and "isQR"
 * arguments, which onViewCreated reads and which then replace the setter values. onViewCreated
 * wires the close button and calls showCode. The QR path hands off to QrCodeEncoder. The barcode
 * path goes through createBarcodeBitmap, needsUtf8Charset and rotateBitmap.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import java.util.EnumMap
import ObmeVia.qrcode.QrCodeEncoder
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bazdigitalmovil.R

class BarcodeFullFragment : DialogFragment() {


    companion object {
        /**
         * Log tag for encoding failures in showCode, taken from the class's canonical name.
         */
        private val TAG = BarcodeFullFragment::class.java.canonicalName
    }

    /**
     * These defaults stay in place when no arguments bundle is set and no setter was called, so
     * the empty code goes down the barcode path.
     */
    private var code = ""
    private var isQr = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            // Sizing the window needs the dialog's window, so this only runs once a dialog exists,
            // and it stretches that window to fill the screen both ways.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_supermarket_full, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            // When a bundle is present these values replace whatever setCode or setQr stored; a
            // missing "isQR" key counts as false.
            code = arguments!!.getString("code").toString()
            isQr = arguments!!.getBoolean("isQR", false)
        }

        setupCloseButton()
        // showCode looks views up through requireView, so it cannot run before the view exists.
        showCode()
    }

    private fun setupCloseButton() {
        requireView().findViewById<ImageView>(ViewIds.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Takes effect only if called before onViewCreated and without an arguments bundle, because
     * showCode reads the fields there once.
     */
    fun setQr(qr: Boolean) {
        isQr = qr
    }

    fun setCode(code: String) {
        this.code = code
    }

    fun showCode() {
        try {
            val metrics = DisplayMetrics()
            // Needs the fragment attached to an activity; the screen width in pixels becomes the
            // requested barcode width.
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)

            if (isQr) {
                requireView().findViewById<ImageView>(ViewIds.iv_code).setImageBitmap(
                    QrCodeEncoder.encodeQrBitmap(code, ContextCompat.getColor(context!!, R.color.black_semi_transparent),
                        BitmapFactory.decodeResource(resources, R.drawable.ic_icon_baz_green), 500, 500))
                requireView().findViewById<TextView>(ViewIds.tv_code_full).apply {
                    text = code
                    visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(ViewIds.iv_code).setImageBitmap(
                    createBarcodeBitmap(code, BarcodeFormat.CODE_128, metrics.widthPixels, 300)?.let { rotateBitmap(it) })
                requireView().findViewById<TextView>(ViewIds.tv_code_full).visibility = View.GONE
            }
        } catch (e: WriterException) {
            // Only WriterException is caught; it is logged and the dialog stays open.
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    private fun rotateBitmap(original: Bitmap): Bitmap {
        val matrix = Matrix().apply { postRotate(90f) }

        // A 90-degree rotation swaps width and height, and filtering is on to smooth the scaled
        // result.
        return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
    }

    @Throws(WriterException::class)
    private fun createBarcodeBitmap(data: String?, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap
        if (data == null) {
            return null
        }
        var result: BitMatrix
        try {
            val hints = needsUtf8Charset(data)?.let {
                EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply { put(EncodeHintType.CHARACTER_SET, it) }
            }
            result = MultiFormatWriter().encode(data, format, width, height, hints)
        } catch (iae: IllegalArgumentException) {
            return null
        }
        // The size is read back from the matrix rather than assumed from the arguments, since the
        // pixel array must match what was encoded.
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row, so with width 1080 the module at x 3, y 2 lands at
            // index 2163.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun needsUtf8Charset(data: CharSequence): String? {
        val length = data.length
        for (i in 0 until length) {
            // 0xFF is the top of ISO-8859-1: "ABC" returns null and no hints are passed, while "€"
            // (0x20AC) returns "UTF-8".
            if (data[i].toInt() > 0xFF) {
                return "UTF-8"
            }
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
