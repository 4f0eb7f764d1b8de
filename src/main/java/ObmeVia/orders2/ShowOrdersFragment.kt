/*
 * Shows a payment summary for one credit product, built entirely from fragment arguments: a title,
 * payment day, total amount and either a list of action items or an animated empty state. Tapping
 * an item either opens the own-credit payment screen or prepares a fast-payment intent and asks
 * PaymentsPresenter to check send-money accounts for the item's amount. The prepared intent waits
 * in a field until the presenter answers through setButtonEnabled. True starts it; false records a
 * tracking event and shows an insufficient-balance alert. Presenter progress callbacks show and
 * dismiss a loading dialog.
 */
package ObmeVia.orders2

import ObmeVia.activation.PaymentsPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view8.SummaryView
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_show_orders.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.checkOrders.analytics.CheckOrdersTracker
import mx.com.dradatro.bancadigital.checkOrders.analytics.CreditPaymentTracker
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.movements.adapter.GenericItemsAdapter
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.PayCreditFastOwnActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

 /**
  * Acts as the presenter's view, the adapter's item listener and the contextual alert's click
  * listener; several SummaryView callbacks have empty bodies.
  */
 class ShowOrdersFragment : TiFragment<PaymentsPresenter, SummaryView>(), SummaryView, GenericItemsAdapter.ItemActionListener, SDSContextualAlert.OnAlertClickListener {
    /**
     * Filled from the ITEMS_BUTTONS argument; being lateinit, reading it before onViewCreated
     * throws.
     */
    lateinit var listItem: ArrayList<ClsItemsResume>
    /**
     * The loading dialog currently or last shown; each step 1 replaces it.
     */
    private var dialog: LoadingDialogFragment? = null
    private lateinit var adapter: GenericItemsAdapter
     /**
      * Read from the ID_PRODUCT argument (default 0) and sent as text under ID_PRODUCTO when a
      * fast payment starts.
      */
     private var productId: Long = 0



    /**
     * Fast-payment intent built in onItemAction and kept until the presenter answers;
     * handlePaymentResult starts it on success.
     */
    private var pendingIntent: Intent? = null



    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = inflater.inflate(R.layout.fragment_show_orders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary, 0)
        // themePosition zero selects the primary colour palette, otherwise the dark variants; the
        // amount colour follows the same rule.
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_background3_dark))
        // toString turns a missing title into the text "null" instead of failing.
        tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR").toString()
        tv_text_day_payment.text = requireArguments().getString("PAYMENT_DAY")
        productId = requireArguments().getLong("ID_PRODUCT", 0)
        // The argument must be a serializable ArrayList of ClsItemsResume; a missing or
        // differently typed value makes the cast throw.
        listItem = this.requireArguments().getSerializable("ITEMS_BUTTONS") as java.util.ArrayList<ClsItemsResume>
        tv_title_bar.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        // These visibility settings hide the subtitle, card image, red amount box, bottom box and
        // progress bar and show the specification block.
        tv_subtitle_bar.visibility = View.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        ll_show_specification.visibility = View.VISIBLE
        rl_card_image_complete.visibility = View.GONE
        tv_text_tittle_one.text = requireArguments().getString("NAME_PRODUCT")
        // The amount appears as raw Double text: 1500.5 shows "1500.5", 1500 shows "1500.0" and a
        // missing value "0.0".
        txt_amount_one.text = requireArguments().getDouble("TOTAL_AMMOUNT",0.0).toString()
        if (BadApplication.themePosition == 0) {
            txt_amount_one.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1))
        } else {
            txt_amount_one.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1_dark))
        }
        content_amount_red.visibility = View.GONE
        ll_bottom_box.visibility = View.GONE
        // Closing finishes the whole host activity, not only this fragment.
        ivClose.setOnClickListener { requireActivity().finish() }
        progressBar.visibility = View.GONE
        // Registers this fragment so that taps on the alert's right button reach
        // onRightButtonClick.
        sds_ca.setOnClick(this)
        // A missing IS_EMPTY_SPACE reads as false, so the list is built; the adapter is created
        // only on that branch and stays uninitialised when the empty state shows.
        if (this.requireArguments().getBoolean("IS_EMPTY_SPACE")) {
            setEmptyViewVisible(true)
        } else {
            setEmptyViewVisible(false)
            rv_card_detail_orders.setLayoutManager(LinearLayoutManager(context))
            // The adapter's extra text joins three arguments with pipes: IS_REVOLVENTE true,
            // family 2 and account name "Cuenta" give "true|2|Cuenta", and a missing account name
            // appears as "null".
            adapter = GenericItemsAdapter(requireContext(), listItem, requireFragmentManager(), this, this, requireArguments().getBoolean("IS_REVOLVENTE").toString() + "|" + requireArguments().getLong("ID_PRODUCTO_FAMILY") + "|" + requireArguments().getString("ACCOUNT_NAME"), "", true)
            rv_card_detail_orders.setAdapter(adapter)
        }
    }

    /**
     * Shows the empty state, with the clouds animation looping (a repeat count of -1) and the
     * TEXT_SPACE_EMPTY text, or hides it.
     */
    fun setEmptyViewVisible(visible: Boolean) {
        if (visible) {
            empty_view.visibility = View.VISIBLE
            lav_clouds.setImageAssetsFolder("assets/")
            lav_clouds.setAnimation("clouds.json")
            lav_clouds.setRepeatCount(-1)
            lav_clouds.playAnimation()
            tv_no_items.text = requireArguments().getString("TEXT_SPACE_EMPTY").toString()
        } else {
            empty_view.visibility = View.GONE
        }
    }


    override fun showDetail(varOne: String?, varTwo: String?) {

    }

    /**
     * Action 0 opens the own-credit payment screen with request code 888 and no extras, action 1
     * starts the fast-payment flow, and any other action does nothing.
     */
    override fun onItemAction(action: Int, item: ClsItemsResume, position: Int) {
        when (action) {
            0 -> {
                startActivityForResult(Intent(activity, PayCreditOwnActivity::class.java), 888)
            }
            1 -> {
                var pendingIntent: Intent = Intent(activity, PayCreditFastOwnActivity::class.java)
                // The rename happens before the item is attached as OBJECT, so the next screen
                // receives the new title.
                if (item.titleItem == "Paga ahora") item.titleItem = "Pago para liquidar"
                // IS_REVOLVENTE goes as the string "false" and ID_PRODUCTO as the text of
                // productId; the other extras copy arguments with the defaults shown.
                pendingIntent.putExtra("IS_REVOLVENTE", "false")
                pendingIntent.putExtra("ID_PRODUCTO", productId.toString())
                pendingIntent.putExtra("NUM_CARD", requireArguments().getString("NUM_CARD"))
                pendingIntent.putExtra("ID_PRODUCTO_FAMILY", requireArguments().getLong("ID_PRODUCTO_FAMILY"))
                pendingIntent.putExtra("ACCOUNT_NAME", requireArguments().getString("ACCOUNT_NAME"))
                pendingIntent.putExtra("OBJECT", item)
                pendingIntent.putExtra("TYPE_PAYMENT", 1)
                pendingIntent.putExtra("ID_PAIS", requireArguments().getLong("ID_PAIS",0))
                pendingIntent.putExtra("ID_CANAL", requireArguments().getLong("ID_CANAL",0))
                pendingIntent.putExtra("ID_SUCURSAL", requireArguments().getLong("ID_SUCURSAL",0))
                pendingIntent.putExtra("ORDER_PAYMENT",requireArguments().getBoolean("ORDER_PAYMENT",false))
                pendingIntent.putExtra("NAME_PRODUCT", requireArguments().getString("NAME_PRODUCT"))
                pendingIntent.putExtra("STATUS_CREDIT", requireArguments().getInt("STATUS_CREDIT",0))
                pendingIntent.putExtra("AHORRO_PAGO_PUNTUAL",requireArguments().getDouble("AHORRO_PAGO_PUNTUAL",0.0))
                pendingIntent.putExtra("IS_DIGITAL_PAYMENT_PUNCTUAL",requireArguments().getBoolean("IS_DIGITAL_PAYMENT_PUNCTUAL",false))
                pendingIntent.putExtra("POSITION_SELECTED", position)
                pendingIntent.putExtra("NORMAL_PAYMENT",requireArguments().getDouble("NORMAL_PAYMENT",0.0))



                // Maps the product family to a tag: 1 gives CON3, 2 CRE3, 17 TAZ3, any other an
                // empty tag; handlePaymentResult tracks with the same mapping.
                when (requireArguments().getLong("ID_PRODUCTO_FAMILY").toInt()) {
                    1 -> pendingIntent.putExtra("TAG", "CON3")
                    2 -> pendingIntent.putExtra("TAG", "CRE3")
                    17 -> pendingIntent.putExtra("TAG", "TAZ3")
                    else -> pendingIntent.putExtra("TAG", "")
                }

                // The intent must be stored before the check, because the answer arrives later
                // through setButtonEnabled and handlePaymentResult starts this stored intent.
                this.pendingIntent = pendingIntent
                getPresenter().checkSendMoneyAccounts(item.extraValue!!.toDouble())
            }
        }
    }

    /**
     * Fills and shows the contextual alert; hasActionButton drives the right button and hasSpinner
     * the action button.
     */
    fun showContextualAlert(statusAlert: Alert, textTitle: String, textSubtitle: String, textAction: String, hasActionButton: Boolean, hasSpinner: Boolean) {
        sds_ca.setStatusAlert(0)
        sds_ca.setTextTitle(textTitle)
        sds_ca.setTextSubtitle(textSubtitle)
        sds_ca.setTextAction(textAction)
        sds_ca.setRightButtonIsVisible(hasActionButton)
        sds_ca.setActionButtonIsVisible(hasSpinner)
        sds_ca.visibility = View.VISIBLE
        ll_contextual_alert.visibility = View.VISIBLE
    }

    /**
     * Dismissing the alert also reveals the exit button.
     */
    override fun onRightButtonClick(view: View?) {
        sds_ca.visibility = View.GONE
        ll_contextual_alert.visibility = View.GONE
        btn_exit_ticket.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showRetry() {}

    /**
     * A request of the presenter ended: the loading dialog closes (as on the account info tab).
     * The only showError of this screen (h-home's empty one was withdrawn in its favour).
     */
    override fun showError(s: String?, s2: String?) {
        dialog?.dismiss()
    }

    override fun showMessage(message: String?) {}

    // 0 closes the loading dialog, 1 replaces it with a new one
    override fun onStepChanged(progress: Int) {
        // Any other value leaves the dialog unchanged; dismissing first in case 1 keeps at most
        // one dialog from this field on screen.
        when (progress) {
            0 -> {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
            1 -> {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                dialog = LoadingDialogFragment()
                dialog!!.show(requireFragmentManager(), null)
            }
        }
    }

    /**
     * Routes the second progress callback into the same dialog handling.
     */
    override fun onActionStarted2(progress: Int) {
        onStepChanged(progress)
    }

    override fun showAlert(message: String?) {
    }

    override fun providePresenter(): PaymentsPresenter = PaymentsPresenter(context, this)

    /**
     * Items come from arguments, so items, contracts and contract lists delivered by the presenter
     * are not displayed.
     */
    override fun showItems(items: ArrayList<ClsItemsResume>?) {}

    override fun showContracts(cards: ArrayList<ContractsItem>?) {}

    override fun showContractList(contracts: ArrayList<ContractsItem>?) {}

    /**
     * The presenter reports the send-money check here; a null value throws at the !!.
     */
    override fun setButtonEnabled(enabled: Boolean?) {
        handlePaymentResult(enabled!!)
    }

    /**
     * Success starts the intent stored by onItemAction; failure logs the tracking event with the
     * family tag (1 CON3, 2 CRE3, 17 TAZ3, else empty) and shows an alert saying the balance is
     * too low for the payment.
     */
    fun handlePaymentResult(success: Boolean) {
        if (success) {
            startActivity(pendingIntent)
        } else {
            when (requireArguments().getLong("ID_PRODUCTO_FAMILY").toInt()) {
                1 -> CreditPaymentTracker(requireContext()).trackEvent(CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_17, "", "CON3", "")
                2 -> CreditPaymentTracker(requireContext()).trackEvent(CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_17, "", "CRE3", "")
                17 -> CreditPaymentTracker(requireContext()).trackEvent(CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_17, "", "TAZ3", "")
                else -> CreditPaymentTracker(requireContext()).trackEvent(CheckOrdersTracker.CheckOrdersEvent.ON_PAYMENTF_TAG_17, "", "", "")
            }
            showContextualAlert(Alert.SUCCESS, "", "No tienes saldo suficiente para realizar el pago.", "", true, false)
        }
    }

    companion object {
        /**
         * Holds the class's canonical name, which getTag returns.
         */
        private val TAG = ShowOrdersFragment::class.java.canonicalName

        // Funci√≥n de tag
        fun getTag() : String? {
            return  ShowOrdersFragment.TAG
        }

    }

    /**
     * Results of the 888 request go only to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSelectionChanged(name: String?) {

    }

}
