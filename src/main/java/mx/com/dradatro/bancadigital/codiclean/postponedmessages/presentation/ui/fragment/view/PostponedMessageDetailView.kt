/*
 * Drives the screen for paying a postponed CoDi payment notification: it binds the views of one
 * layout, fills them from a CoDiPayNotificationModel, checks the entered amount and reports each
 * user choice to the registered PostponedMessageListener instances. setNotification has to run
 * before the other public methods, because almost all of them read the lateinit
 * payNotificationModel. Input from the keyboard's Next action or the continue button goes through
 * submitAmount, which either shows an inline flashbar error or passes the amount on through
 * onAmountChanged. showAccountsResult then either hands a payment Bundle to listeners or shows an
 * insufficient-balance flashbar. The postpone, reject and expired-deadline dialogs also end only
 * in listener callbacks.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.view

import android.os.Bundle
import android.util.TypedValue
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
import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.animation.SlideAnimator
import androidx.core.content.res.ResourcesCompat as FontLoader
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiFormatUtils
import mx.com.dradatro.bancadigital.codi.util.coDiText as replaceSeparators
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class PostponedMessageDetailView : BaseView<PostponedMessageDetailView.PostponedMessageListener> {
    private val layoutInflater: LayoutInflater
    private val container:ViewGroup?
    private val fragmentManager: FragmentManager

    private lateinit var flashbarClose:ImageView
    /**
     * flashbar and flashbarParentLayout are both looked up with R.id.ll_flashbar, so
     * showFlashbarMessage and showAccountsResult pad whatever findView returns for that one id.
     */
    private lateinit var flashbar:View
    private lateinit var titleActualStep:TextView
    private lateinit var formatAmountLastStep:TextViewDecimalFormat
    private lateinit var postponedLayout:View
    private lateinit var titleBar:TextView
    private lateinit var subtitleBar:TextView
    private lateinit var amountLastStep:TextView
    private lateinit var searchStep:FloatingActionButton
    private lateinit var titleLastStep:TextView
    private lateinit var comision:TextView
    private lateinit var backLastStep:ImageButton
    private lateinit var actualAccountSummary:TextView
    private lateinit var accountCardLastStep:TextView
    /**
     * Set only by setNotification and read by nearly every other method, so calling any of them
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var payNotificationModel:CoDiPayNotificationModel
    private lateinit var amountSend:MoneyEditText
    private lateinit var back:AppCompatImageView
    private lateinit var reject:TextView
    private lateinit var flashbarIconLeft:LinearLayout
    private lateinit var btnCheck:ImageView
    /**
     * Snapshot taken in setupAmount; submitAmount writes to the model and a local of the same
     * name, never to this field, so a notification with amount 0.0 where the user types 150 still
     * sends AMOUNT_ORIGINAL 0.0.
     */
    private var amount = 0.0
    private lateinit var btnContinue:Button
    private lateinit var textPostpone:TextView
    private lateinit var textReject:TextView
    private lateinit var flashbarParentLayout:LinearLayout
    private lateinit var accountsOrigin:ListView
    private lateinit var flashbarBalanceAvailable:LinearLayout
    private lateinit var flashbarMessge:TextView
    /**
     * No method here assigns it, so postpone and reject-by-field calls pass an empty string.
     */
    private var userName:String = ""

    /**
     * findViews runs last so every lateinit view is bound before any public method can touch it.
     */
    constructor(layoutInflater: LayoutInflater, container: ViewGroup?, fragManager: FragmentManager): super(layoutInflater, container, R.layout.fragment_sendmoney_commission) {
        this.layoutInflater = layoutInflater
        this.container = container
        this.fragmentManager = fragManager
        findViews()
    }

    private fun findViews(){
        titleBar = findView(R.id.tv_title_bar)
        back = findView(R.id.ic_back)
        postponedLayout = findView(R.id.postponed_layout)
        titleActualStep = findView(R.id.txt_title_actual_step)
        formatAmountLastStep = findView(R.id.txt_format_amount_last_step)
        reject = findView(R.id.btn_reject)
        subtitleBar = findView(R.id.tv_subtitle_bar)
        titleLastStep = findView(R.id.txt_title_last_step)
        amountLastStep = findView(R.id.txt_amount_last_step)
        searchStep = findView(R.id.btn_search_actual_step)
        comision = findView(R.id.txt_comision)
        backLastStep = findView(R.id.ib_back_last_step)
        actualAccountSummary = findView(R.id.txt_actual_account_summary)
        accountCardLastStep = findView(R.id.txt_account_card_last_step)
        amountSend = findView(R.id.txt_amount_send)
        flashbar = findView(R.id.ll_flashbar)
        flashbarClose = findView(R.id.btnClose)
        flashbarIconLeft = findView(R.id.ll_icon_left)
        btnCheck =  findView(R.id.btnCheck)
        btnContinue =  findView(R.id.btn_continue)
        textPostpone =  findView(R.id.txt_postpone)
        textReject =  findView(R.id.txt_reject)
        flashbarParentLayout =  findView(R.id.ll_flashbar)
        flashbarMessge =  findView(R.id.tv_flashbar_message)
        accountsOrigin =  findView(R.id.lv_accounts_origin)
        flashbarBalanceAvailable =  findView(R.id.ll_flashbar_balance_available)
    }

    /**
     * Each method is broadcast to every registered listener in turn; the view itself does no
     * network or storage work.
     */
    interface PostponedMessageListener{
        fun onDeadlineChanged(dataBaseId: Long)
        fun onPaymentBundle(bundle: Bundle)
        fun onAmountChanged(amount:Double)
        fun onOptionSelected(payNotificationModel: CoDiPayNotificationModel,amount:Double,userName:String,option:Int)
        /**
         * The default lets optionPostpone call it without a user name, which then arrives as "".
         */
        fun holdPushPaymentData(payNotificationModel: CoDiPayNotificationModel, userName: String = "")
        fun onLoadingStarted()
        fun onErrorDismissed()
    }

    /**
     * A zero amount means the payer must type one, so the field stays focusable and empty; any
     * other amount is shown formatted and locked.
     */
    fun setupAmount(){
        amount = payNotificationModel.amount
        if (payNotificationModel.amount==0.0){
            amountSend.isFocusable =true
        } else {
            amountSend.isFocusable =false
            amountSend.setText(Utils.formatCurrency(payNotificationModel.amount))
        }
    }

    fun showLastStep(){
        // The reference is overwritten from ceId before being shown, so the displayed reference is
        // always ceId as a Long.
        payNotificationModel.reference = payNotificationModel.ceId.toLong()
        formatAmountLastStep.typeface = FontLoader.getFont(context,R.font.font_regular)
        amountLastStep.isFocusable=false
        // The text colour depends only on whether themePosition is zero.
        if (BadApplication.themePosition==0) {
            accountCardLastStep.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text2))
        } else {
            accountCardLastStep.setTextColor(ContextCompat.getColor(context, R.color.sds_color_background3))
        }
        titleLastStep.text = "1. Pagas a ${payNotificationModel.bankName}"
        accountCardLastStep.text = "Concepto: ${payNotificationModel.countryCode}"
        formatAmountLastStep.text = String.format("Referencia: ${payNotificationModel.reference}")
    }

    /**
     * The caller's model object itself is stored and mutated, not a copy, and the userName
     * argument is forwarded but not kept in the userName field.
     */
    fun setNotification(payNotificationModel: CoDiPayNotificationModel,userName: String){
        this.payNotificationModel = payNotificationModel
        // bankName is rewritten in place before listeners see it, so they and showLastStep get the
        // replaced form.
        payNotificationModel.bankName = payNotificationModel.bankName.replaceSeparators()
        for(listener in listeners){
            listener.holdPushPaymentData(payNotificationModel,userName)
        }
    }

    /**
     * Closing this dialog by button or by cancel both end in onErrorDismissed through
     * showSimpleDialog.
     */
    fun showGeneralError(){
        val errorMensaje = context.getString(R.string.general_error_service)
        showSimpleDialog(errorMensaje)
    }

    /**
     * Both the accept button and a back-press or outside-touch cancel dismiss the dialog and fire
     * onErrorDismissed, so listeners get exactly one callback per closed dialog.
     */
    fun showSimpleDialog(message: String) {
        context.showSimpleDialog(context.getString(R.string.codi_str_alert_name),message,context.getString(R.string.btn_accept),
            listenerPositive = { dialogInterface, _ ->
                dialogInterface.dismiss()
                for (listener in listeners) {
                    listener.onErrorDismissed()
                }
            },
            cancelListener = { dialogInterface ->
                dialogInterface.dismiss()
                for (listener in listeners) {
                    listener.onErrorDismissed()
                }
            })
    }

    fun showInitialLayout(){
        titleBar.text = String.format("Pagar con CoDi®")
        back.setImageResource(R.drawable.ic_close_light_btn)
        // Converts dp to pixels by hand; at density 2.0, 50 * 2.0 + 0.5 = 100.5 truncates to 100
        // px, the + 0.5 rounding to nearest.
        val scale = context.resources.displayMetrics.density
        titleLastStep.setPadding((50 * scale + 0.5f).toInt(), 0, 0, 0)
        titleActualStep.text = String.format("1. ¿Cuánto vas a pagar?")
        formatAmountLastStep.visibility = View.VISIBLE
        postponedLayout.visibility = View.VISIBLE
        reject.visibility = View.GONE
        subtitleBar.visibility = View.GONE
        amountLastStep.visibility = View.GONE
        searchStep.visibility = View.GONE
        comision.visibility = View.GONE
        backLastStep.visibility = View.GONE
        actualAccountSummary.visibility = View.GONE
    }

    /**
     * Passes fragmentManager so BaseView's loadingStatus can show or hide its loading UI.
     */
    fun setLoading(isLoading:Boolean){
        loadingStatus(fragmentManager, visible = isLoading)
    }

    /**
     * Reads the field text, not the model, so a locked prefilled amount is parsed back from its
     * formatted form.
     */
    fun submitAmount(){
        // Stripping the symbol and grouping commas turns "$1,250.50" into "1250.50", which parses
        // to 1250.5.
        var amount = amountSend.text.toString().replace("$","").replace(",","")
        // Blank or unparseable text becomes 0.0, which then takes the error branch below.
        payNotificationModel.amount = amount.trim().toDoubleOrNull() ?: 0.0
        // Only exact zero is rejected here; any other parsed value, negative included, is
        // forwarded to onAmountChanged.
        if (payNotificationModel.amount==0.0){
            var message = context.getString(R.string.str_codi_money_error_amount)
            showFlashbarMessage(message)
        } else {
            for (listener in listeners){
                listener.onAmountChanged(payNotificationModel.amount)
            }
        }
    }

    /**
     * Before branching, the flashbar is restyled with a close icon, 12 dp padding and a 39 dp
     * alert icon, the same styling as showFlashbarMessage.
     */
    fun showAccountsResult(accountProducts:List<AccountProduct>,pushMessageResult:String){
        flashbarClose.setImageDrawable(DrawableHelper.getDrawable(context,R.drawable.sds_icons_cerrar))
        // applyDimension returns a float that toInt truncates; at density 3.0, 12 dp gives 36 px
        // and 39 dp gives 117 px.
        val padding_12 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        flashbarParentLayout.setPadding(padding_12,padding_12,padding_12,padding_12)
        flashbarIconLeft.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val icon_width_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, context.resources.displayMetrics).toInt()
        btnCheck.layoutParams.height = icon_width_height
        btnCheck.layoutParams.width = icon_width_height
        btnCheck.requestLayout()
        // A non-empty account list means the payment can proceed, so the data the next step needs
        // goes out as one Bundle under these fixed keys.
        if (accountProducts.isNotEmpty()){
            var bundle = Bundle()
            bundle.putString("CODI_TOOLBAR_TITLE","Pago con CoDi®")
            bundle.putDouble("AMOUNT_ORIGINAL",amount)
            bundle.putString("CODI_NOTIF_ENCRYPT",pushMessageResult)
            bundle.putParcelable("CODI_PAYMENT_MODEL",payNotificationModel)
            for (listener in listeners){
                listener.onPaymentBundle(bundle)
            }
        } else {
            // With no usable accounts, listeners get onLoadingStarted, and the account list and
            // continue button are hidden behind the insufficient-balance message.
            for (listener in listeners){
                listener.onLoadingStarted()
            }
            flashbarMessge.text = String.format("Saldo insuficiente en tus cuentas.")
            accountsOrigin.visibility = View.GONE
            btnContinue.visibility = View.GONE
        }
        // This slide-up runs in both branches, not only on the empty-accounts path.
        SlideAnimator.slideUpAndShow(flashbarBalanceAvailable,context)
        // Closing restores only the continue button; accountsOrigin stays hidden if the empty
        // branch hid it.
        flashbarClose.setOnClickListener {
            btnContinue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(flashbarBalanceAvailable,context)
        }
    }

    /**
     * Accept and cancel both report the record's dataBaseId via onDeadlineChanged, and passing
     * null for the negative text leaves the dialog with a single button.
     */
    private fun outdatedDialog(){
        context.showSimpleDialog(context.getString(R.string.codi_str_alert_name),"No se puede procesar el pago, la fecha límite ha expirado, ${CodiFormatUtils().formatDateTime(payNotificationModel.holdLimit)}",
            textBtnNegative = null,
            listenerPositive = { dialog, _ ->
                dialog.dismiss()
                for (listener in listeners) {
                    listener.onDeadlineChanged(payNotificationModel.dataBaseId)
                }
            },
            cancelListener = { dialog ->
                dialog.dismiss()
                for (listener in listeners) {
                    listener.onDeadlineChanged(payNotificationModel.dataBaseId)
                }
            })
    }

    /**
     * Showing an error also hides the continue button until the flashbar is closed, so no second
     * submit can start while the message is up.
     */
    private fun showFlashbarMessage(message:String){
        flashbarClose.setImageDrawable(DrawableHelper.getDrawable(context,R.drawable.sds_icons_cerrar))
        val padding_12 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        flashbar.setPadding(padding_12,padding_12,padding_12,padding_12)
        flashbarIconLeft.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val icon_width_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, context.resources.displayMetrics).toInt()
        btnCheck.layoutParams.height = icon_width_height
        btnCheck.layoutParams.width = icon_width_height
        btnCheck.requestLayout()

        flashbarMessge.text = String.format(message)
        btnContinue.visibility = View.GONE
        SlideAnimator.slideUpAndShow(flashbarBalanceAvailable,context)
        flashbarClose.setOnClickListener {
            btnContinue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(flashbarBalanceAvailable,context)
        }
    }

    fun setAmountEditorListener(){
        // Assigning a listener replaces any earlier one, so calling this twice does not submit
        // twice.
        amountSend.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // onLoadingStarted fires before validation, so it is sent even when submitAmount then
            // shows the zero-amount error.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                for (listener in listeners){
                    listener.onLoadingStarted()
                }
                submitAmount()
                handled = true
            }
            // Returning true consumes Next; any other action returns false and keeps the
            // keyboard's default handling.
            handled
        }
    }

    fun setContinueListener(){
        btnContinue.setOnClickListener {
            // holdLimit is compared with epoch milliseconds; once the current time passes it, only
            // the expiry dialog shows and no amount is submitted.
            if (payNotificationModel.holdLimit<System.currentTimeMillis()){
                outdatedDialog()
            } else {
                submitAmount()
            }
        }
    }

    /**
     * The dialog only opens on a tap; confirming first hands the model to holdPushPaymentData with
     * the default empty user name, then reports the choice, and declining just closes it.
     */
    fun optionPostpone(){
        textPostpone.setOnClickListener {
            context.showSimpleDialog(
                context.getString(R.string.codi_str_alert_name),
                context.getString(R.string.codi_payment_amount_postponed_push),
                listenerPositive = { dialog, _ ->
                    dialog.dismiss()
                    for (listener in listeners){
                        listener.holdPushPaymentData(payNotificationModel)
                    }
                    // option code 4: payment postponed
                    for (listener in listeners){
                        listener.onOptionSelected(payNotificationModel,amount,userName,4)
                    }
                },
                listenerNegative = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
    }

    /**
     * The userName argument is captured by the click lambda, so the value given when this is wired
     * is the one sent on confirm, independent of the userName field.
     */
    fun optionReject(userName: String){
        textReject.setOnClickListener {
            context.showSimpleDialog(
                context.getString(R.string.codi_str_alert_name),
                context.getString(R.string.codi_payment_amount_reject_push),
                listenerPositive = { dialog, _ ->
                    dialog.dismiss()
                    for (listener in listeners){
                        listener.holdPushPaymentData(payNotificationModel,userName)
                    }
                    // option code 2: payment rejected
                    for (listener in listeners){
                        // This passes the method parameter userName as well.
                        listener.onOptionSelected(payNotificationModel,amount,userName,2)
                    }
                },
                listenerNegative = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
    }
}
