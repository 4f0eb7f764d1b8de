/*
 * Shows the details of a vault record passed in the fragment arguments, or asks the presenter for
 * them when the record's status is 0. The calls run in a fixed order: onAttach takes the host
 * activity as the listener, onCreateView reads the record from the arguments, and onViewCreated
 * then calls bindVault and setupToolbar. The presenter can later fill the same fields through
 * showError. The continue button either closes the screen or hands the collected email to the
 * listener. Most view callbacks pass straight to their inherited implementations, and the share
 * and close callbacks share one loading dialog.
 */
package ObmeVia.vault2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_seguro_vault_awards.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker.DigitaCampaingsEvent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.adapter3.ProductItem
import ObmeVia.crypto2.getProductKey
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ticket.TicketShareView
import ObmeVia.vault.awards.VaultAwardsPresenter

class VaultAwardsFragment : TiFragment<VaultAwardsPresenter, TicketShareView>(), TicketShareView {

    /**
     * Set only in onAttach. It stays null when the host activity does not implement Listener.
     */
    var listener: Listener? = null
        private set
    /**
     * Filled in onCreateView from the "BOVEDA_DAO" argument. bindVault, the button handler and
     * showConfirmDialog all dereference it with !!.
     */
    private var vault: BovedaDao? = null
    /**
     * Starts empty. It is filled from the vault's accountKey or by showError, then sent under the
     * "EMAIL" key on continue.
     */
    private var email = ""

    private fun closeScreen() {
        finishWithResult(activity!!)
    }

    /**
     * onShare replaces this with a new dialog, and onClose passes the current one to loadAwards.
     * If onClose runs before any share, the initial instance is used.
     */
    private var awards = LoadingDialogFragment()

    fun bindVault() {
        // Status 0: details are requested from the presenter instead of shown from the vault
        if (vault!!.status == 0) {
            // Records tag 13, using the product key derived from the vault's channel.
            trackEvent(activity!!, vault!!.status, getProductKey(vault!!.channel.toInt()), DigitaCampaingsEvent.ON_DigitaCampaings_TAG_13)
            // The "jsonData" argument is parsed into the query that the presenter needs for the
            // detail request.
            val data = Gson().fromJson(
                arguments!!.getString("jsonData"),
                PromotionQuery::class.java
            )
            getPresenter()!!.requestVaultDetail(data)
        } else {
            // When status is not 0, the fields come straight from the vault, and the email is kept
            // for the continue button.
            txtNombreCompleto.text = vault!!.city
            txtFechaNacimiento.text = vault!!.folioNumber
            txtAddressFull.text = vault!!.postalCode
            email = vault!!.accountKey
        }

        // setupToolbar sets the status bar color again after this call, so the color set there is
        // the one that remains.
        Utils.setStatusBarColor(activity!!, R.color.sds_color_separator, 0)
        tv_flashbar_prize_terms.text = TextFormatter.fromHtml(resources.getString(R.string.txt_terms_and_conditions_boveda))

        // With status 0, the button becomes an exit button and the help email label is shown.
        if (vault!!.status == 0) {
            btn_continue.text = "SALIR"
            lbl_help_email.visibility = View.VISIBLE
        }
        btn_continue.setOnClickListener {
            // The status is read again when the button is clicked, not captured when the handler
            // is set.
            if (vault!!.status == 0) {
                trackEvent(
                    activity!!,
                    vault!!.status,
                    getProductKey(vault!!.channel.toInt()),
                    DigitaCampaingsEvent.ON_DigitaCampaings_TAG_15
                )
                closeScreen()
            } else {
                val bundle = Bundle()
                bundle.putString("EMAIL", email)
                listener!!.onContinue(bundle)
            }

        }
    }

    fun setupToolbar() {
        linear_subtitulo_toolbar.visibility = View.GONE
        progressBar.visibility = View.GONE

        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)

        val layoutParameters = ll_toolbar_person.layoutParams

        // Converts 55 dp to pixels using the screen density. For example, a density of 2.0 gives
        // 110 px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.toFloat(), resources.displayMetrics).toInt()
        layoutParameters.height = px
        // Falls back to the app name when "TITLE_TOOLBAR" is absent.
        tv_title_bar.setText(arguments!!.getString("TITLE_TOOLBAR", getString(R.string.app_name)))
        ll_toolbar_person.layoutParams = layoutParameters
        // The toolbar uses the primary color only when themePosition is 0, otherwise the dark navbar
        // color.
        ll_toolbar_person.setBackgroundColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))

        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        ivClose.setOnClickListener { closeScreen() }

    }

    override fun showPrizes(title: String?, message: String?, footer: String?, list: ArrayList<ProductItem>) {
        super.showPrizes(title, message, footer, list)
    }

    override fun providePresenter(): VaultAwardsPresenter {
        return VaultAwardsPresenter(context!!, this)
    }

    override fun trackEvent(context: Context, status: Int, description: String, event: DigitaCampaingsEvent) {
        super.trackEvent(context, status, description, event)
    }

    override fun finishWithResult(activity: Activity) {
        super.finishWithResult(activity)
    }

    override fun dismissLoading() {
        super.dismissLoading()
    }

    override fun showAwardsDialog(loadingDialog: LoadingDialogFragment, fm: FragmentManager) {
        super.showAwardsDialog(
            loadingDialog,
            fm
        )
    }

    override fun showPrizeNames(list: ArrayList<String>) {
        super.showPrizeNames(list)
    }

    override fun onClose() {
        loadAwards(awards)
    }

    /**
     * Keeps the new dialog in awards, so that a later onClose loads the dialog from the most
     * recent share.
     */
    override fun onShare() {
        awards = LoadingDialogFragment()
        showAwardsDialog(awards, fragmentManager!!)
    }

    override fun showAlertDialog(
        activity: Activity,
        action: String?,
        fm: FragmentManager,
        negative: Boolean,
        title: String?,
        message: String?,
        footer: String?,
        isCancel: Boolean?,
        cancel: String?,
        isClose: Boolean?,
        close: String?
    ) {
        super.showAlertDialog(
            activity,
            action,
            fm,
            negative,
            title,
            message,
            footer,
            isCancel,
            cancel,
            isClose,
            close
        )
    }

    override fun showConfirmDialog(
        negative: Boolean,
        title: String?,
        message: String?,
        footer: String?,
        isCancel: Boolean?,
        cancel: String?,
        isClose: Boolean?,
        close: String?
    ) {
        // Forwards to showAlertDialog, adding the activity, the channel's product key as the
        // action, and the fragment manager.
        showAlertDialog(activity!!,
            getProductKey(vault!!.channel.toInt()),
            fragmentManager!!,
            negative, title, message, footer, isCancel, cancel, isClose, close)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the host does not implement Listener. The
            // exception is logged and listener stays null.
            listener = activity as Listener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without being attached to the container.
        val rootView = inflater.inflate(R.layout.fragment_seguro_vault_awards, container, false)
        providePresenter()
        // Runs before onViewCreated, so the vault is available when bindVault runs.
        vault = arguments!!.getParcelable("BOVEDA_DAO")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindVault runs before setupToolbar, which is why the toolbar's status bar color is the
        // one left in place.
        bindVault()
        setupToolbar()
    }

    /**
     * Fills the detail fields from the presenter's response.
     */
    override fun showError(fullName: String?, fecBith: String?, email: String?, address: String?) {
        txtNombreCompleto.setText(fullName)
        txtFechaNacimiento.setText(fecBith)
        txtAddressFull.setText(address)
        // A null email is stored as an empty string.
        this.email = email ?: ""
    }

    override fun showMessage(message: String?) {
        super.showMessage(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadAwards(loadingDialog: LoadingDialogFragment) {
        super.loadAwards(loadingDialog)
    }

    companion object {
        /**
         * Used for exception logging in onAttach and returned by getTag.
         */
        private val TAG = VaultAwardsFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }

        /**
         * The bundle becomes the fragment's arguments. It must hold "BOVEDA_DAO", plus "jsonData"
         * when the vault status is 0.
         */
        fun newInstance(bundle: Bundle): VaultAwardsFragment {
            val fragmentVaultAwards = VaultAwardsFragment()
            fragmentVaultAwards.arguments = bundle
            return fragmentVaultAwards
        }
    }

    /**
     * Implemented by the host activity. onContinue receives a Bundle with the email under "EMAIL".
     */
    interface Listener {
        fun onContinue(bundle: Bundle)
    }
}
