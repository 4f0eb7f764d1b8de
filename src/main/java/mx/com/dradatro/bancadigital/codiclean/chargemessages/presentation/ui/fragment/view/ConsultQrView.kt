/*
 * Shows a QR code built from a string, a request-pay button and a sliding NFC status bar, and
 * passes user actions to QrListener implementations. showQr draws the bitmap between onQrCreating
 * and onQrGenerated, and it sends onQrGenerated even when encoding fails. showNfcStatus sets up
 * the bar for the DISABLED or ENABLED state, slides it open and sets the close and switch handlers
 * again on every call.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view

import ObmeVia.animation.SlideAnimator
import androidx.core.content.ContextCompat as DrawableHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import com.google.zxing.WriterException
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bazdigitalmovil.R

class ConsultQrView(
    private val layoutInflater: LayoutInflater,
    private val parentGroup: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<ConsultQrView.QrListener>(
    layoutInflater, parentGroup, R.layout.codi_consult_qr_view
) {

    interface QrListener {
        fun onQrGenerated()
        fun onRequestPayClicked()
        fun onQrCreating(qrString: String)
        fun onSwitchChecked()
    }

    private lateinit var qrImageContainer: FrameLayout
    private lateinit var qrImage: AppCompatImageView
    private lateinit var requestPayButton: AppCompatButton
    private lateinit var flashBarQrContainer: LinearLayout
    private lateinit var flashBarMainContainer: LinearLayout
    private lateinit var flashBarSwitch: Switch
    private lateinit var flashBarClose: ImageView
    private lateinit var buttonCheck: ImageView
    private lateinit var optionSwitchContainer: LinearLayout
    private lateinit var closeContainer: LinearLayout
    private lateinit var flashBarMessage: TextView

    /**
     * Views must be bound before the button is shown and its click handler is set.
     */
    init {
        bindViews()
        showRequestPayButton()

        requestPayButton.setOnClickListener {
            // The listener call is handed to Utils.runDelayed instead of being made directly
            // inside the click handler.
            Utils.runDelayed(parentGroup?.context!!) {
                listeners.forEach { it.onRequestPayClicked() }
            }
        }
    }

    private fun bindViews() {
        qrImageContainer = findView(R.id.qrImageLayoutContainer)
        qrImage = findView(R.id.imv_qr)
        requestPayButton = findView(R.id.btn_continue)
        flashBarQrContainer = findView(R.id.flashbar_qr_container)
        flashBarMainContainer = findView(R.id.ll_flashbar)
        flashBarSwitch = findView(R.id.sw_accept)
        flashBarClose = findView(R.id.btnClose)
        buttonCheck = findView(R.id.btnCheck)
        optionSwitchContainer = findView(R.id.ll_option_switch)
        closeContainer = findView(R.id.ll_close)
        flashBarMessage = findView(R.id.tv_flashbar_message)
    }

    private fun showRequestPayButton() {
        requestPayButton.setVisible()
    }

    /**
     * Listeners get the raw string through onQrCreating before encoding. Only WriterException is
     * caught.
     */
    fun showQr(qrString: String) {
        return try {
            listeners.forEach { it.onQrCreating(qrString) }

            // The bitmap is requested at 250 by 250, as passed to buildQrBitmap.
            val qrBitmap = CoDiUtils().buildQrBitmap(qrString, 250, 250)
            qrImage.setImageBitmap(qrBitmap)

            listeners.forEach { it.onQrGenerated() }

        } catch (e: WriterException) {
            e.printStackTrace()
            // On failure the image keeps its previous content, yet onQrGenerated still fires, so
            // this callback alone does not tell success from failure.
            listeners.forEach { it.onQrGenerated() }
        }

    }

    fun showProgress(show: Boolean) {
        loadingStatus(fragManager, "", show)
    }

    fun showNfcStatus(nfcStatus: String) {

        // DISABLED shows and unchecks the switch. ENABLED hides the switch and shows the close
        // control. Any other value leaves the views unchanged but still runs the slide and handler
        // setup below.
        when (nfcStatus) {
            "DISABLED" -> {
                (buttonCheck.parent as LinearLayout).setVisible()
                flashBarQrContainer.setVisible()
                optionSwitchContainer.setVisible()
                closeContainer.setGone()
                flashBarSwitch.isChecked = false
                buttonCheck.setImageDrawable(
                    DrawableHelper.getDrawable(
                        parentGroup?.context!!,
                        R.drawable.ic_codi_nfc
                    )
                )
                flashBarMessage.text =
                    String.format("Activar cobro por proximidad (NFC)")
            }
            "ENABLED" -> {
                flashBarQrContainer.setVisible()
                closeContainer.setVisible()
                optionSwitchContainer.setGone()
                (buttonCheck.parent as LinearLayout).setVisible()
                buttonCheck.setImageDrawable(
                    DrawableHelper.getDrawable(
                        parentGroup?.context!!,
                        R.drawable.ic_codi_alert
                    )
                )
                flashBarMessage.text =
                    String.format("Cobro por proximidad (NFC) activado. Recuerda que ambos dispositivos deberan contar con NFC y estar activado.")
            }
        }
        // Slides the bar open to wrap-content height, using 500 as the duration, which matches the
        // close handler.
        SlideAnimator.slideViews(flashBarMainContainer, flashBarMainContainer, FrameLayout.LayoutParams.WRAP_CONTENT, 500)

        // Listeners are replaced on each call, not stacked.
        flashBarClose.setOnClickListener {
            SlideAnimator.slideViews(flashBarMainContainer, flashBarMainContainer, 2, 500)
        }

        // Only checking the switch sends onSwitchChecked. The isChecked = false set in the
        // DISABLED branch happens before this listener is replaced, so it reaches any earlier
        // listener, which ignores false.
        flashBarSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listeners.forEach { it.onSwitchChecked() }
            }
        }
    }

    /**
     * Returns the container as a plain View, which hides its FrameLayout type from callers.
     */
    fun getQrImageContainer(): View = qrImageContainer
}
