/*
 * Lets the user pick one or more cards from a list and enroll them, asking for a hotword
 * authentication token first unless a flag says otherwise. setupViews runs on each view creation:
 * it wires the buttons and the privacy text, shows a loading dialog and calls the presenter's
 * loadValidCards. Results come back through the PayPalCardsView overrides (showCards,
 * showEmptyState, showLoading, showMessage). Both the continue button and the bold link in the
 * privacy text need at least one selected card in the shared cardAdapter. Confirming calls
 * enrollCards with CardItems built from that selection, and tracker events are logged at each
 * step.
 */
package ObmeVia.authdialog

import ObmeVia.paypal2.SelectableCardsAdapter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.paypal.PayPalCardsExtendedView
import ObmeVia.paypal.PayPalCardsView
import ObmeVia.AuthTokenContracts.AuthResult

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTracker
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTrackerImpl
import mx.com.dradatro.bancadigital.paypal.data.model.CardItem
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import mx.com.dradatro.bancadigital.paypal.presentation.EnrollPaypalActivity
import mx.com.dradatro.bancadigital.paypal.presentation.presenter.PayPalCardsPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class EnrollPaypalCardSelectFragment : TiFragment<PayPalCardsPresenter, PayPalCardsView>(), PayPalCardsView {

    /**
     * Holds the dialog from the latest initLoadingDialog call, and each call replaces it.
     * showLoading dismisses whichever one is stored here.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Read inside the authentication callback, so the callback always acts on the dialog most
     * recently created by startAuthentication.
     */
    private var authDialog: AuthenticateDialogFragment? = null
    private var navigator: PayPalCardsExtendedView? = null
    /**
     * Replaced in onViewCreated, so a recreated view starts with an empty selection.
     */
    private var cardAdapter = SelectableCardsAdapter()

    /**
     * Builds the message as first string, a space, the second string in bold and clickable, a
     * space, then the third string.
     */
    fun setupPrivacyPolicyText() {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(SpannableString(getString(R.string.enroll_paypal_description_privacy_policy_first)))
        spannableStringBuilder.append(" ")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This is the same selection check as the continue button, except that the link
                // opens the card list screen with the selected cards instead of the authentication
                // flow.
                if (cardAdapter.getSelectedCards().size > 0) {
                    navigator!!.showCardList(
                        cardAdapter.getSelectedCards(),
                    )
                } else {
                    showAcceptErrorDialog()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Tints the link with the primary color and removes the default underline.
                // context!! throws if this runs after detach.
                ds.color = ContextCompat.getColor(context!!, R.color.sds_color_primary)
                ds.isUnderlineText = false
            }
        }
        val boldSpan = StyleSpan(Typeface.BOLD)
        val spannableString: SpannableString = SpannableString(
            getString(R.string.enroll_paypal_title_cards_privacy_policy_second),
        )
        // Both spans cover the whole middle string, from 0 to its length. The flag is exclusive at
        // both ends, so text appended after it is neither bold nor clickable.
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(boldSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(spannableString)
        spannableStringBuilder.append(" ")
        spannableStringBuilder.append(SpannableString(getString(R.string.enroll_paypal_title_cards_privacy_policy_third)))
        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // hides the pressed-link background.
        requireView().findViewById<TextView>(ViewIds.tv_enrollpaypal_message).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(ViewIds.tv_enrollpaypal_message).highlightColor = Color.TRANSPARENT
        requireView().findViewById<TextView>(ViewIds.tv_enrollpaypal_message).text = spannableStringBuilder
    }

    /**
     * Keeps the input order and returns an empty list for empty input. numeroTarjeta keeps the
     * bean's value unchanged, while numeroTarjetaC receives the result of EncryptWS.decryptSafeUrl
     * on that same value.
     */
    fun buildPaypalCards(arrayCard: ArrayList<TarjetaValidaPayPalBean>): ArrayList<CardItem> {
        val array = ArrayList<CardItem>()
        for (tarjeta in arrayCard) {
            val tarjetaPaypal = CardItem()
            tarjetaPaypal.numeroTarjeta = tarjeta.numeroTarjeta
            tarjetaPaypal.numeroTarjetaC = EncryptWS.decryptSafeUrl(tarjeta.numeroTarjeta)
            tarjetaPaypal.fechaVencimiento = tarjeta.fechaVencimiento
            array.add(tarjetaPaypal)
        }
        return array
    }

    /**
     * Gives the loaded cards to the adapter, then attaches a layout manager, spacing and the
     * adapter to the RecyclerView.
     */
    fun showCards2(arrayPaypalCards: ArrayList<TarjetaValidaPayPalBean>) {
        cardAdapter.setCards(arrayPaypalCards)
        requireView().findViewById<RecyclerView>(
            ViewIds.rv_paypal_cards,
        ).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_paypal_cards)
            .addItemDecoration(SpacingItemDecoration(8))
        requireView().findViewById<RecyclerView>(ViewIds.rv_paypal_cards).adapter = cardAdapter
    }

    fun setupViews() {
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            getString(R.string.enroll_paypal_title_card_select)
        requireView().findViewById<TextView>(ViewIds.tv_title_bar_secondary).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.btn_continue).text =
            getString(R.string.enroll_paypal_continue)
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        // Logged every time setupViews runs, that is, on each view creation.
        PaypalTrackerImpl(context!!).trackerEvent(
            PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_3,
        )
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            PaypalTrackerImpl(context!!).trackerEvent(
                PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_4,
            )
            // With no card selected, the error dialog appears and neither confirmation nor
            // authentication starts.
            if (cardAdapter.getSelectedCards().size > 0) {
                // With the flag set the confirmation is shown right away, without a token
                when (arguments!!.getBoolean("WITH_AUTHENTICATION", false)) {
                    true -> showPaypalSendConfirmation("")
                    false -> startAuthentication()
                }
            } else {
                showAcceptErrorDialog()
            }
        }
        // The loading dialog is shown before loadValidCards so that it is already up when the
        // request begins. A later callback such as showLoading then dismisses it.
        setupPrivacyPolicyText()
        initLoadingDialog()
        getPresenter().loadValidCards()
    }

    override fun showEmptyState() {
        // With no valid cards, this screen does no handling of its own and only asks the host to
        // hide its dialog.
        navigator!!.hideDialog()
    }

    override fun providePresenter(): PayPalCardsPresenter {
        // The ThirtyInch base class calls this to create the presenter. context!! means it must
        // run while the fragment is attached.
        return PayPalCardsPresenter(context!!)
    }

    fun showAcceptErrorDialog() {
        // A single-button alert: the accept button has no listener, and every other button slot is
        // left empty or null.
        Utils.showAlertDialog(
            context!!,
            getString(R.string.enroll_paypal_azteca_bank),
            getString(R.string.enroll_paypal_error_cards),
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null,
        )
    }

    /**
     * tokenDinamico is either the tokenCode from a successful authentication or the empty string
     * passed when the flag skips it. Accepting logs TAG_8, shows loading and enrolls the cards
     * selected at that moment. Cancelling only logs TAG_9.
     */
    fun showPaypalSendConfirmation(tokenDinamico: String) {
        PaypalTrackerImpl(context!!).trackerEvent(
            PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_14,
        )
        Utils.showAlertDialog(
            context!!,
            getString(R.string.enroll_paypal_azteca_bank),
            getString(R.string.enroll_paypal_message_send_paypal),
            "Aceptar",
            { dialog, which ->
                PaypalTrackerImpl(context!!).trackerEvent(
                    PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_8,
                )
                // Shows the loading dialog again so it stays visible while enrollCards is in
                // progress.
                initLoadingDialog()
                getPresenter().enrollCards(
                    buildPaypalCards(cardAdapter.getSelectedCards()),
                    tokenDinamico,
                )
            },
            "Cancelar",
            { dialog, which ->
                PaypalTrackerImpl(context!!).trackerEvent(
                    PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_9,
                )
            },
            null,
        )
    }

    fun startAuthentication() {
        val manager = fragmentManager!!
        // Any authentication dialog still registered under the shared tag is dismissed first, so
        // that two are not stacked.
        authDialog = manager.findFragmentByTag(
            AuthenticateDialogFragment.getTag(),
        ) as? AuthenticateDialogFragment
        authDialog?.dismissFromParent()
        authDialog = AuthenticateDialogFragment()
        // Fingerprint is turned off and the HOTWORD stage is set before the dialog is shown.
        authDialog!!.setFingerprintEnabled(false)
        authDialog!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authDialog!!.setDialogInterface(object : AuthenticateCallback {
            override fun onResult(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                // SUCCESS dismisses the dialog and continues with token!!.tokenCode, which throws
                // if the token is null. FAIL and CANCEL only dismiss the dialog, and a null status
                // does nothing.
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS ->
                        if (authDialog != null) {
                            authDialog!!.dismissFromParent()
                            showPaypalSendConfirmation(token!!.tokenCode)
                        }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        if (authDialog != null) {
                            authDialog!!.dismissFromParent()
                        }
                    }
                    AuthenticateDialogFragment.Status.CANCEL ->
                        if (authDialog != null) {
                            authDialog!!.dismissFromParent()
                        }
                    else -> {
                    }
                }
            }

            override fun onDismissed() {}
        })
        // Uses the same tag that findFragmentByTag looks up above, so the next call can find this
        // dialog and dismiss it.
        authDialog!!.show(manager, AuthenticateDialogFragment.getTag())
    }

    override fun showLoading() {
        // Dismisses the dialog stored by initLoadingDialog. The safe call does nothing if none was
        // ever stored.
        loadingDialog?.dismissLoading()
    }

    fun initLoadingDialog() {
        loadingDialog = LoadingDialogFragment.display(
            fragmentManager!!,
        )
    }

    /**
     * Hides the host's loading indicator before handing the url to the host.
     */
    override fun showMessage(url: String) {
        navigator!!.hideLoading()
        navigator!!.showMessage(url)
    }

    override fun showCards(arrayPaypalCards: ArrayList<TarjetaValidaPayPalBean>) {
        showCards2(arrayPaypalCards)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not EnrollPaypalActivity.
        navigator = activity as EnrollPaypalActivity
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_card_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardAdapter = SelectableCardsAdapter()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds the same spacing, in pixels, to all four sides of every item.
     */
    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.apply {
                bottom = spacing
                top = spacing
                left = spacing
                right = spacing
            }
        }
    }

    companion object {
        /**
         * The canonical class name serves as the tag string that getTag returns for fragment
         * transactions.
         */
        private val TAG = EnrollPaypalCardSelectFragment::class.java.canonicalName
        fun getTag() = TAG

        fun newInstance() = EnrollPaypalCardSelectFragment()
    }
}
