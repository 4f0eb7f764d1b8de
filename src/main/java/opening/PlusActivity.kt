/*
 * Runs a four-step investment wizard in one container view. Each step's fragment reports back
 * through a listener interface that the activity implements, and the activity then swaps in the
 * next fragment. The wizard starts at an origin-account picker, or goes straight to amount entry
 * when the launching intent names an account. The chosen account, the entered amount and the
 * intent's unit price stay in fields until the summary step reads them. Beneficiaries are added or
 * edited in separate activities started for a result, and each result is converted and pushed into
 * the beneficiaries fragment before the summary and authentication steps.
 */
package opening

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.card.ProductCodeLists
import ObmeVia.sendaccounts4.SendAccountsView
import ObmeVia.units.UnitRounding
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiarieDataObject
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.configuration.presentation.BeneficiariesFragment
import mx.com.dradatro.bancadigital.configuration.presentation.BeneficiaresAddDataActivity
import mx.com.dradatro.bancadigital.configuration.presentation.BeneficiariesEditActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Several overrides below only run the interface's own default body through a qualified super call
 * and add nothing of their own.
 */
class PlusActivity : AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener,
    SendAccountsView,
    PlusAmountFragment.AmountListener,
    BeneficiariesFragment.BeneficiariesCallback,
    ResumeFragment.ResumeListener {

    private var unitPrice: String? = null
    /**
     * Amount text as the amount step sent it, possibly with "$" and "," separators, which the
     * summary strips before parsing.
     */
    private var amount: String? = null
    /**
     * Shared address used by beneficiaries that come back without their own; it is cleared on
     * every amount entry.
     */
    private var domicilio: Domicilio? = null
    /**
     * Kept so that onActivityResult can add or replace beneficiaries in the fragment that launched
     * the add or edit screen.
     */
    private var beneficiariesFragment: BeneficiariesFragment? = null
    /**
     * Relationship catalog last handed to the add or edit screen; the summary looks up
     * relationship labels in it by key.
     */
    private var relations: ArrayList<ClsItemsAdapter>? = null
    private var beneficiaries: ArrayList<Beneficiario>? = null
    private var originAccount: AccountProduct? = null
    /**
     * Only one loading dialog is tracked; opening a new one first dismisses the previous one.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * One request code serves both the add and edit screens; onActivityResult tells them apart by
     * the returned index, not by this code.
     */
    private val requestCode = 1

    fun setOriginAccount(originAccount: AccountProduct?) {
        this.originAccount = originAccount
    }

    /**
     * Third step: stores the amount and opens a new beneficiaries fragment flagged as opening,
     * with the amount in its arguments.
     */
    override fun onAmountEntered(amount: String) {
        this.amount = amount

        val beneficiario = BeneficiariesFragment.Companion

        beneficiariesFragment = beneficiario.newInstance();
        val bundle = Bundle()
        bundle.putBoolean("IS_OPENING", true)
        bundle.putString("AMOUNT_OPENING_PLUS", this.amount)
        // Clearing the shared address here means the add screen is told there is no existing
        // address and the edit screen receives a null DOMICILIO.
        domicilio = null;

        beneficiariesFragment!!.setArguments(bundle)

        // Added to the back stack so that back returns to the amount step.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, beneficiariesFragment!!, beneficiario.TAG)
            .addToBackStack(beneficiario.TAG)
            .commit()
    }

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.root_layout);
        super.onBackPressed();
    }

    /**
     * Runs the interface's default body unchanged.
     */
    override fun onCreditOriginSelected(paymentDetails: PaymentDetails?) {
        super<OriginAccountFragment.OriginAccountListener>.onCreditOriginSelected(
            paymentDetails
        )
    }

    /**
     * The theme is re-applied whenever the configuration changes, for example a switch between
     * light and dark mode, matching applyTheme in onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);
        mx.com.dradatro.bancadigital.common.util.ScreenHelper.ThemeHelper.refreshTheme(this);
    }

    /**
     * The theme is applied before setContentView so that the inflated layout uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mx.com.dradatro.bancadigital.common.util.ScreenHelper.ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_main)

        // Read on every creation, including recreation, because the amount and summary steps need
        // it.
        unitPrice = intent.getStringExtra("precioUnidad")

        // On recreation the fragment manager restores the current fragment itself, so the first
        // step is only placed on a fresh start.
        if (savedInstanceState == null) {
            // An intent carrying NAME_ACCOUNT skips the picker: a product is built from the extras
            // and fed into the same path the picker uses.
            if (intent.hasExtra("NAME_ACCOUNT")) {
                val accountProduct = AccountProduct().apply {
                    setIsPending('a')
                    setTypeAccount(3)
                    setAccountNumber(intent.getStringExtra("NUM_ACCOUNT"))
                    setBalance(intent.getDoubleExtra("AMOUNT", 0.0).toString())
                    setAlias(intent.getStringExtra("NAME_ACCOUNT"))
                    setDescription(intent.getStringExtra("NAME_ACCOUNT"))
                }
                onAccountProductSelected(accountProduct);
            } else {
                // First step of four: the picker is configured by arguments for toolbar text,
                // colors, progress step and the allowed product codes.
                val originAccountFragment = OriginAccountFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString("TITLE_TOOLBAR", "Inversión Socio Plus")
                        this.putString(
                            "SUBTITLE_QUESTION",
                            "1. ¿Desde qué cuenta inviertes?"
                        )
                        this.putInt(
                            "COLOR_SB",
                            R.color.sds_color_secondary_statusbar2
                        )
                        this.putInt("COLOR_TB", R.color.sds_color_primary)
                        this.putInt(
                            "COLOR_PB",
                            R.color.sds_color_secondary_progress3
                        )
                        this.putInt("TOTAL_STEP_PB", 4)
                        this.putInt("NUM_STEP_PB", 1)
                        this.putStringArray(
                            "ACCOUNT_QUALIFIERS",
                            ProductCodeLists.codeSetB
                        )
                    }
                }

                // No back-stack entry, so pressing back on the first step leaves the activity.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.root_layout,
                        originAccountFragment,
                        OriginAccountFragment.Companion.TAG
                    )
                    .commit()
            }

        }
    }

    /**
     * Second step: keeps the account for the summary and passes it, with the unit price, to the
     * amount fragment.
     */
    override fun onAccountProductSelected(accountProduct: AccountProduct?) {
        this.originAccount = accountProduct
        val plusAmountFragment = PlusAmountFragment.Companion.newInstance().apply {
            this.arguments = Bundle().apply {
                this.putParcelable("selectedOriginAccount", accountProduct)
                this.putString("precioUnidad", unitPrice)
            }
        }

        // Added to the back stack so that back returns to the picker, or leaves the activity when
        // the picker was skipped.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                plusAmountFragment,
                PlusAmountFragment.Companion.TAG
            )
            .addToBackStack(PlusAmountFragment.Companion.TAG)
            .commit()
    }

    // Position of the relation whose key equals idItem, or -1 when none matches.
    fun findRelationIndex(idItem: String): Int {
        // Keys that are null or empty never match, even when idItem is empty; the first matching
        // position wins when keys repeat.
        for (i in 0 until relations!!.size) {
            var itemRelation = relations!![i]
            if (itemRelation.getKey() != null
                && itemRelation.getKey()!!.isNotEmpty()
                && itemRelation.getKey() == idItem
            )
                return i
        }
        return -1
    }

    /**
     * Saves the catalog for the summary's label lookups and opens the add screen, capped at the
     * remaining percentage.
     */
    override fun onAddClicked(relationsArray: java.util.ArrayList<ClsItemsAdapter>, percentage: Int) {
        relations = relationsArray
        val beneficiarie = Intent(this, BeneficiaresAddDataActivity::class.java).apply {
            this.putParcelableArrayListExtra("CATALOGO_PARENTESCO", relationsArray)
            this.putExtra("MAX_PERCENTAJE", percentage)
            // Tells the add screen whether a shared address exists; when the screen returns no
            // address, onActivityResult copies this one.
            this.putExtra("IS_DOMICIOLIO_EXISTENTE", domicilio != null)
        }
        startActivityForResult(beneficiarie, requestCode)
    }

    /**
     * Opens the edit screen with the beneficiary, its row index and the current shared address;
     * the index comes back in the result so the row can be replaced.
     */
    override fun onEditBeneficiary(indexRow: Int, beneficiarie: Beneficiario, max: Int, relations: java.util.ArrayList<ClsItemsAdapter>) {
        this.relations = relations
        val intent = Intent(this, BeneficiariesEditActivity::class.java)
        intent.putExtra("BENEFICIARIO", beneficiarie)
        intent.putExtra("MAX_PERCENTAJE", max)
        intent.putExtra("DOMICILIO", domicilio)
        intent.putParcelableArrayListExtra("CATALOGO_PARENTESCO", relations)
        intent.putExtra("INDICE_BENEFICIARIO", indexRow)
        startActivityForResult(intent, this.requestCode)
    }

    /**
     * Level 0 closes the loading dialog and level 1 replaces it with a fresh one; any other level
     * does nothing.
     */
    override fun showErrorCode(level: Int) {
        if (level == 0) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        } else if (level == 1) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.show(supportFragmentManager, null)
        }
    }

    /**
     * Both view callbacks only run SendAccountsView's default bodies.
     */
    override fun showAccounts(productos: List<AccountProduct>) {
        super<SendAccountsView>.showAccounts(
            productos
        )
    }

    override fun showCommission(responseGetCommission: UnitOrderDetail) {
        super<SendAccountsView>.showCommission(
            responseGetCommission
        )
    }

    /** The accounts' loading state: 0 closes the loading dialog, 1 opens it (as showErrorCode). */
    override fun showAccountsState(state: Int) {
        showErrorCode(state)
    }

    /**
     * Forwards the loaded commission to showCommission, which itself only runs the interface
     * default.
     */
    override fun onCommissionLoaded(responseGetCommission: UnitOrderDetail) {
        showCommission(responseGetCommission)
    }

    /**
     * Final step: any authentication dialog still showing under the shared tag is dismissed before
     * a new one is shown at the HOTWORD stage.
     */
    override fun onContinue(fromWizard: Boolean, isChecked: Boolean?) {
        val fm = supportFragmentManager
        // The holder is shared with the result listener, so the listener dismisses whichever
        // dialog the holder points to when the result arrives, which is the one created below.
        val ref =  Ref.ObjectRef<AuthenticateDialogFragment>()
        val oldAtd = fm.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment

        ref.element = oldAtd
        ref.element?.let {
            it.dismiss()
        }

        ref.element = AuthenticateDialogFragment()
        ref.element?.let {
            it.setFragmentTag(
                PlusActivity::class.java.canonicalName
            )
            it.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            // The listener receives the same holder instead of the dialog itself.
            it.setDialogInterface(AuthenticateResultListener(ref))
        }
        // Shown under the same tag that the lookup above searches, so a repeated continue finds
        // and dismisses the earlier dialog.
        ref.element?.show(fm, AuthenticateDialogFragment.tag)
    }

    /**
     * Nested and not inner, so it keeps no reference to the activity; its only state is the dialog
     * holder.
     */
    class AuthenticateResultListener(val ref: Ref.ObjectRef<AuthenticateDialogFragment>): AuthenticateCallback {
        /**
         * Success, failure and cancel all just dismiss the held dialog; a null or any other status
         * is ignored, and no result is passed on.
         */
        override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
            when (status) {
                AuthenticateDialogFragment.Status.SUCCESS -> {
                    ref.element?.dismiss()
                }
                AuthenticateDialogFragment.Status.FAIL -> {
                    ref.element?.dismiss()
                }
                AuthenticateDialogFragment.Status.CANCEL -> {
                    ref.element?.dismiss()
                }
                else -> {

                }
            }
        }

        /**
         * Dismissal needs no extra handling here.
         */
        override fun onDismiss() {

        }

    }

    /**
     * Builds the summary rows and opens the summary step; the list must contain at least one
     * beneficiary, because the first row reads index 0.
     */
    override fun onSaveBeneficiaries(mLstBeneficiaries: java.util.ArrayList<Beneficiario>) {
        beneficiaries = mLstBeneficiaries
        // Three grouped rows cover the account, the amount and the first beneficiary; each extra
        // beneficiary then gets a row without a group title.
        val purchaseResume = ArrayList<ClsItemsResume>().apply {
            this += arrayOf(
                ClsItemsResume()
                    .setTitleGroup("Desde qué cuenta inviertes")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(
                        "${originAccount!!.description} ${
                            StringFormatter.maskAccountLast4(
                                originAccount!!.accountNumber
                            )
                        }"
                    )
                    .setSubtitleOneDescription(
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatUsdCurrency(
                                originAccount!!.balance.toDouble()
                            )
                        )
                            + "&"
                    )
                    .setTagFragment(PlusAmountFragment.TAG),
                ClsItemsResume()
                    .setTitleGroup("Cuánto quieres invertir")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem("${amount}&")
                    .setSubtitleOneConcept("Unidades compradas ")
                    .setSubtitleOneDescription(
                        UnitRounding.roundUnits(amount!!.replace("$", "")
                            .replace(",", "").toDouble() / unitPrice!!.toDouble()).toString()
                    )
                    .setSubtitleTwoConcept("Valor actual de la unidad ")
                    .setSubtitleTwoDescription(
                        StringFormatter.formatUsdCurrency(unitPrice!!.toDouble())
                                + "&"
                    )
                    .setTagFragment(BeneficiariesFragment.Companion.TAG),
                ClsItemsResume()
                    .setTitleGroup("Beneficiarios")
                    .setImageText("${mLstBeneficiaries[0]!!.name} ${
                        mLstBeneficiaries[0]!!.lastName
                    } ${mLstBeneficiaries[0]!!.secondLastName}")
                    .setTitleItem(
                        "${mLstBeneficiaries[0]!!.name} ${mLstBeneficiaries[0]!!.lastName
                        } ${mLstBeneficiaries[0]!!.secondLastName}"
                    )
                    .setSubtitleOneDescription(
                        "${
                            relations!![findRelationIndex(mLstBeneficiaries[0]!!.relationship)].label
                        } ${
                            mLstBeneficiaries[0]!!.percentage
                        }%"
                    )
                    .setTagFragment(ResumeFragment.fragmentTag)
                )
            // Starts at 1 because the first beneficiary already has the group row above. Units
            // shown earlier come from the amount divided by the unit price: "$1,000.00" becomes
            // 1000.0, and with a price of "25.0" that gives 40.0 before roundUnits.
            for (i in 1 until mLstBeneficiaries.size) {
                this += ClsItemsResume()
                    .setImageText("${mLstBeneficiaries[i]!!.name} ${
                        mLstBeneficiaries[i]!!.lastName
                    } ${mLstBeneficiaries[i]!!.secondLastName}")
                    .setTitleItem(
                        "${mLstBeneficiaries[i]!!.name} ${mLstBeneficiaries[i]!!.lastName
                        } ${mLstBeneficiaries[i]!!.secondLastName}"
                    )
                    .setSubtitleOneDescription(
                        "${
                            relations!![findRelationIndex(mLstBeneficiaries[i]!!.relationship)].label
                        } ${
                            mLstBeneficiaries[i]!!.percentage
                        }%"
                    )
            }
        }

        // The summary is step four, and its button reads AUTORIZAR; its continue callback leads to
        // onContinue.
        val bundle = Bundle().apply {
            this.putString("TITLE_TOOLBAR", "Inversión Socio Plus")
            this.putInt("COLOR_SB", R.color.sds_color_secondary_statusbar2)
            this.putInt("COLOR_TB", R.color.sds_color_secondary1)
            this.putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            this.putInt("NUM_STEP_PB", 4)
            this.putString("DESC_BTN_RESUME", "AUTORIZAR")
            this.putParcelableArrayList("LIST_RESUME", purchaseResume)
        }
        // Added to the back stack so that back returns to the beneficiaries list with its entries.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                ResumeFragment.newInstance()
                    .apply {
                        this.arguments = bundle
                    },
                ResumeFragment.fragmentTag
            )
            .addToBackStack(ResumeFragment.fragmentTag)
            .commit()
    }

    /**
     * Forwards to the callback's default showHeader, not to a showMessage body.
     */
    override fun showMessage(titulo: String, subtitulo: String) {
        super<BeneficiariesFragment.BeneficiariesCallback>.showHeader(
            titulo,
            subtitulo
        )
    }

    /**
     * Handles results from both the add and edit screens; cancelled or other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The non-null cast throws if data is null or the extra holds no
            // BeneficiarieDataObject.
            val objectResult =
                data?.getSerializableExtra("BENEFICIARIE_OBJECT") as BeneficiarieDataObject
            val beneficiario = Beneficiario()

            beneficiario.name = objectResult.beneficiariesItem.name
            beneficiario.lastName = objectResult.beneficiariesItem.lastName
            beneficiario.secondLastName = objectResult.beneficiariesItem.secondLastName
            beneficiario.relationship = objectResult.beneficiariesItem.relationship
            // The relationship key is written both as relationship and as the relationship id, so
            // later label lookups by key find it.
            beneficiario.setParentescoId(objectResult.beneficiariesItem.relationship)
            beneficiario.nationality = objectResult.beneficiariesItem.nationality
            beneficiario.percentage = objectResult.beneficiariesItem.percentage.toString()
            beneficiario.curp = objectResult.curp
            beneficiario.birthDate = objectResult.birthDate


            // The screen's own address wins when returned; otherwise every address field is copied
            // from the shared domicilio, which this branch dereferences.
            if (objectResult.beneficiariesAddress != null) {
                beneficiario.numeroExterior =
                    objectResult.beneficiariesAddress.numeroExterior
                beneficiario.colonia = objectResult.beneficiariesAddress.colonia
                beneficiario.codigoPostal = objectResult.beneficiariesAddress.codigoPostal
                beneficiario.poblacion = objectResult.beneficiariesAddress.poblacion
                beneficiario.numeroInterior =
                    objectResult.beneficiariesAddress.numeroInterior
                beneficiario.estado = objectResult.beneficiariesAddress.estado
                beneficiario.calle = objectResult.beneficiariesAddress.calle
            } else {
                beneficiario.numeroExterior = domicilio!!.numeroExterior
                beneficiario.colonia = domicilio!!.colonia
                beneficiario.codigoPostal = domicilio!!.codigoPostal
                beneficiario.poblacion = domicilio!!.poblacion
                beneficiario.numeroInterior = domicilio!!.numeroInterior
                beneficiario.estado = domicilio!!.estado
                beneficiario.calle = domicilio!!.calle
            }

            // A non-negative index replaces the beneficiary at that row, as after an edit;
            // otherwise the beneficiary is appended.
            if (objectResult.index >= 0) {
                beneficiariesFragment!!.replaceBeneficiary(beneficiario, objectResult.index)
            } else {
                beneficiariesFragment!!.addBeneficiary(beneficiario)
            }
        }
    }
}
