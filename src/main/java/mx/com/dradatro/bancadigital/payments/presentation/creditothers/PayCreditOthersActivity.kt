/*
 * Runs a payment flow for someone else's credit by swapping one fragment at a time into
 * R.id.root_layout: origin account, frequent destinations or a new-credit form, confirmation,
 * amount, summary, an authentication dialog, and finally a ticket. The activity implements each
 * fragment's listener, so every screen's callback stores its choice and replaces the container
 * with the next screen. The chosen origin account, destination and amount live in fields and are
 * read with !! later, so they must all be set before the summary is built or the payment is sent.
 * After authentication, a TransferDestinationPresenter receives this activity as its SendMoneyView
 * and reports progress through showIndex, success through showMessage, and other messages through
 * showFolio.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.callback.ScreenGuard
import ObmeVia.common.titleTicket as appendTicketFlag
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.format2Usd
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import ObmeVia.card.ProductCodeLists
import ObmeVia.sendmoney.SendMoneyView
import ObmeVia.transfer.TransferDestinationPresenter

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment.CreditOthersConfirmFragment as CreditDestinationFragment
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment.FrecuentsFragment
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment.NewCreditFragment
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment.CreditAmountFragment as PayCreditAmountFragment
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.OtherCreditsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsOtherTracker.PaymentsOtherEvent
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class PayCreditOthersActivity : AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener, FrecuentsFragment.DestinationListener,
    NewCreditFragment.DestinationListener, CreditDestinationFragment.OnCreditSavedListener,
    PayCreditAmountFragment.AmountListener, ResumeFragment.ContinueListener,
    TicketFragment.TicketActionListener, SendMoneyView {

    /**
     * Set by onAccountProductSelected, or built from intent extras, and read by the summary, the
     * transfer call and the ticket; unlike the next two fields, it has a public setter.
     */
    var originAccount: AccountProduct? = null
    /**
     * Set from either the frequent list or the new-credit path; its id and adds strings are split
     * later to build the transfer arguments.
     */
    var destination: ClsItemsDestination? = null
        private set
    /**
     * Kept exactly as the amount fragment returned it; separators are stripped only when the
     * transfer is sent.
     */
    var amount: String? = null
        private set
    /**
     * At most one loading dialog is tracked; showIndex dismisses the old one before creating
     * another.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * This callback runs only when the activity handles the configuration change itself instead of
     * being recreated, so the theme has to be refreshed here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        Utils.setStatusBarColor(
            this,
            R.color.sds_color_secondary_statusbar3,
            0
        )

        // On recreation the fragment manager restores the current screen, so the first screen is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            // A launch with NAME_ACCOUNT already names the paying account, so a synthetic
            // AccountProduct is built from the extras and the origin-selection screen is skipped.
            if(intent.hasExtra("NAME_ACCOUNT")) {
                val accsss = AccountProduct()
                accsss.isPending='a'
                accsss.typeAccount=3
                accsss.accountNumber= intent.getStringExtra("NUM_ACCOUNT")
                accsss.balance= intent.getDoubleExtra("AMOUNT",0.0).toString()
                accsss.alias= intent.getStringExtra("NAME_ACCOUNT")
                accsss.description= intent.getStringExtra("NAME_ACCOUNT")
                onAccountProductSelected(accsss)
            }else {

                // Registra el evento
                OtherCreditsTracker(this)
                    .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_2)

                // The progress bar starts at step 1 of 4, and the account list is filtered by the
                // product codes in ProductCodeLists.codeSetB.
                Bundle().apply {
                    putString("TITLE_TOOLBAR", "Pagar créditos de otros")
                    putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta pagas?")

                    putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
                    putInt("COLOR_TB", R.color.sds_color_secondary2)
                    putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
                    putInt("TOTAL_STEP_PB", 4)
                    putInt("NUM_STEP_PB", 1)

                    putStringArray("ACCOUNT_QUALIFIERS",  ProductCodeLists.codeSetB)
                }.run {
                    // This transaction is not added to the back stack, so pressing back on the
                    // origin screen leaves the activity.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, OriginAccountFragment().apply { arguments = this@run }, OriginAccountFragment.TAG)
                        .commit()
                }
            }
        }
    }

    /**
     * Moves on to the frequent-destinations list and passes the chosen origin to it; the
     * transaction is back-stacked so the user can return to change the account.
     */
    override fun onAccountProductSelected(originSelect: AccountProduct?) {
        originAccount = originSelect


        // Registra el evento
        OtherCreditsTracker(this)
            .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_3)

        Bundle().apply {
            putParcelable("ORIGIN_ACCOUNT_SELECT", originSelect)
        }.run {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, FrecuentsFragment.newInstance().apply { arguments = this@run }, FrecuentsFragment.TAG)
                .addToBackStack(FrecuentsFragment.TAG)
                .commit()
        }
    }

    /**
     * A null selection means the user wants to add a credit that isn't in the list, so the
     * new-credit form opens; otherwise the flow goes straight to the amount screen with the
     * destination and origin.
     */
    override fun onDestinationSelected(itemDestinationSelect: ClsItemsDestination?) {
        if (itemDestinationSelect != null) {
            destination = itemDestinationSelect
            Bundle().apply {
                putParcelable("destinationSelected", itemDestinationSelect)
                putParcelable("selectedOriginAccount", originAccount)
            }.run {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, PayCreditAmountFragment.newInstance().apply { arguments = this@run }, PayCreditAmountFragment.TAG)
                    .addToBackStack(PayCreditAmountFragment.TAG)
                    .commit()
            }

        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, NewCreditFragment.newInstance(), NewCreditFragment.tag)
                .addToBackStack(NewCreditFragment.tag)
                .commit()
        }
    }

    /**
     * Stores the credit entered in the new-credit form and shows it in the confirmation fragment
     * before any amount is asked for.
     */
    override fun onDestinationChosen(frequentSelect: ClsItemsDestination) {
        destination = frequentSelect
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, CreditDestinationFragment.newInstance(frequentSelect), CreditDestinationFragment.getTag())
            .addToBackStack(CreditDestinationFragment.getTag())
            .commit()
    }

    /**
     * The amount screen receives the stored destination field rather than the callback argument;
     * both hold the same item only if the confirmation fragment returns what onDestinationChosen
     * stored.
     */
    override fun onCreditSaved(creditCardSelect: ClsItemsDestination) {
        Bundle().apply {
            putParcelable("destinationSelected", destination)
            putParcelable("selectedOriginAccount", originAccount)
        }.run {
            // Registra el evento
            OtherCreditsTracker(this@PayCreditOthersActivity)
                .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_11)


            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, PayCreditAmountFragment.newInstance().apply { arguments = this@run }, PayCreditAmountFragment.TAG)
                .addToBackStack(PayCreditAmountFragment.TAG)
                .commit()
        }
    }

    /**
     * Builds three summary rows (origin, credit, amount), each tagged with a fragment tag, and
     * opens the summary as step 4 with a "PAGAR" button.
     */
    override fun onAmountEntered(amount: String) {
        this.amount = amount

        // The origin row shows the description plus the decrypted, masked account number, and the
        // balance formatted by format2Usd with "&" appended. The amount row appends ".00&", so an
        // entry of "500" is shown as "500.00&".
        val listResume = listOf(
            ClsItemsResume()
                .setTitleGroup("Desde qué cuenta pagas")
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem(originAccount!!.description + " " + AesBase64Cipher.decryptTrimmed(originAccount!!.accountNumber).maskAccountNumber())
                .setSubtitleOneDescription((originAccount!!.balance.toDouble()).format2Usd()+"&")
                .setTagFragment(if(intent.hasExtra("NAME_ACCOUNT")){"OF_MOVEMENTS"}else{
                    // When the activity was launched with NAME_ACCOUNT there is no origin screen
                    // in the back stack, so the origin row carries the tag "OF_MOVEMENTS" instead
                    // of the frequent list's tag.
                    FrecuentsFragment.TAG}),
            ClsItemsResume()
                .setTitleGroup("Qué crédito pagas")
                .setTitleItem(destination!!.title!!)
                .setImageResource(R.drawable.sds_icons_creditos_de_otros)
                .setSubtitleOneDescription(destination!!.subtitleOne!!)
                .setTagFragment(PayCreditAmountFragment.TAG),
            ClsItemsResume()
                .setTitleGroup("Cuánto quieres pagar")
                .setSubtitleTwoDescription(amount + ".00&")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setTagFragment(ResumeFragment.TAG),
        )

        Bundle().apply {
            putString("TITLE_TOOLBAR", "Pagar créditos de otros")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("NUM_STEP_PB", 4)
            putString("DESC_BTN_RESUME", "PAGAR")
            putParcelableArrayList("LIST_RESUME", ArrayList(listResume))
        }.run {


            // Registra el evento
            OtherCreditsTracker(this@PayCreditOthersActivity)
                .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_13)
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ResumeFragment.newInstance().apply { arguments = this@run }, ResumeFragment.TAG)
                .addToBackStack(ResumeFragment.TAG)
                .commit()
        }
    }

    /**
     * Dismisses any authentication dialog already shown under the same tag, so repeated taps on
     * continue don't stack dialogs, and then opens a new one at the HOTWORD stage.
     */
    override fun onContinue(showValidateDevice: Boolean, isMessageVisible: Boolean?) {
        val oldDialog = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        oldDialog?.dismiss()

        var touchIdAuthenticateDialog: AuthenticateDialogFragment? = AuthenticateDialogFragment()
        OtherCreditsTracker(this).trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_12);
        touchIdAuthenticateDialog!!.apply {
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setFragmentTag(PayCreditOthersActivity::class.java.canonicalName)
            setDialogInterface(object : AuthenticateCallback {
                override fun onStatus(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                    when (status) {
                        // On success the token from AuthResult is sent together with parts cut
                        // from the destination's strings. For example, adds "x|A$B" yields true,
                        // "A", "B", and id "P@Q" yields "P", "Q". An amount such as "$1,250" is
                        // sent as "1250".
                        AuthenticateDialogFragment.Status.SUCCESS -> {

                            touchIdAuthenticateDialog!!.dismiss()
                            TransferDestinationPresenter(this@PayCreditOthersActivity, this@PayCreditOthersActivity).let {
                                // Without a "|" in adds, the flag is false and the two
                                // adds-derived arguments are empty strings. Either branch requires
                                // id to contain "@"; otherwise indexing [1] throws.
                                if(destination!!.adds!!.contains("|")){
                                    it.sendTransfer(
                                        true,
                                        destination!!.adds!!.split("|")[1].split("$")[0],
                                        destination!!.adds!!.split("|")[1].split("$")[1],
                                        destination!!.id!!.split("@")[0],
                                        destination!!.id!!.split("@")[1],
                                        amount!!.replace("$", "").replace(",", ""),
                                        originAccount!!.accountNumber,
                                        authResult!!.token)

                                }else{
                                    it.sendTransfer(
                                        false,"","",
                                        destination!!.id!!.split("@")[0],
                                        destination!!.id!!.split("@")[1],
                                        amount!!.replace("$", "").replace(",", ""),
                                        originAccount!!.accountNumber,
                                        authResult!!.token)
                                }

                            }
                        }
                        // Failure and cancel only close the dialog, so the user stays on the
                        // summary and can try again.
                        AuthenticateDialogFragment.Status.FAIL -> touchIdAuthenticateDialog!!.dismiss()
                        AuthenticateDialogFragment.Status.CANCEL -> touchIdAuthenticateDialog!!.dismiss()
                        else -> {}
                    }
                }

                override fun onDismissed() {
                }
            })
            show(supportFragmentManager, AuthenticateDialogFragment.tag)
        }

        // Registra el evento
        OtherCreditsTracker(this@PayCreditOthersActivity)
            .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_15)
    }

    /**
     * Reports RESULT_OK with an empty Intent to the caller and closes the flow; both the ticket's
     * own button and the back key lead here.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    // Métodos de la interfaz SendMoneyView
    //----------------------------------------------------

    override fun showMessage(folio: String) {

        // Registra el evento
        OtherCreditsTracker(this)
            .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_16)

        // The part of the destination id after "@" is passed to the ticket as ID_OPERATION.
        val destinationInternal = destination?.id!!.split("@")[1]

        val receiptsList = listOf(
            ClsItemsResume().apply {
                setTitleItem("Pago de créditos de otros".appendTicketFlag())
                // An empty destination title is shown as "Sin nombre", and the subtitle goes on a
                // second line below it.
                setSubtitleOneConcept("${if (destination!!.title!!.isEmpty()) "Sin nombre" else destination!!.title!!}\n${destination!!.subtitleOne!!}")
            },
            ClsItemsResume().apply {
                setTitleItem("Cuenta origen".appendTicketFlag())
                setSubtitleOneDescription(originAccount!!.description + " " + AesBase64Cipher.decryptTrimmed(originAccount!!.accountNumber).maskAccountNumber())
                setSubtitleTwoConcept("Folio $folio")
            }
        )

        Bundle().apply {
            putString("TITLE", "Pago realizado")
            // The amount always gets ".00" appended, matching the summary, so it is expected to be
            // a whole number without decimals.
            putString("AMOUNT", "${amount!!}.00")
            // The current time is formatted in the device locale and every period is removed, so a
            // locale whose month abbreviation ends in "." loses it before TextFormatter formats
            // the date.
            putString("DATE", TextFormatter.formatTicketDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
            putString("ID_OPERATION", destinationInternal)
            putString("TYPE_OPERATION", "CREDITOS")
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_creditos_de_otros)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
            putParcelableArrayList("LIST_TICKET", ArrayList(receiptsList))
            putString("DESC_BTN", "LISTO")
            putBoolean("SHOW_LINEAR_REMINDER", false)
        }.run {
            // The ticket is back-stacked like the other screens, but onBackPressed intercepts it,
            // so back never pops to the summary.
            TicketFragment().apply {
                setArguments(this@run)
                setCallerName(PayCreditOthersActivity::class.java.canonicalName)
            }.run {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, this, TicketFragment.TAG)
                    .addToBackStack(TicketFragment.TAG)
                    .commit()
            }
        }
    }

    /**
     * Used by the presenter as a loading switch: 1 replaces any current loading dialog with a
     * fresh one, 0 dismisses it, and any other value is ignored.
     */
    override fun showIndex(indexPageInt: Int) {
        when (indexPageInt) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Shows the presenter's message in an alert with no title and only an accept button.
     */
    override fun showFolio(message: String) {
        Utils.showAlertDialog(
            this,
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    //----------------------------------------------------

    override fun onBackPressed() {
        // Back handling depends on the fragment now in the container, and the checks are applied
        // in order.
        with(supportFragmentManager.findFragmentById(R.id.root_layout)) {
            // A ScreenGuard that allows it is dismissed, and the method returns at once, so no
            // other exit applies.
            if (this is ScreenGuard) if (isAllowed()) dismiss().also { return }

            // Back on the ticket finishes with RESULT_OK through onTicketClosed instead of popping
            // to the summary.
            val canExit = this !is TicketFragment
            if (!canExit) onTicketClosed()

            // When launched with NAME_ACCOUNT, the frequent list is the first screen, so back from
            // it closes the activity instead of popping an empty stack.
            val exitFromTag = this is FrecuentsFragment && intent.hasExtra("NAME_ACCOUNT")
            if (exitFromTag) finish()

            // Only screens that matched none of the special cases fall through to the normal
            // back-stack pop.
            if (canExit && !exitFromTag) super.onBackPressed()
        }
    }
}
