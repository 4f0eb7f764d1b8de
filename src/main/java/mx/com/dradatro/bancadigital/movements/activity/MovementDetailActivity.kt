/*
 * Shows the detail pager for one account movement and handles the actions the pager reports back.
 * onCreate reads the selected movement, the full list and the account data from the launching
 * intent. It adds the pager fragment only when a CLABE extra is present and there is no saved
 * state. The fragment then calls back through OnNavMovementPress to page between movements, to
 * edit investment instructions and to request clarifications. A clarification request picks a flow
 * origin from the account type, may first show a receipt dialog for settled SPEI movements, and
 * then launches ClarificationActivity with request code 555; the result of a launched activity can
 * close this screen.
 */
package mx.com.dradatro.bancadigital.movements.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.presentation.activity.ClarificationActivity
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.CancelCardDialog
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification
import mx.com.dradatro.bancadigital.clarifications.utils.UnderflowRequestClarification
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.fragment.MovementDetailFragment as MovementsPagerFragment
import mx.com.dradatro.bancadigital.movements.fragment.MovementsDetailFragment
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.savings.presentation.activities.EditInvestmentActivity
import mx.com.dradatro.bazdigitalmovil.R

class MovementDetailActivity : AppCompatActivity(), MovementsDetailFragment.OnNavMovementPress {

    /**
     * Account and movement context copied from the launching intent in onCreate and later
     * forwarded into the clarification intent; the nullable fields stay null when their extras are
     * absent.
     */
    private var cardNumber: String? = null
    private var accountNumber: String? = null
    private var accountType: Int? = null
    private var isSocioPlus: Boolean? = false
    private var position: Int = 0
    private var contract: String? = null
    private var selectedMovement: Movement? = null

    /**
     * Replaced in onCreate by the "ALL_MOVEMENTS" extra; the !! there throws if the caller did not
     * supply that list.
     */
    private var allMovements: ArrayList<Movement> = arrayListOf()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout uses it.
        ScreenHelper.themeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary, 0)

        selectedMovement = intent.getParcelableExtra("MOVEMENT_SELECTED")
        allMovements = intent.getParcelableArrayListExtra("ALL_MOVEMENTS")!!
        cardNumber = intent.getStringExtra("NUM_CARD")
        accountNumber = intent.getStringExtra("NUM_ACCOUNT")
        // Becomes -1 when the extra is absent; onMovementUpdated maps every value it does not list
        // to an empty flow origin.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", -1)
        isSocioPlus = intent.getBooleanExtra("IS_SOCIO_PLUS", false)
        position = intent.getIntExtra("POSITION_RV", 0)
        contract = intent.getStringExtra("CONTRACT")
        val accountClabe = intent.getStringExtra("ACCOUNT_CLABE")

        // The pager is built only when "ACCOUNT_CLABE" is present, and then "CUENTA",
        // "CUENTANOFORMAT", the selected movement and the card number must also be present, since
        // each is forced with !!. Without the CLABE extra nothing is added to root_layout.
        var movementInstance: MovementsPagerFragment? = null
        if (accountClabe != null) {
            val account = intent.getStringExtra("CUENTA")!!
            val accountNoFormat = intent.getStringExtra("CUENTANOFORMAT")!!
            val amount = intent.getDoubleExtra("AMOUNT_CODI", 0.0)
            movementInstance = MovementsPagerFragment.newInstance(selectedMovement!!, allMovements, account, accountNoFormat, amount, accountClabe, accountType!!, isSocioPlus!!, position, cardNumber!!)
        }

        // Adding only on first creation avoids stacking a second pager over the one the fragment
        // manager restores after recreation; the restored pager keeps the tag that the navigation
        // callbacks look up.
        if (savedInstanceState == null && movementInstance != null) {
            supportFragmentManager.beginTransaction().add(R.id.root_layout, movementInstance, MovementsPagerFragment.getLogTag()).commit()
        }
    }


    /**
     * The pager must have been added under MovementsPagerFragment.getLogTag(); if it was not, the cast
     * fails on a null lookup.
     */
    override fun onPreviousMovement() {
        (supportFragmentManager!!.findFragmentByTag(MovementsPagerFragment.getLogTag()) as MovementsPagerFragment).showPreviousPage()
    }

    /**
     * Uses the same tag lookup as onPreviousMovement, here moving the pager forward one page.
     */
    override fun onNextMovement() {
        (supportFragmentManager!!.findFragmentByTag(MovementsPagerFragment.getLogTag()) as MovementsPagerFragment).showNextPage()
    }

    /**
     * "CANCELAR" sends only the account and the type to EditInvestmentActivity; any other type
     * opens it with the "REPORTOS" flag, the instruction key and a null instruction list.
     */
    override fun onCancelOrEditInstruction(account: String, type: String, instruction: String) {
        if (type.equals("CANCELAR")) {
            val intent = Intent(this, EditInvestmentActivity::class.java).apply {
                putExtra("num_account", account)
                putExtra("type", type)
            }
            startActivity(intent)
        } else {
            val intent = Intent(this, EditInvestmentActivity::class.java).apply {
                putParcelableArrayListExtra("INSTRUCTIONS", null)
                putExtra("KEYINSTRUCTION", instruction)
                putExtra("NUMACCOUNT", account)
                putExtra("REPORTOS", true)
            }
            startActivity(intent)
        }
    }

    /**
     * Combines the given movement with the stored card, account, contract and full movement list.
     * IS_SPEI is true only for operation "212" or "213", the same codes that onMovementUpdated
     * sends to the receipt dialog. The result comes back in onActivityResult under request code
     * 555.
     */
    private fun startClarification(accountFormat: String?, movement: Movement, isCredit: Boolean, flowOrigin: String?) {
        val intent = Intent(this, ClarificationActivity::class.java).apply {
            putExtra("ACCOUNT_FORMAT", accountFormat)
            putExtra("MOVEMENT", movement)
            putExtra("NUM_CARD", cardNumber)
            putExtra("NUM_ACCOUNT", accountNumber)
            putExtra("IS_CREDIT", isCredit)
            putExtra("FLOW_ORIGIN", flowOrigin)
            putExtra("IS_SPEI", (movement.operation == "212" || movement.operation == "213"))
            putExtra("CONTRACT", contract)
            putParcelableArrayListExtra("ALL_MOVEMENTS", allMovements)
        }
        startActivityForResult(intent, 555)
    }

    /**
     * A cancelled result finishes this screen without setting a result. An OK result sets
     * RESULT_OK for the caller and then finishes. Any other result code leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) finish()
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Maps the stored account type to a flow origin: ACCOUNTS_CAPTACION and ACCOUNTS_PIVOTE both
     * give CATCHMENT, investments give INVESTMENTS, credit gives CREDIT, and anything else gives
     * "". For example, operation "213" with status "LIQUIDADA" shows the receipt dialog. Operation
     * "213" with another status, or any other operation code, goes straight to startClarification.
     */
    override fun onMovementUpdated(account: String, mov: Movement, isCredit: Boolean) {
        val flowOrigin: String
        when (accountType) {
            TypeAccount.ACCOUNTS_CAPTACION.value -> flowOrigin = FlowRequestClarification.CATCHMENT.value
            TypeAccount.ACCOUNTS_PIVOTE.value -> flowOrigin = FlowRequestClarification.CATCHMENT.value
            TypeAccount.ACCOUNTS_INVESTMENTS.value -> flowOrigin = FlowRequestClarification.INVESTMENTS.value
            TypeAccount.ACCOUNTS_CREDITO.value -> flowOrigin = FlowRequestClarification.CREDIT.value
            else -> flowOrigin = ""
        }

        // SPEI operations that are already settled show the receipt dialog first
        when (mov.operation) {
            "212", "213" -> {
                // A null mov.type makes the comparison false, so such a movement skips the dialog
                // and starts the clarification directly.
                if (mov.type?.status == "LIQUIDADA") {
                    showSpeiReceiptDialog(account, mov, isCredit, flowOrigin)
                } else {
                    startClarification(account, mov, isCredit, flowOrigin)
                }
            }
            else -> startClarification(account, mov, isCredit, flowOrigin)
        }
    }

    /**
     * Tracks the dialog being shown, then builds the message with a bold, clickable tail. The
     * primary button tracks a second event and continues to startClarification; the secondary
     * button only dismisses the dialog.
     */
    private fun showSpeiReceiptDialog(account: String, movement: Movement, isCredit: Boolean, flowOrigin: String) {
        ClarificationAnalytics(this@MovementDetailActivity.applicationContext).track(ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_32, flowOrigin, UnderflowRequestClarification.SPEI.value)
        val spanText = """Puedes consultar el estado de tu SPEI en: http://www.banxico.org/cep"""
        // Splitting on "http" leaves the prefix before its first occurrence, so the length of that
        // prefix is the index where the link part starts; both spans run from there to the end of
        // the text.
        val linkText = spanText.split("http")[0].length
        val textSpan = SpannableString(spanText)
        // The bold style is read from the loaded font's own style, and the getFont result is
        // forced non-null.
        val boldSpan = StyleSpan(FontLoader.getFont(applicationContext!!, R.font.avenir_next_it_pro_bold)!!.style)
        textSpan.setSpan(boldSpan, linkText, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textSpan.setSpan(
            object : ClickableSpan() {
                // Tracking key, bank code and operation date are each forced with !!, so a
                // movement missing any of them throws on tap.
                override fun onClick(widget: View) {
                    showExitToBanxicoDialog(
                        movement.type!!.trackingKey!!,
                        movement.type!!.bankCode!!,
                        movement.type!!.operationDate!!
                    )
                }

                // Removes the default link underline and colours the link text with the primary
                // colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(applicationContext!!, R.color.sds_color_primary)
                }
            },
            linkText, spanText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // settlementDateTime is split on spaces: the first piece is formatted by
        // formatDateReverseEs and the second is appended after " a las ". A value with no space
        // throws on cal[1]. A null or empty value gives an empty date, so the body text ends after
        // the newline.
        val date = if (!movement.type!!.settlementDateTime.isNullOrEmpty()) {
            val cal = movement.type!!.settlementDateTime!!.split(" ")
            StringFormatter.formatDateReverseEs(cal[0]) + " a las " + cal[1]
        } else ""
        ClarificationHelper.showClarificationAlert(
            supportFragmentManager,
            TextFormatter.capitalizeFully(Utils.getLoginSecondValue()?.toLowerCase() ?: "") + ", tu operación se realizó con éxito.",
            "Tu transferencia fue depositada el\n${date} ",
            textSpan,
            null,
            "Solicitar Aclaración",
            if (BadApplication.themePosition == 0) "reloj.json" else "reloj_dark.json",
            object : CancelCardDialog.CancelCardListener {
                override fun onContinue(dialog: Dialog?) {
                    ClarificationAnalytics(this@MovementDetailActivity.applicationContext).track(ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_33, flowOrigin, UnderflowRequestClarification.SPEI.value)
                    startClarification(account, movement, isCredit, flowOrigin)
                }

                override fun onSecondaryAction(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            }
        )
    }

    /**
     * Asks for confirmation before the app opens an external page. The positive button dismisses
     * the dialog and opens an ACTION_VIEW intent whose query carries the tracking key, bank code
     * and operation date; the negative button only dismisses.
     */
    private fun showExitToBanxicoDialog(trackingKey: String, bankCode: String, operationDate: String) {
        Utils.showAlertDialog(
            this, "",
            "Estás a punto de salir de Banco Azteca, esto puede generar cargos extra en el consumo de datos",
            "Usar Datos",
            DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.banxico.org.mx/cep/go?i=$trackingKey&s=$bankCode&d=$operationDate")
                    )
                )
            }, "Cancelar",
            DialogInterface.OnClickListener { di, _ -> di.dismiss() }, null
        )
    }
}
