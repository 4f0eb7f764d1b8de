/*
 * Shows a generated QR image, a pay-request button and a sliding notice bar whose content depends
 * on an NFC status string, and forwards user actions to every registered QrListener. Construction
 * binds the views, shows the button and wires its click to a delayed onPayRequested call.
 * showQrCode builds the bitmap and wraps it between onQrGenerated and onQrLoaded. updateNfcStatus
 * sets up the bar, slides it and sets the close and switch handlers again on each call.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.view

import android.graphics.Bitmap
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
import ObmeVia.animation.SlideAnimator
import androidx.core.content.ContextCompat as ResourceLoader
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.hide
import mx.com.dradatro.bancadigital.common.util.show
import mx.com.dradatro.bazdigitalmovil.R

class ConsultQrView(
    private val layoutInflater: LayoutInflater,
    private val parentGroup: ViewGroup?,
    private val fragManager: FragmentManager
) :
        BaseFragmentView<ConsultQrView.QrListener>(
                layoutInflater, parentGroup, R.layout.codi_consult_qr_view
        ) {
    private lateinit var qrImageContainer: FrameLayout
    private lateinit var qrImage: AppCompatImageView
    private lateinit var flashBarQrContainer: LinearLayout
    private lateinit var flashBarMainContainer: LinearLayout
    private lateinit var flashBarMessage: TextView
    private lateinit var flashBarSwitch: Switch
    private lateinit var flashBarClose: ImageView
    private lateinit var buttonCheck: ImageView
    private lateinit var optionSwitchContainer: LinearLayout
    private lateinit var closeContainer: LinearLayout
    private lateinit var requestPayButton: AppCompatButton

    /**
     * parentGroup?.context!! throws when the view was built without a parent, and that happens at
     * click time, not at construction.
     */
    init {
        bindViews()
        showRequestButton()
        requestPayButton.setOnClickListener {

            Utils.runDelayed(this.parentGroup?.context!!) {
                listeners.forEach { it.onPayRequested() }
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

    private fun showRequestButton() {
        requestPayButton.show()
    }

    /**
     * onQrGenerated fires before the bitmap is built, so listeners get the string even if encoding
     * fails. onQrLoaded fires on success and on WriterException, so a loading state can always
     * end. Other exception types propagate to the caller.
     */
    fun showQrCode(qrString: String) {
        try {
            listeners.forEach { it.onQrGenerated(qrString) }
            // The bitmap is requested at 250 by 250 for the given string.
            val qrValue: Bitmap = CoDiUtils().createQrBitmap(qrString, 250, 250)
            qrImage.setImageBitmap(qrValue)
            listeners.forEach { it.onQrLoaded() }

        } catch (e: WriterException) {
            e.printStackTrace()
            listeners.forEach { it.onQrLoaded() }
        }
    }

    fun setLoading(loading: Boolean) {
        loadingStatus(fragManager, visible = loading)
    }

    /**
     * Only "DISABLED" and "ENABLED" change the bar's content. Any other string leaves the views as
     * they were, but still runs the slide animation and sets the handlers again.
     */
    fun updateNfcStatus(nfcStatus: String) {

        when (nfcStatus) {
            "DISABLED" -> {
                (buttonCheck.parent as LinearLayout).show()
                flashBarQrContainer.show()
                optionSwitchContainer.show()
                closeContainer.hide()

                // The switch's listener acts only on true, so resetting it here triggers no
                // callback even when a listener from an earlier call is set.
                flashBarSwitch.isChecked = false
                buttonCheck.setImageDrawable(
                        ResourceLoader.getDrawable(
                                parentGroup?.context!!,
                                R.drawable.ic_codi_nfc
                        )
                )
                flashBarMessage.text = String.format("Activar cobro por proximidad (NFC)")
            }
            "ENABLED" -> {
                flashBarQrContainer.show()
                closeContainer.show()
                optionSwitchContainer.hide()
                (buttonCheck.parent as LinearLayout).show()
                buttonCheck.setImageDrawable(
                        ResourceLoader.getDrawable(
                                parentGroup?.context!!,
                                R.drawable.ic_codi_alert
                        )
                )
                flashBarMessage.text =
                        String.format("Cobro por proximidad (NFC) activado. Recuerda que ambos dispositivos deberan contar con NFC y estar activado.")

            }
        }

        // Expand the flash bar; closing collapses it back
        SlideAnimator.slideViews(
                flashBarMainContainer,
                flashBarMainContainer,
                -2,
                500
        )

        // setOnClickListener replaces the earlier handler, so repeated calls to updateNfcStatus do
        // not stack close actions.
        flashBarClose.setOnClickListener {
            SlideAnimator.slideViews(
                    flashBarMainContainer,
                    flashBarMainContainer,
                    2,
                    500
            )
        }

        // Only checking the switch notifies listeners; unchecking it does nothing. Setting it here
        // replaces any earlier listener.
        flashBarSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                listeners.forEach { it.onFlashBarSwitchChecked() }
            }
        }
    }

    /**
     * Returns the FrameLayout around the QR image, typed as a plain View for callers.
     */
    fun getQrImageContainer(): View{
        return qrImageContainer
    }

    /**
     * Callbacks sent to all registered listeners. onQrGenerated and onQrLoaded come from
     * showQrCode, onPayRequested from the delayed button click, and onFlashBarSwitchChecked from
     * the switch.
     */
    interface QrListener {
        fun onQrGenerated(qrString: String)
        fun onFlashBarSwitchChecked()
        fun onPayRequested()
        fun onQrLoaded()
    }


}
