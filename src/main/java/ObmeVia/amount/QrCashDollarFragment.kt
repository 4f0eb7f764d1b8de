/*
 * Shows a QR code for a dollar-cash operation and controls how the user leaves the screen. It is a
 * ThirtyInch fragment whose QrCodePresenter receives the activity and this view. onViewCreated
 * reads the factory arguments, styles the toolbar and asks the presenter for the code by folio;
 * showQrImage and the progress methods are the QrView methods through which the presenter can
 * reply. In QR mode the window brightness is raised to full in onActivityCreated and restored in
 * onDestroy. Closing either opens login, finishes with a result, or offers to open the movements
 * screen for exchange-rate tracking.
 */
package ObmeVia.amount

import ObmeVia.cashdollar.presenter.QrCodePresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ui.QrView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class QrCashDollarFragment: TiFragment<QrCodePresenter, QrView>(), QrView{

    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Status bar colour id from the COLOR argument, used only when isVenta is false; onViewCreated
     * sets it before setupToolbar dereferences it with !!.
     */
    private var barColor:Int? = null
    /**
     * A value of 1 turns on the brightness boost; any other value leaves the window as it is.
     */
    private var isQrMode = 0
    private var folio:String? = null
    private var isVenta:Boolean = false
    /**
     * Brightness captured before the boost. Window brightness runs from 0 to 1, and a negative
     * captured value means the system setting, which restoring puts back.
     */
    private var mOriginalScreenBrightness:Float = 1.0f
    private val SCREEN_BRIGHTNESS = 1.0f
    /**
     * titleMov and montMov feed the AccountSummary built when tracking is accepted; montMov must
     * parse as a number.
     */
    private var titleMov: String? = null
    private var montMov: String? = null
    /**
     * When true, closing returns to login instead of finishing with a result.
     */
    private var isPush= false
    /**
     * A non-empty value means tracking is already set, so closing skips the tracking offer.
     */
    private var tracking: String? = null



    override fun providePresenter(): QrCodePresenter {
        return QrCodePresenter(requireActivity(), this)
    }

    /**
     * Does nothing until showProgress has run once.
     */
    override fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun showProgress() {
        progressDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    private fun setupToolbar(isVisible: Boolean){

        // Sell mode uses a fixed status bar colour; otherwise the colour id passed as COLOR is
        // used.
        Utils.setStatusBarColor(requireActivity(), if(isVenta) R.color.sds_color_secondary_statusbar2 else barColor!!, 0)
        val layout = requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person)
        // themePosition 0 picks the light navbar colour; any other value picks the dark one.
        layout.background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark)
        // isVisible only toggles the toolbar container; the colours and texts below are set either
        // way.
        layout.visibility = if(isVisible) View.VISIBLE else View.GONE
        val progressView = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressView.setProgressBarColor(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))

        val backBtn = requireView().findViewById<AppCompatImageView>(ViewIds.img_close)
        backBtn.setImageResource(R.drawable.ic_close_light_btn)
        val title = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
        title.text  = if(isVenta) "Pesos por dólares" else "Dólares por pesos"

        val segui = requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
        segui.visibility= View.GONE

        val subtitle = requireView().findViewById<TextView>(ViewIds.subtittle_qr)
        // Each subtitle string resource is chosen by isVenta and turned into styled text by
        // TextFormatter before display.
        subtitle.text = TextFormatter.toStyledText(requireActivity().getString(if(isVenta)  R.string.text_subtitle_qr_sell else R.string.text_subtitle_qr))

        val subTwo = requireView().findViewById<TextView>(ViewIds.subtittle_two_qr)
        subTwo.text = TextFormatter.toStyledText(requireActivity().getString(if(isVenta)  R.string.text_subtitle_two_qr_sell else R.string.text_subtitle_two_qr))

    }

    private fun showTrackingDialog() {

        Utils.showAlertDialog(
            requireActivity(),
            "¡Nosotros te avisamos!",
            "¿Te gustaría dar seguimiento del tipo de cambio?",
            getString(R.string.btn_accept),
            DialogInterface.OnClickListener { dialog, _ ->
                val summary = AccountSummary()
                summary.name =  AppUtils.translateNomina(titleMov)
                // isVenta true maps to the buy-cash account type and false to the sell-cash type.
                summary.type =  if(isVenta) TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value else TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value
                // Example: a MONTOMOV of "1500.50" becomes 1500.5; a missing or non-numeric value
                // throws here, before the activity finishes.
                summary.ammount = montMov!!.toDouble()
                // The current activity finishes before MovementsActivity starts, so going back
                // from the movements screen does not return to this QR.
                requireActivity().finish()
                val intent = Intent(requireActivity(), MovementsActivity::class.java)
                intent.putExtra("accountSummary", summary)
                // The summary goes under accountSummary with isSeguimientoAlert set to true; 555
                // is the request code.
                intent.putExtra("isSeguimientoAlert", true)
                startActivityForResult(intent, 555)
                dialog.dismiss()
            },
            getString(R.string.btn_cancel),
            DialogInterface.OnClickListener { _, _ ->
                requireActivity().setResult(Activity.RESULT_OK)
                // Declining still reports RESULT_OK, the same result as closing when tracking is
                // already set.
                requireActivity().finish()
            },
            CancelDismissListener()
        )
    }

    /**
     * A back press or outside touch only closes the dialog and leaves the QR screen open.
     */
    private class CancelDismissListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Styles the toolbar first, then asks the presenter for the code of the given folio; the image
     * appears only when showQrImage is called.
     */
    fun showQrCode(isVisible:Boolean, folio:String){
        setupToolbar(isVisible)
        getPresenter().requestQr(folio)
    }


    override fun showQrImage(bitmap: Bitmap) {
        val imgCode =  requireView().findViewById<ImageView>(ViewIds.img_qr_code)
        imgCode.setImageBitmap(bitmap)
    }


    /**
     * CLEAR_TASK together with NEW_TASK replaces the whole current task with LoginActivity, so no
     * earlier screen remains; HIDE_DIALOG_FINGER is passed as true.
     */
    fun openLogin(){
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        if (activity is AppCompatActivity) {

            // isQrMode is read in onViewCreated, which runs before onActivityCreated, so this test
            // sees the argument value.
            if(isQrMode==1) {
                // Store original screen brightness
                val window: Window = activity.window
                val layout: WindowManager.LayoutParams = window.attributes
                mOriginalScreenBrightness = layout.screenBrightness
                // Changed window attributes take effect only once they are set back on the window,
                // hence the setAttributes call.
                layout.screenBrightness = SCREEN_BRIGHTNESS
                val window2: Window = activity.window
                window2.setAttributes(layout)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qr_cashdollar, container, false)
    }

    override fun onDestroy() {
        val activity =  activity
        // Only restore what onActivityCreated changed
        if (activity is AppCompatActivity && isQrMode == 1) {
            val window: Window = activity.window
            val layout: WindowManager.LayoutParams = window.attributes
            layout.screenBrightness = mOriginalScreenBrightness
            val window2: Window = activity.window
            window2.setAttributes(layout)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All arguments are read before showQrCode because setupToolbar uses isVenta and barColor;
        // for missing keys, getInt returns 0 and getBoolean returns false.
        barColor = requireArguments().getInt("COLOR")
        folio = requireArguments().getString("FOLIO")
        isVenta = requireArguments().getBoolean("ISVENTA")
        isQrMode  = requireArguments().getInt("ISQRFRAGMENT")
        titleMov = requireArguments().getString("TITTLEMOV")
        montMov = requireArguments().getString("MONTOMOV")
        isPush = requireArguments().getBoolean("ISPUSH", false)
        // The default "" is also returned when TRACKING_STATUS holds null, as when create gets
        // traking = null, so the close button then offers tracking.
        tracking = requireArguments().getString("TRACKING_STATUS", "")

        // folio must be present; a missing FOLIO makes the !! throw.
        showQrCode(true, folio!!)
        requireView().findViewById<AppCompatImageView>(ViewIds.img_close).setOnClickListener {

            // Close order: screens opened from a push go to login; otherwise a non-empty tracking
            // status finishes with RESULT_OK, and an empty one shows the tracking offer.
            if(isPush){
                openLogin()
            }else{
                if(!tracking.isNullOrEmpty()){
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }else{
                    showTrackingDialog()
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory{
        private val TAG: String = QrCashDollarFragment::class.java.canonicalName!!

        /**
         * Packs every value under the keys onViewCreated reads; traking defaults to empty, meaning
         * no tracking yet.
         */
        fun create(colorButton: Int, folio:String, isVenta: Boolean, qrMode:Int, tittleMov:String, montoMov:String, isPush: Boolean, traking:String? = ""): QrCashDollarFragment {
            val fragment = QrCashDollarFragment()
            val args = Bundle()
            args.putInt("COLOR", colorButton)
            args.putString("FOLIO", folio)
            args.putBoolean("ISVENTA", isVenta)
            args.putInt("ISQRFRAGMENT", qrMode)
            args.putString("TITTLEMOV", tittleMov)
            args.putString("MONTOMOV", montoMov)
            args.putBoolean("ISPUSH", isPush)
            args.putString("TRACKING_STATUS", traking)
            fragment.arguments = args
            return fragment
        }
    }


}
