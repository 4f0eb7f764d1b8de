package mx.com.dradatro.bancadigital.cashout.view

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The withdrawal or payment code shown large on a white screen, so a cashier's reader can scan
 * it. The arguments give the code format ("key_code_type", "QR_CODE" draws the bank logo in the
 * middle), the value ("key_data_value") and whether the image is also saved ("key_save_value").
 * Tapping anywhere closes it.
 */
class CodeImageFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val codeView = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val root = FrameLayout(context).apply {
            setBackgroundColor(Color.WHITE)
            addView(
                codeView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
            setOnClickListener { dismissAllowingStateLoss() }
        }
        codeView.setOnClickListener { dismissAllowingStateLoss() }
        renderCode(codeView)

        val dialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        dialog.setContentView(root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        return dialog
    }

    private fun renderCode(target: ImageView) {
        val args = arguments ?: return
        val codeType = args.getString(KEY_CODE_TYPE) ?: return
        val value = args.getString(KEY_DATA_VALUE) ?: return
        val save = args.getBoolean(KEY_SAVE_VALUE, false)
        try {
            val logo = if (codeType == QR_CODE) BitmapFactory.decodeResource(resources, R.drawable.logo_baz_qr) else null
            val holder = BarcodeImageUtil.createBarcode(
                requireContext(), value, codeType,
                ContextCompat.getColor(requireContext(), R.color.charcoal_grey),
                logo, CODE_SIZE, CODE_SIZE, false, save, null
            )
            target.setImageBitmap(holder.bitmap)
        } catch (e: Exception) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    companion object {
        val TAG: String = CodeImageFragment::class.java.canonicalName!!

        private const val KEY_CODE_TYPE = "key_code_type"
        private const val KEY_DATA_VALUE = "key_data_value"
        private const val KEY_SAVE_VALUE = "key_save_value"
        private const val QR_CODE = "QR_CODE"
        private const val CODE_SIZE = 600

        fun getLogTag(): String = TAG
    }
}
