/*
 * Runs a two-step flow for receiving a bonus. The presenter opens with the "data" extra,
 * showOperations pushes an OriginAccountFragment to pick a destination, and choosing a card or an
 * account pushes a ResumeFragment summary. On continue, the isCardBonus field decides whether the
 * presenter gets cancelOpening or confirmOpening. The "data" extra must be a string array of at
 * least three entries: entries 1 and 2 go to the presenter, and entry 2 is also parsed as the
 * amount. The "amount" extra must be present, because onCreate asserts it is non-null.
 */
package mx.com.dradatro.bancadigital.bonus.bonusTaz.activity

import android.os.Bundle

import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import ObmeVia.bonus2.BenefitItem2
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.bonuspresenter.BonusTazPresenter
import ObmeVia.remote.ChargeView
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class BonusTazActivity  : TiActivity<BonusTazPresenter, ChargeView>(),
        OriginAccountFragment.OriginAccountListener,
        ResumeFragment.ContinueListener,
        ChargeView {

    /**
     * Holds the dialog returned by LoadingDialogFragment.display so that it can be dismissed
     * later; it stays null until the first display.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set to true after a card destination is picked and false after an account; onContinue
     * branches on it.
     */
    private var isCardBonus: Boolean = false
    /**
     * Each showOperations call appends to this list, so repeated calls accumulate items.
     */
    private val bonusList = arrayListOf<BenefitItem2>()

    private fun initWithData(parsedData: Array<String>) {
        getPresenter().requestOpening(parsedData)


    }

    override fun providePresenter(): BonusTazPresenter {
        return BonusTazPresenter(this, this)
    }

    /**
     * Card destination: builds a two-row summary, the amount and the card code, and shows it as
     * step 2 of 2.
     */
    override fun onCreditOriginSelected(clsResume: PaymentDetails?) {
        isCardBonus = true
        val lstResume = ArrayList<ClsItemsResume>()



        // The amount is data[2] parsed as a double, so "150.5" becomes 150.5 before formatting,
        // and a non-numeric value throws; "&" is appended to the formatted text. clsResume and its
        // code must both be non-null, or this throws.
        lstResume.addAll(
                listOf(
                        ClsItemsResume()
                                .setTitleGroup("Bonificación por promoción Nova Plus")
                                .setImageResource(R.drawable.sds_icons_resumen)
                                .setSubtitleOneDescription(
                                        StringFormatter.formatUsdCurrency((intent.getStringArrayExtra("data") as Array<String>)[2].toDouble()).toString() + "&"),

                        ClsItemsResume()
                                .setTitleGroup("Dónde quieres recibir tu bonificación")
                                .setImageResource(R.drawable.sds_icons_card)
                                .setTitleItem(clsResume!!.code!!)
                                .setTagFragment(ResumeFragment.TAG)))

        // RESUME_FROM and AMOUNT_TAG pass this activity's name and the amount to the summary; the
        // step values 2 of 2 follow the step 1 set in showOperations.
        val bundleResume = Bundle().apply {
            putString("TITLE_TOOLBAR", "Recibir bonificación")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putString("RESUME_FROM", BonusTazActivity::class.java.canonicalName)
            putString("AMOUNT_TAG", intent.getStringExtra("amount"))
            putString("DESC_BTN_RESUME", "CONTINUAR")
            putParcelableArrayList("LIST_RESUME", lstResume)
        }

        val newInstance =  ResumeFragment.newInstance()
        newInstance.arguments = bundleResume

        // Replaces the content of root_layout_bonus and records the summary on the back stack
        // under ResumeFragment.TAG.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout_bonus,
                        newInstance,
                        ResumeFragment.TAG)
                .addToBackStack(ResumeFragment.TAG)
                .commit()
    }

    override fun showEmpty() {
        finish()
    }

    override fun showLoading() {
        loadingDialog?.dismissLoading()
    }

    override fun hideLoading() {
        loadingDialog =  LoadingDialogFragment.display(supportFragmentManager)
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    /**
     * A card destination sends cancelOpening and an account destination sends confirmOpening, each
     * with data[1] and data[2]; for example, after picking a card, this calls
     * cancelOpening(data[1], data[2]).
     */
    override fun onContinue(backButton: Boolean, isResend: Boolean?) {



        if (isCardBonus) {
            getPresenter().cancelOpening(
                    (intent.getStringArrayExtra("data") as Array<String>)[1], (intent.getStringArrayExtra("data") as Array<String>)[2])
        } else {
            getPresenter().confirmOpening(
                    (intent.getStringArrayExtra("data") as Array<String>)[1], (intent.getStringArrayExtra("data") as Array<String>)[2])
        }
    }

    /**
     * The layout is set before initWithData asks the presenter to open; then the location is
     * fetched and the amount is passed. A missing "data" or "amount" extra throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setup(this)
        setContentView(R.layout.activity_bonus_taz)
        initWithData(intent.getStringArrayExtra("data") as Array<String>)
        getPresenter().fetchLocation()
        getPresenter().setAmount(intent!!.getStringExtra("amount")!!)
    }

    /**
     * Account destination: builds the same summary as the card path, but the second row shows the
     * account description and isCardBonus is cleared, so onContinue confirms.
     */
    override fun onAccountProductSelected(clsAccounts: AccountProduct?) {
        isCardBonus = false
        val lstResume = ArrayList<ClsItemsResume>()
        lstResume.addAll(listOf(

                ClsItemsResume()
                        .setTitleGroup("Bonificación por promoción Nova Plus")
                        .setImageResource(R.drawable.sds_icons_resumen)
                        .setSubtitleOneDescription(
                                StringFormatter.formatUsdCurrency((intent.getStringArrayExtra("data") as Array<String>)[2].toDouble()).toString() + "&"),

                ClsItemsResume()
                        .setTitleGroup("Dónde quieres recibir tu bonificación")
                        .setImageResource(R.drawable.sds_icons_card)
                        .setTitleItem(clsAccounts!!.description)
                        .setTagFragment(ResumeFragment.TAG)))


        val bundleResume = Bundle().apply {
            putString("TITLE_TOOLBAR", "Recibir bonificación")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 2)
            putString("RESUME_FROM", BonusTazActivity::class.java.canonicalName)
            putString("AMOUNT_TAG", intent.getStringExtra("amount"))
            putString("DESC_BTN_RESUME", "CONTINUAR")
            putParcelableArrayList("LIST_RESUME", lstResume)
        }

        val fragmentResume = ResumeFragment.newInstance()
        fragmentResume.arguments = bundleResume

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout_bonus,
                        fragmentResume,
                        ResumeFragment.TAG)
                .addToBackStack(ResumeFragment.TAG)
                .commit()
    }

    /**
     * Scans benefit ids by substring: an id containing "1" sets needCredit; otherwise, one
     * containing "3" sets captaBonus. For example, ids "3" and "21" set both flags, "13" sets only
     * needCredit, and a null id sets neither.
     */
    override fun showOperations(bonuslist: List<BenefitItem2>) {
        var needCredit = false;
        var captaBonus = false;

        bonusList.addAll(bonuslist)

        bonuslist.forEach { item ->
            if (item.benefitId?.contains("1") == true) {
                needCredit = true
            } else
                if (item.benefitId?.contains("3") == true) {
                    captaBonus = true
                }

        }

        // Step 1 of 2; the account picker gets the account codes from ProductCodeLists.codeSetN,
        // with subqualifier filtering turned on.
        val bundleOA = Bundle().apply {
            putString("TITLE_TOOLBAR", "Recibir bonificación")
            putBoolean("SHOW_HEADER_STEP", false)
            putString("SUBTITLE_QUESTION", "1. ¿Dónde quieres recibir tu bonificación?")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("TOTAL_STEP_PB", 2)
            putInt("NUM_STEP_PB", 1)
            putString("ACCOUNT_FROM", BonusTazActivity::class.java.canonicalName)
            putString("AMOUNT_TAG", intent.getStringExtra("amount"))
            putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetN)
            putBoolean("FILTER_BY_SUBQUALIFIER", true)
            // Both flags are added only when true; otherwise the key is simply absent from the
            // bundle.
            if (needCredit) {

                putBoolean("NEED_CREDIT_ACCOUNT", true)
            }

            if (captaBonus) {

                putBoolean("CAPTA_BONUS_TAZ", true)
            }
        }

        val fragment = OriginAccountFragment().apply {
            arguments = bundleOA
        }

        // Shows the picker in root_layout_bonus, replacing any current fragment, and records it on
        // the back stack under its tag.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout_bonus,
                        fragment, OriginAccountFragment.TAG)
                .addToBackStack(OriginAccountFragment.TAG)
                .commit()
    }



}
