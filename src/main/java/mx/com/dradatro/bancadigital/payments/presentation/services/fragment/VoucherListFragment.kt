/*
 * Shows the user's SAT receipts ("Comprobantes SAT") and lets them email a selected one after
 * authenticating. onViewCreated styles the toolbar, opens a loading dialog and asks the presenter
 * for the user name and receipts. showMessage and showVouchers store what arrives in userName and
 * voucherData, and showVouchers fills the RecyclerView through a VoucherAdapter. The send button
 * slides up an email sheet. Its authenticate button opens AuthenticateDialogFragment, and a
 * SUCCESS result sends the first stored email and the adapter's selected receipt to
 * presenter.submitPayment. hideLoading then swaps in a success card whose continue button finishes
 * the activity.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payments3.ServicesView

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment.ButtonListener
import mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter.VoucherAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Receipt
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReceiptParams
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.SendReceiptRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ServicesPaymentPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.settings.analitics.ComprobanteSATReporter
import mx.com.dradatro.bancadigital.settings.analitics.ComprobanteSATEvent
import mx.com.dradatro.bazdigitalmovil.R

class VoucherListFragment :
    TiFragment<ServicesPaymentPresenter, ServicesView>(), ServicesView, AuthenticateCallback,
    ButtonListener {

    /**
     * Created in showVouchers; its selectedVoucher supplies the receipt sent after a successful
     * authentication, so it must exist before then.
     */
    private var adapter: VoucherAdapter? = null
    /**
     * Holds only the newest loading dialog; each createProgressDialog call overwrites it, and
     * showLoading dismisses whatever it points to.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Set only by showVouchers; showSendEmailPanel and the SUCCESS branch dereference it with !!,
     * so they throw if the receipts have not arrived yet.
     */
    private var voucherData: SendReceiptRequest? = null
    /**
     * The dialog opened by the latest showAuthenticateDialog call, kept so onAuthenticateResult
     * can dismiss it.
     */
    private var authenticateFragment: AuthenticateDialogFragment? = null
    /**
     * Empty until showMessage runs; it is formatted into the sheet title and the success message.
     */
    private var userName = ""

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_voucher_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ComprobanteSATReporter(context!!)
            .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_2)
        // The back-style close icon finishes the whole hosting activity instead of popping a
        // fragment.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener {
                activity!!.finish()
            }
        Utils.Companion.setStatusBarColor(
            activity!!,
            R.color.sds_color_primary,
            0
        )
        // The toolbar colour depends on BadApplication.themePosition: 0 selects the primary colour,
        // any other value the dark navbar colour. The empty-state animation uses the same switch.
        requireView().findViewById<ConstraintLayout>(R.id.ll_toolbar_person)
            .background = ContextCompat.getDrawable(
            context!!,
            if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
        )
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .setImageResource(R.drawable.ic_back_light_icon)
        requireView().findViewById<TextView>(R.id.tv_title_bar)
            .text = "Comprobantes SAT"
        requireView().findViewById<TextView>(R.id.tv_title_bar)
            .setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.sds_color_background3
                )
            )
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar)
            .text = "Selecciona el comprobante que deseas enviar por correo electrónico."
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar)
            .setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.sds_color_background3
                )
            )

        // The layout manager is set here, while the adapter is attached later in showVouchers.
        val llManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_voucher)
            .setLayoutManager(llManager)
        // The loading dialog is opened before the two presenter requests and stays open until
        // showLoading dismisses it.
        createProgressDialog()
        presenter.loadUserName(this)
        presenter.loadFrequents(this)
        // The send button only opens the email sheet; nothing is sent until authentication
        // succeeds.
        requireView().findViewById<FloatingActionButton>(R.id.fabSend)
            .setOnClickListener {
                ComprobanteSATReporter(context!!)
                    .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_3)
                showSendEmailPanel()
            }

    }

    fun createProgressDialog() {
        progressDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    /**
     * Dismisses any authentication dialog already shown under the shared tag, so only one is ever
     * open. It then starts a fresh one at the HOTWORD stage, with this fragment as its callback.
     */
    fun showAuthenticateDialog() {
        ComprobanteSATReporter(context!!)
            .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_5)
        val fm = fragmentManager!!
        var fragment =
            fm.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        if (fragment != null) {
            fragment.dismissFromParent()
        }
        authenticateFragment = AuthenticateDialogFragment()
        authenticateFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateFragment!!.setDialogInterface(this)
        authenticateFragment!!.show(fm, AuthenticateDialogFragment.getTag())
    }

    override fun onAuthenticateResult(
        status: AuthenticateDialogFragment.Status?,
        authResult: AuthResult?
    ) {
        // A null or unlisted status falls to else and does nothing.
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                if (authenticateFragment != null) {
                    authenticateFragment?.dismissFromParent() /*authenticate dialog*/
                }
                // Only the first address is used. With three stored emails, emails[0] is sent and
                // the other two are ignored.
                val requests = ReceiptParams()
                requests.setEmail(
                    voucherData!!.emails[0].toString())
                // setSatReceipt(true) marks the request as a SAT receipt, and the receipt comes
                // from the adapter's current selection.
                requests.setReceipt(adapter!!.selectedVoucher)
                requests.setSatReceipt(true)
                // A new loading dialog replaces the reference before submitting, so the next
                // showLoading closes this one.
                createProgressDialog()
                presenter.submitPayment(requests, this)
                // Hides the overlay and sheet and brings the send button back, the same steps as
                // the sheet's close icon.
                requireView().findViewById<LinearLayout>(R.id.ll_viewgray_send_email_voucher)
                    .visibility = View.GONE
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById(
                        R.id.llSendEmailSheet
                    ), context
                )
                requireView().findViewById<FloatingActionButton>(R.id.fabSend)
                    .show()
            }
            // On failure two analytics events are tracked, but only when a dialog reference
            // exists; otherwise nothing happens.
            AuthenticateDialogFragment.Status.FAIL -> if (authenticateFragment != null) {
                ComprobanteSATReporter(context!!)
                    .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_9)
                ComprobanteSATReporter(context!!)
                    .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_10)
                authenticateFragment!!.dismissFromParent()
            }
            // A cancel only closes the dialog; the sheet stays open so the user can try again.
            AuthenticateDialogFragment.Status.CANCEL -> authenticateFragment?.dismissFromParent()
            else -> Unit
        }
    }

    /**
     * Shows the grey overlay and slides the sheet up. The content then depends on whether
     * voucherData holds any email.
     */
    private fun showSendEmailPanel() {
        requireView().findViewById<LinearLayout>(R.id.ll_viewgray_send_email_voucher)
            .visibility = View.VISIBLE
        SlideAnimator.slideUpAndShow(
            requireView().findViewById(R.id.llSendEmailSheet),
            context
        )
        // With at least one email, the title greets userName and the first address is shown for
        // confirmation.
        if (voucherData!!.emails.size > 0) {
            requireView().findViewById<FloatingActionButton>(R.id.fabSend)
                .hide()
            requireView().findViewById<TextView>(R.id.tv_flashbar_email_title_voucher)
                .text = getString(R.string.config_status_email_title, userName)
            requireView().findViewById<LinearLayout>(R.id.ll_email_voucher)
                .visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_flashbar_email_voucher)
                .text = voucherData!!.emails[0]
        } else {
            // With no email, the send row is removed and the address field is made INVISIBLE, so
            // it keeps its space. An alert icon and a no-email message replace them.
            requireView().findViewById<FloatingActionButton>(R.id.fabSend)
                .hide()
            requireView().findViewById<LinearLayout>(R.id.ll_email_voucher)
                .visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_btn_send)
                .visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_flashbar_email_voucher)
                .visibility =
                View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_flashbar_email_title_voucher)
                .text = this.getString(R.string.send_voucher_no_email_, userName)
            requireView().findViewById<ImageView>(R.id.iv_alert)
                .setImageResource(R.drawable.ic_alert_icon)
            requireView().findViewById<ImageView>(R.id.iv_alert)
                .background = null
        }

        // The listeners are reassigned each time the sheet opens, replacing the previous ones
        // rather than stacking them.
        requireView().findViewById<ImageView>(R.id.ivCloseSheet)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.ll_viewgray_send_email_voucher)
                    .visibility = View.GONE
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById(R.id.llSendEmailSheet),
                    context
                )
                requireView().findViewById<FloatingActionButton>(R.id.fabSend)
                    .show()
            }
        requireView().findViewById<Button>(R.id.btnAuthenticate)
            .setOnClickListener {
                ComprobanteSATReporter(context!!)
                    .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_4)
                showAuthenticateDialog()
            }
    }

    /**
     * Stores the whole request for later use by the email sheet, then switches between the list
     * and the empty state.
     */
    override fun showVouchers(objects: SendReceiptRequest) {
        this.voucherData = objects
        // A null or empty receipts list takes the empty-state branch.
        if (objects.receipts
                .isNullOrEmpty() || objects.receipts.size <= 0
        ) {
            requireView().findViewById<FloatingActionButton>(R.id.fabSend)
                .hide()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_voucher).visibility =
                View.GONE
            // Shows empty view
            requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
            // Init lottie
            requireView().findViewById<LottieAnimationView>(R.id.lav_clouds)
                .setImageAssetsFolder("assets/")
            // The animation file follows the same theme switch as the toolbar: position 0 uses
            // "clouds.json", any other value "clouds_dark.json".
            requireView().findViewById<LottieAnimationView>(R.id.lav_clouds).setAnimation(
                if (BadApplication.themePosition == 0) "clouds.json" else "clouds_dark.json"
            )
            // Start lottie animation
            requireView().findViewById<LottieAnimationView>(R.id.lav_clouds)
                .repeatCount = -1
            // The repeat count of -1 set just above makes the clouds loop until the view is gone.
            requireView().findViewById<LottieAnimationView>(R.id.lav_clouds).playAnimation()
            requireView().findViewById<RelativeLayout>(R.id.ly_voucher_empty)
                .visibility = View.VISIBLE
        } else {
            // Receipts are present, so the list and send button appear and the empty view is
            // hidden.
            requireView().findViewById<FloatingActionButton>(R.id.fabSend)
                .show()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_voucher).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.ly_voucher_empty)
                .visibility = View.GONE
        }
        // The adapter is created even when the list is empty; a null receipts list becomes an empty
        // one. The cast throws if receipts is not an ArrayList.
        adapter =
            VoucherAdapter(context, (objects.receipts ?: ArrayList<Receipt?>()) as ArrayList<Receipt?>)
        // A new adapter replaces any earlier one on every call, dropping the previous selection.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_voucher)
            .setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The success card's continue button ends the flow by finishing the activity.
     */
    override fun onContinueClicked3() {
        ComprobanteSATReporter(context!!)
            .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_12)
        activity!!.finish()
    }

    /**
     * ThirtyInch calls this to build the presenter, which gets the context and this fragment as
     * its view.
     */
    override fun providePresenter(): ServicesPaymentPresenter {
        return ServicesPaymentPresenter(context, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only dismisses the current loading dialog.
     */
    override fun showLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Shows the success card. The user name is passed through WordUtils.capitalizeFully, so "uSER
     * nAME" becomes "User Name".
     */
    override fun hideLoading() {
        ComprobanteSATReporter(context!!)
            .trackEvent(ComprobanteSATEvent.ON_COMPROBANTESAT_TAG_11)
        /* Shows success message */
        val successCardFragment =
            SuccessCardFragment.createBasic(
                getString(
                    R.string.send_voucher_exito,
                    WordUtils.capitalizeFully(userName)
                ),
                "",
                R.drawable.ic_acerca_de_ti_exito_green
            )
        successCardFragment.setListener(this)
        // Replaces root_layout and adds the card to the back stack, so pressing back returns to
        // the list.
        fragmentManager!!
            .beginTransaction()
            .replace(R.id.root_layout, successCardFragment, SuccessCardFragment.getLogTag())
            .addToBackStack(SuccessCardFragment.getLogTag())
            .commit()
    }

    /**
     * Saves the name for later text; nothing is redrawn here, so an open sheet keeps its old
     * title.
     */
    override fun showMessage(nameUser: String) {
        userName = nameUser
    }

    override fun onSecondaryClicked() {}

    /**
     * TAG is the canonical class name, and newInstance takes no arguments because all data is
     * loaded by the presenter.
     */
    companion object {

        private val TAG = VoucherListFragment::class.java.canonicalName
        fun getTag(): String? {
            return TAG
        }

        fun newInstance(): VoucherListFragment {
            return VoucherListFragment()
        }
    }
}
