/*
 * Shows a cash-withdrawal code as two lines of grouped text and as a QR code or rotated barcode,
 * rebuilding it every second from remittance values read from the fragment arguments.
 * onViewCreated reads the QR_FROM_MESSAGE flag. setupToolbar then fills MTCN, ACCOUNT_NUMBER,
 * RETENTION_NUMBER and amount, either from one "@"-separated FOLIO argument or from separate
 * arguments. Those fields are state shared with generateAndShowCode and the cancel button. A
 * main-looper Handler reruns generateAndShowCode; onStop clears it and onStart schedules it again,
 * while the selected tab sets codeType for the next tick.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment

import ObmeVia.analytics.ScreenTracker
import ObmeVia.base.ViewCacheFragment
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.token.TokenDataRepository
import ObmeVia.cashout.CashOutCodeView as ScreenCallbacks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_window_cashout.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.view.CodeImageFragment
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder
import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil as GenerateCodes
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.presentation.presenter.cashoutremesaspresenter.CashOutCodePresenter
import mx.com.dradatro.bancadigital.remesas.presentation.presenter.cashoutremesaspresenter.CashOutCodePresenterImpl
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils

class CashOutCodeFragment : ViewCacheFragment(), ScreenCallbacks {

    private var presenter: CashOutCodePresenter? = null
    private var closeListener: CloseListener? = null
    /**
     * Set from the QR_FROM_MESSAGE argument; it decides both where setupToolbar reads the values
     * and which account id generateAndShowCode appends.
     */
    private var fromMessage = false

    private var dialog: LoadingDialogFragment? = null
    /**
     * Replaced on every scheduleRepeating call, so removeCallbacksAndMessages only clears the loop
     * posted on the current instance.
     */
    private var handler: Handler? = null
    /**
     * "QR_CODE" while the first tab is selected, "CODE_128" for any other tab; passed unchanged to
     * createBarcode as the format name.
     */
    private var codeType: String = "QR_CODE"
    /**
     * Read through computeCheckDigit, which keeps only digits, so a formatted value such as
     * "1,250.50" contributes "125050".
     */
    private var amount = "000"
    private var MTCN: String? = ""
    private var ACCOUNT_NUMBER = ""
    /**
     * Both stay empty until setupToolbar runs inside onViewCreated.
     */
    private var RETENTION_NUMBER = ""

    /**
     * One instance is reused for every tap; showCodeFragment replaces its arguments each time
     * before showing it.
     */
    private val innerFragment = CodeImageFragment()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_window_cashout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ScreenTracker.trackScreen("FragmentCodeCashout")
        val remesasReceiveTracker = RemesasReceiveTracker(requireContext())
        remesasReceiveTracker.trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_47)

        fromMessage = requireArguments().getBoolean("QR_FROM_MESSAGE", false)
        ic_back.setOnClickListenerButton {
            closeListener?.onCloseRequested()
        }
        // setupToolbar must run before the first tick because it fills the fields the code is
        // built from. onStart runs after this method and replaces the loop scheduled below with
        // its own.
        createPresenter()
        setupToolbar()
        setupCancelButton()
        setupTabs()
        // Regenerates the code every second
        scheduleRepeating(1000) {
            generateAndShowCode()
        }

    }

    override fun onResume() {
        super.onResume()
        // The synthetic view lookup returns null when the view is not available, so the animation
        // is skipped then.
        if (progressBar != null) {
            Utils.animateProgress(
                progressBar,
                1,
                1,
                false,
                false
            )
        }
    }

    fun generateAndShowCode() {
        // A new repository is created on every tick; when the screen was opened from a message,
        // the account id comes from tokenProdObj instead.
        val tokenDataRepository = TokenDataRepository()
        var accountId = tokenDataRepository.accountId
        if (fromMessage) {
            accountId = tokenDataRepository.tokenProdObj.accountId
        }
        // Layout: "MTCN" + decrypted account + retention padded to 9 + account id + amount digits
        // at width 15. Example: retention "123" gives "000000123", and amount "150.00" passes
        // "15000" to padWithZeros.
        val codeCash =
            "MTCN" + EncryptWS.decryptTrimmed(ACCOUNT_NUMBER) + leftPadToNine(
                RETENTION_NUMBER
            ) + accountId + computeCheckDigit()
        // The fixed parts give 28 characters, so the decrypted account and account id must add at
        // least 17 more. Otherwise substring throws, and that exception is not caught here.
        val code1 = codeCash.substring(0, 5)
        val code2 = codeCash.substring(5, 10)
        val code3 = codeCash.substring(10, 15)
        val code4 = codeCash.substring(15, 20)
        val code5 = codeCash.substring(20, 25)
        val code6 = codeCash.substring(25, 30)
        val code7 = codeCash.substring(30, 35)
        val code8 = codeCash.substring(35, 40)
        val code9 = codeCash.substring(40, 45)
        val code10 = codeCash.substring(45)

        // The first line shows characters 0 to 24 in five groups of five; the second shows the
        // rest, and its last group takes everything from index 45 on.
        window_code_1.text = String.format(
            code1 + " " + code2 + " " + code3 + " " + code4 + " " + code5
        )
        window_code_2.text = String.format(
            code6 + " " + code7 + " " + code8 + " " + code9 + " " + code10
        )

        // Passes false as the save flag; the tap handler forwards the same flag to the enlarged
        // view.
        generateCodeImage(codeCash, false)
    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )
        )

        tv_title_bar.text = String.format("Retiro en ventanilla")
        tv_title_bar.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_background3
            )
        )
        tv_subtitle_bar.text =
            String.format("Muestra tu código al ejecutivo en ventanilla para realizar tu retiro")

        ic_back.setImageResource(R.drawable.sds_icons_cerrar)
        progressBar.progressDrawable.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_progress5
            ), PorterDuff.Mode.SRC_IN
        )

        btn_cancel.text = String.format("CANCELAR RETIRO")

        if (fromMessage) {
            // Folio format: MTCN@account@retention@encrypted amount
            val folio = requireArguments().getString("FOLIO", "").split("@".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            // Indexes 0 to 3 need four fields. dropLastWhile removes trailing empty pieces, so a
            // folio like "A@B@C@" or one with fewer fields throws here. The MTCN is kept as given
            // here but encrypted in the other branch; the amount is decrypted here but kept plain
            // there.
            MTCN = folio[0]
            ACCOUNT_NUMBER = folio[1]
            RETENTION_NUMBER = folio[2]
            amount = EncryptWS.decrypt(folio[3])
        } else {
            MTCN = EncryptWS.encryptClean(
                requireArguments().getString("MTCN", "")
            )
            amount = requireArguments().getString("AMOUNT", "")
            // The account number is stored as received in both branches; generateAndShowCode
            // decrypts it on every tick.
            ACCOUNT_NUMBER = requireArguments().getString("ACCOUNT_NUMBER", "")
            RETENTION_NUMBER = requireArguments().getString("RETENTION_NUMBER", "")
        }
    }

    private fun setupCancelButton() {
        btn_cancel.setOnClickListenerButton {
            // Sends the values filled by setupToolbar. The !! throws on click if MTCN is null.
            presenter?.releaseRetention(ACCOUNT_NUMBER, RETENTION_NUMBER, MTCN!!)
        }
    }

    private fun setupTabs() {
        // Reaches into TabLayout's view tree: child 0 holds the tab views, and child 1 of each tab
        // is its title TextView. The first tab's title starts bold.
        val textView = ((tl_code!!.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3
            )
        )

        tl_code.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("RestrictedApi")
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Restyles every tab: the selected index gets bold text and the strong color, the
                // others get the default typeface and the muted color.
                for (i in 0 until (tl_code!!.getChildAt(0) as ViewGroup).childCount) {
                    val tabView = ((tl_code!!.getChildAt(0) as ViewGroup).getChildAt(i) as LinearLayout).getChildAt(1) as TextView
                    if (i == tab.position) {
                        tabView.setTypeface(textView.typeface, Typeface.BOLD)
                        tabView.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3
                            )
                        )
                    } else {
                        tabView.setTypeface(null)
                        tabView.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal
                            )
                        )
                    }
                }
                // The new type is not drawn right away; the next one-second tick calls
                // generateCodeImage with it.
                codeType = if (tl_code.selectedTabPosition == 0) {
                    "QR_CODE"
                } else {
                    "CODE_128"
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    private fun createPresenter() {
        presenter = CashOutCodePresenterImpl(requireContext(), this)
    }

    override fun showLoading() {
        // The reference is kept so hideLoading can dismiss it; a second showLoading overwrites it,
        // and only the newest dialog is dismissed.
        dialog = LoadingDialogFragment.show(requireActivity().supportFragmentManager)
    }

    override fun hideLoading() {
        dialog?.dismiss()
    }

    /**
     * Builds the arguments CodeImageFragment reads: the code format, the encoded text and the save
     * flag.
     */
    private fun showCodeFragment(type: String, dataValue: String, saveValue: Boolean) {
        val fragmentTransaction: FragmentTransaction =
            childFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("key_code_type", type)
        bundle.putString("key_data_value", dataValue)
        bundle.putBoolean("key_save_value", saveValue)
        innerFragment.arguments = bundle
        innerFragment.show(
            fragmentTransaction,
            CodeImageFragment.TAG
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that implements CloseListener becomes the listener. setCloseListener can
        // also set it, and the later call wins.
        if (context is CloseListener) {
            closeListener = context
        }
    }

    override fun closeScreen() {
        closeListener?.onCloseRequested()
    }

    private fun computeCheckDigit(): String {
        // Strips everything but digits, e.g. "$1,250.50" becomes "125050", then passes it to
        // padWithZeros with width 15. The result is the last segment of the code.
        val cleanAmount = amount.replace("[^0-9]".toRegex(), "")
        return CoDiMessageBuilder().padWithZeros(cleanAmount, 15)
    }

    private fun leftPadToNine(origin: String): String {
        // "123" becomes "000000123"; StringUtils.leftPad returns longer inputs unchanged rather
        // than cutting them.
        return StringUtils.leftPad(origin, 9, "0")
    }

    /**
     * The QR form embeds the logo and shows the cancel button. The barcode form has no logo, is
     * rotated to fit the screen, and hides the cancel button. Any exception from drawing is
     * swallowed, so the last image stays on screen.
     */
    private fun generateCodeImage(value: String, save: Boolean) {
        try {
            if (codeType == "QR_CODE") {
                image_view_bar_code_qr.setImageBitmap(
                    GenerateCodes.createBarcode(
                        context,
                        value,
                        codeType,
                        ContextCompat.getColor(requireContext(), R.color.charcoal_grey),
                        BitmapFactory.decodeResource(resources, R.drawable.logo_baz_qr),
                        600,
                        600,
                        false,
                        save, null
                    ).bitmap
                )
                image_view_bar_code_barcode.visibility = View.GONE
                image_view_bar_code_qr.visibility = View.VISIBLE
                btn_cancel.visibility = View.VISIBLE

                // The listener is set again on every tick, so a tap always shows the most recent
                // value.
                image_view_bar_code_qr.setOnClickListenerButton {
                    showCodeFragment(codeType, value, save)
                }

            } else {
                val bitmap = GenerateCodes.createBarcode(
                    context,
                    value,
                    codeType,
                    ContextCompat.getColor(requireContext(), R.color.charcoal_grey),
                    null,
                    600,
                    600,
                    false,
                    save, null
                ).bitmap
                image_view_bar_code_barcode.setImageBitmap(rotateBitmap(bitmap))
                image_view_bar_code_barcode.visibility = View.VISIBLE
                image_view_bar_code_qr.visibility = View.GONE
                btn_cancel.visibility = View.GONE

                image_view_bar_code_barcode.setOnClickListenerButton {
                    showCodeFragment(codeType, value, save)
                }
            }
        } catch (exception: Exception) {
            // Code image errors are ignored
        }
    }

    private fun rotateBitmap(source: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(90f)
        // Positive degrees turn clockwise, so width and height swap. The final true applies
        // filtering while the pixels are transformed.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun scheduleRepeating(milliseconds: Long, action: () -> Unit) {
        handler = Handler(Looper.getMainLooper())
        // The first run happens after one delay, and then the runnable reposts itself after each
        // run until its callbacks are removed.
        handler?.postDelayed(object : Runnable {
            override fun run() {
                action.invoke()
                handler?.postDelayed(this, milliseconds)
            }
        }, milliseconds)
    }

    override fun onStart() {
        super.onStart()
        // Clears the previous handler's pending runnable before a new handler is made, so only one
        // regeneration loop stays active.
        handler?.removeCallbacksAndMessages(null)
        scheduleRepeating(1000) {
            generateAndShowCode()
        }
    }

    /**
     * This cancels the repeating regeneration. onStart schedules it again, so once the screen has
     * been stopped and comes back, the code keeps being refreshed.
     */
    override fun onStop() {
        handler?.removeCallbacksAndMessages(null)
        super.onStop()
    }

    fun setCloseListener(btnClose: CloseListener) {
        closeListener = btnClose
    }

    interface CloseListener {
        fun onCloseRequested()
    }

    companion object {
        /**
         * canonicalName is non-null for a named top-level class, so the !! does not throw here.
         */
        val CLASS_NAME: String = CashOutCodeFragment::class.java.canonicalName!!

        fun newInstance(): CashOutCodeFragment {
            return CashOutCodeFragment()
        }
    }

    override fun releaseViews() {
        // Only the presenter is detached here; the regeneration loop is stopped separately in
        // onStop.
        presenter?.detach()
    }
}
