/*
 * Runs the screen for a CoDi payment request that the user can pay, postpone or reject, and turns
 * each user action into calls on PostponedMessageListener. The caller first hands over the request
 * with bindPayNotification, then calls loadAmount, showInitialStep, bindLastStepData and the
 * set*Listener methods to fill the views and attach handlers. Those methods share
 * payNotificationModel and amountOriginal, so bindPayNotification must run before any of them. A
 * confirmed amount goes out through onAmountUpdated, and an account list is then turned into a
 * navigation bundle or an insufficient-balance flashbar. Postpone and reject go out through
 * onPushAction, and errors appear as a sliding flashbar or an alert dialog.
 */
package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.presentation.ui.fragment.view

import androidx.core.content.ContextCompat as DrawableLoader
import ObmeVia.animation.SlideAnimator
import androidx.core.content.res.ResourcesCompat as FontLoader

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiDateFormatter
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.util.CoDiUtil
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.showAlertDialog
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The listener type and layout id go to BaseFragmentView. In the code shown, fragManager is used
 * only by showProgress.
 */
class PostponedMessageDetailView(private val layoutInflater: LayoutInflater, private val container: ViewGroup?, private val fragManager: FragmentManager): BaseFragmentView<PostponedMessageDetailView.PostponedMessageListener>(layoutInflater, container, R.layout.fragment_sendmoney_commission) {

    private lateinit var titleBar: TextView
    private lateinit var titleLastStep: TextView
    private lateinit var titleActualStep: TextView
    private lateinit var subtitleBar: TextView
    private lateinit var back: AppCompatImageView
    private lateinit var amountLastStep: TextView
    private lateinit var amountSend: MoneyEditText
    private lateinit var searchStep: FloatingActionButton
    private lateinit var comision: TextView
    private lateinit var backLastStep: ImageButton
    private lateinit var accountCardLastStep: TextView
    private lateinit var actualAccountSummary: TextView
    private lateinit var formatAmountLastStep: TextViewDecimalFormat
    private lateinit var postponedLayout: View
    private lateinit var reject: TextView
    private lateinit var textPostpone: TextView
    private lateinit var textReject: TextView
    private lateinit var flashbar: View
    private lateinit var flashbarClose: ImageView
    private lateinit var btnCheck: ImageView
    private lateinit var btnContinue: Button
    private lateinit var flashbarBalanceAvailable: LinearLayout
    private lateinit var flashbarIconLeft: LinearLayout
    private lateinit var flashbarMessge: TextView
    private lateinit var accountsOrigin: ListView
    /**
     * Set by bindPayNotification. Any method here that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payNotificationModel: CoDiPayNotificationModel
    /**
     * Copy of the request amount taken in loadAmount. confirmAmount later overwrites
     * payNotificationModel.amount with what the user typed, while this value keeps the amount the
     * request arrived with for postpone, reject and the navigation bundle.
     */
    private var amountOriginal = 0.0
    /**
     * Looked up from the same id as flashbar, so both fields point at one view.
     */
    private lateinit var flashbarParentLayout: LinearLayout

    private var pushMessage = ""

    /**
     * The lookups run once, when the instance is built. Every lateinit view field is ready before
     * any public method is called.
     */
    init {
        bindViews()
    }

    /**
     * Shows or hides the progress dialog through the FragmentManager given to the constructor.
     */
    fun showProgress(enable: Boolean) {
        showProgressDialog(fragManager, show = enable)
    }

    private fun bindViews() {
        titleBar = findViewById(R.id.tv_title_bar)
        back = findViewById(R.id.ic_back)
        postponedLayout = findViewById(R.id.postponed_layout)
        titleActualStep = findViewById(R.id.txt_title_actual_step)
        formatAmountLastStep = findViewById(R.id.txt_format_amount_last_step)
        reject = findViewById(R.id.btn_reject)
        subtitleBar= findViewById(R.id.tv_subtitle_bar)
        titleLastStep = findViewById(R.id.txt_title_last_step)
        amountLastStep = findViewById(R.id.txt_amount_last_step)
        searchStep = findViewById(R.id.btn_search_actual_step)
        comision = findViewById(R.id.txt_comision)
        backLastStep = findViewById(R.id.ib_back_last_step)
        actualAccountSummary = findViewById(R.id.txt_actual_account_summary)
        accountCardLastStep = findViewById(R.id.txt_account_card_last_step)
        amountSend = findViewById(R.id.txt_amount_send)
        flashbar = findViewById(R.id.ll_flashbar)//Parent layout flashbar
        flashbarClose = findViewById(R.id.btnClose)//Button Close flashbar
        flashbarIconLeft = findViewById(R.id.ll_icon_left)//Icon Left flashbar
        btnCheck = findViewById(R.id.btnCheck)//ic_check flashbar
        btnContinue = findViewById(R.id.btn_continue)
        textPostpone = findViewById(R.id.txt_postpone)
        textReject = findViewById(R.id.txt_reject)
        flashbarParentLayout = findViewById(R.id.ll_flashbar)
        flashbarMessge = findViewById(R.id.tv_flashbar_message)
        accountsOrigin = findViewById(R.id.lv_accounts_origin)
        flashbarBalanceAvailable = findViewById(R.id.ll_flashbar_balance_available)
    }

    /**
     * Needs bindPayNotification first. Only a zero amount leaves the field editable; any other
     * amount is written in formatted and locked.
     */
    fun loadAmount(){
        amountOriginal = payNotificationModel.amount
        // a request without a fixed amount lets the user type one
        if (payNotificationModel.amount == 0.0) {
            amountSend.setFocusable(true)
        } else {
            amountSend.setFocusable(false)
            amountSend.setText(Utils.formatAmount(payNotificationModel.amount))
        }
    }

    /**
     * The OK button and a cancel both dismiss the dialog and report the request's orderId through
     * onDeadlineExpired. No path stays on the screen, because negativeText is null.
     */
    private fun showOutdatedDialog() {
        val dateFormatter = CoDiDateFormatter()
        context.showAlertDialog(
            context.getString(R.string.codi_str_alert_name),
            "No se puede procesar el pago, la fecha límite ha expirado, " + dateFormatter.formatDate(payNotificationModel.deadline),
            negativeText = null,
            onPositive = { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                listeners.forEach { it.onDeadlineExpired(payNotificationModel.orderId) }
            },
            onCancel = { dialog: DialogInterface ->
                dialog.dismiss()
                listeners.forEach { it.onDeadlineExpired(payNotificationModel.orderId) }
            })
    }

    /**
     * Turns the shared flashbar into its error style, shows the message, and hides the continue
     * button until the flashbar is closed.
     */
    private fun showFlashbarError(message: String?) {
        flashbarClose.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.sds_icons_cerrar))
        // applyDimension multiplies dp by the screen density: 12 dp at density 2.0 gives 24 px,
        // and toInt drops any fraction.
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
            context.resources.displayMetrics)
            .toInt()
        flashbar?.setPadding(dp, dp, dp, dp)
        flashbarIconLeft.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        // The same conversion sets the icon size: 39 dp at density 3.0 gives 117 px for both width
        // and height.
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            39f,
            context.resources.displayMetrics
        ).toInt()
        btnCheck.layoutParams.height = size
        btnCheck.layoutParams.width = size
        // Changing layoutParams fields in place does not trigger a layout pass, so the new size
        // appears only after requestLayout.
        btnCheck.requestLayout()
        flashbarMessge.text = String.format(message!!)
        btnContinue.visibility = View.GONE
        SlideAnimator.slideUpAndShow(flashbarBalanceAvailable, context)

        // A view holds one click listener, so this replaces any listener set earlier. Closing
        // brings back the continue button hidden above.
        flashbarClose.setOnClickListener {
            btnContinue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(flashbarBalanceAvailable, context)
        }
    }

    /**
     * referenceText must hold only an integer that fits in a Long; otherwise toLong throws
     * NumberFormatException before any view is filled.
     */
    fun bindLastStepData(){
        payNotificationModel.referenceNumber = payNotificationModel.referenceText.toLong()
        formatAmountLastStep.setTypeface(FontLoader.getFont(context, R.font.font_regular))
        amountLastStep.setFocusable(false)
        // The concept text color depends on BadApplication.themeMode: sds_color_text2 when it is
        // 0, sds_color_background3 for any other value.
        accountCardLastStep.setTextColor(ContextCompat.getColor(context,(if(BadApplication.themeMode == 0)R.color.sds_color_text2 else R.color.sds_color_background3)))
        titleLastStep.text = (
            "1. Pagas a " + payNotificationModel.beneficiaryName
        )
        accountCardLastStep.text = (
            "Concepto: " + payNotificationModel.concept
        )
        formatAmountLastStep.text = (
            "Referencia: " + payNotificationModel.reference
        )
    }

    /**
     * Sets up the first step: the amount question and the postpone and reject row are visible, and
     * the commission, search and account summary views are hidden.
     */
    fun showInitialStep(){
        val density = context.resources.displayMetrics.density
        titleBar.text = String.format("Pagar con CoDi®")
        back.setImageResource(R.drawable.ic_close_light_btn)
        // Converts 50 dp to pixels and rounds to nearest: at density 2.625, 50 × 2.625 + 0.5 =
        // 131.75, which becomes 131 px.
        titleLastStep.setPadding((50 * density + 0.5f).toInt(), 0, 0, 0)
        titleActualStep.text = String.format("1. ¿Cuánto vas a pagar?")
        formatAmountLastStep.setVisibility(View.VISIBLE)
        postponedLayout.setVisibility(View.VISIBLE)
        reject.setVisibility(View.GONE)
        subtitleBar.setVisibility(View.GONE)
        amountLastStep.setVisibility(View.GONE)
        searchStep.setVisibility(View.GONE)
        comision.setVisibility(View.GONE)
        backLastStep.setVisibility(View.GONE)
        actualAccountSummary.setVisibility(View.GONE)
    }

    /**
     * Stores the request and overwrites its formattedName with CoDiUtil's version of
     * beneficiaryName. It then passes the model to each listener, with userName as the second
     * argument of holdPushPaymentData.
     */
    fun bindPayNotification(payNotificationModel: CoDiPayNotificationModel, userName: String) {
        this.payNotificationModel = payNotificationModel
        this.payNotificationModel.formattedName = CoDiUtil.formatName(payNotificationModel.beneficiaryName)
        listeners.forEach { it.holdPushPaymentData(payNotificationModel, userName) }
    }

    /**
     * Reads the typed amount back into the model. Zero stops here with an error flashbar; any
     * other value goes to every listener through onAmountUpdated.
     */
    fun confirmAmount(){
        // Strips currency signs and thousands separators: "$1,234.50" becomes "1234.50", which
        // parses to 1234.5. Text that does not parse, or empty text, becomes 0.0 and so takes the
        // error branch.
        val newDecimal = amountSend.getText().toString().replace("$", "")
            .replace(",", "")
        payNotificationModel.amount =
            newDecimal.trim().toDoubleOrNull() ?: 0.0
        if (payNotificationModel.amount == 0.0) {
            showFlashbarError(
                context.getString(R.string.str_codi_money_error_amount)
            )
        } else {
            listeners.forEach {
                it.onAmountUpdated(
                    payNotificationModel.amount
                )
            }
        }
    }

    fun showGeneralError(){
        showAlert(context.getString(R.string.general_error_service))
    }

    /**
     * Dismissing the dialog by its button or by cancelling calls onRetry on every listener.
     */
    fun showAlert(message: String){
        context.showAlertDialog(
            context.getString(R.string.codi_str_alert_name),
            message,
            context.getString(R.string.btn_accept),
            onPositive = { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                listeners.forEach { it.onRetry()}
            },
            onCancel = { dialogInterface: DialogInterface ->
                dialogInterface.dismiss()
                listeners.forEach { it.onRetry()}
            })
    }

    /**
     * Styles the flashbar the same way as showFlashbarError every time, even when the result is
     * navigation. pushMessageResult travels only inside the bundle.
     */
    fun showAccountProducts(accountProducts: List<AccountProduct>, pushMessageResult: String) {
        flashbarClose.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.sds_icons_cerrar))
        val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
            context.resources.displayMetrics)
            .toInt()
        flashbarParentLayout?.setPadding(dp, dp, dp, dp)
        flashbarIconLeft.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            39f,
            context.resources.displayMetrics
        ).toInt()
        btnCheck.layoutParams.height = size
        btnCheck.layoutParams.width = size
        btnCheck.requestLayout()
        // With at least one account, the listeners get a bundle to navigate with. The flashbar
        // is shown only when there is no account to pay from.
        if (!accountProducts.isEmpty()) {
            // The bundle carries the toolbar title, the amount the request arrived with, the
            // result string and the whole payment model as a Parcelable.
            val bundle = Bundle()
            bundle.putString("CODI_TOOLBAR_TITLE", "Pago con CoDi®")
            bundle.putDouble("AMOUNT_ORIGINAL", amountOriginal)
            bundle.putString("CODI_NOTIF_ENCRYPT", pushMessageResult)
            bundle.putParcelable("CODI_PAYMENT_MODEL", payNotificationModel)
            listeners.forEach {
                it.onNavigateToAccounts(
                    bundle
                )
            }
        } else {
            listeners.forEach { it.onInsufficientBalance() }
            flashbarMessge.text = String.format("Saldo insuficiente en tus cuentas.")
            accountsOrigin.visibility = View.GONE
            btnContinue.visibility = View.GONE
            SlideAnimator.slideUpAndShow(flashbarBalanceAvailable, context)
        }
        // Set on both branches, replacing the listener from showFlashbarError. Closing hides the
        // flashbar and shows the continue button again.
        flashbarClose.setOnClickListener {
            btnContinue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(flashbarBalanceAvailable, context)
        }
    }

    /**
     * Only the IME "next" action is handled; any other action returns false so the keyboard's
     * default handling runs. onInsufficientBalance is called before confirmAmount.
     */
    fun setAmountEditorListener(){
        amountSend.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId != EditorInfo.IME_ACTION_NEXT) return@setOnEditorActionListener false
            listeners.forEach { it.onInsufficientBalance() }
            confirmAmount()
            return@setOnEditorActionListener true
        }
    }

    /**
     * Each tap checks the deadline first. Both sides of the comparison are epoch milliseconds.
     */
    fun setContinueListener(){
        btnContinue.setOnClickListener {
            // the request can no longer be paid once its deadline has passed
            if (payNotificationModel.deadline < System.currentTimeMillis()) {
                showOutdatedDialog()
            } else {
                confirmAmount()
            }
        }
    }

    /**
     * Asks for confirmation first. Only the positive button sends the model with action code 4 and
     * the original amount; the negative button just closes the dialog.
     */
    fun setPostponeListener(){
        textPostpone.setOnClickListener {
            context.showAlertDialog(
                context.getString(R.string.codi_str_alert_name),
                context.getString(R.string.codi_payment_amount_postponed_push),
                onPositive = { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    listeners.forEach { it.holdPushPaymentData(
                        payNotificationModel
                    ) }
                    listeners.forEach { it.onPushAction(
                        payNotificationModel, amountOriginal, pushMessage, 4
                    ) }
                },
                onNegative = { dialog: DialogInterface, _: Int -> dialog.dismiss() })
        }
    }

    /**
     * Same flow as postpone, but with the reject text and action code 2.
     */
    fun setRejectListener(){
        textReject.setOnClickListener {
            context.showAlertDialog(
                context.getString(R.string.codi_str_alert_name),
                context.getString(R.string.codi_payment_amount_reject_push),
                onPositive = { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    listeners.forEach { it.holdPushPaymentData(
                        payNotificationModel
                    ) }
                    listeners.forEach { it.onPushAction(
                        payNotificationModel, amountOriginal, pushMessage, 2
                    ) }
                },
                onNegative = { dialog: DialogInterface, _: Int -> dialog.dismiss() })
        }
    }

    /**
     * Callbacks this view sends. Every event goes to all registered listeners in the order they
     * are held.
     */
    interface PostponedMessageListener {
        fun onPushAction(payNotificationModel: CoDiPayNotificationModel, amountOriginal: Double, pushMessage: String, action: Int)
        fun onDeadlineExpired(orderId: Long)
        fun holdPushPaymentData(payNotificationModel: CoDiPayNotificationModel, pushMessage: String = "")
        fun onAmountUpdated(value: Double)
        fun onNavigateToAccounts(
            bundle: Bundle)
        fun onInsufficientBalance()
        fun onRetry()
    }

}
