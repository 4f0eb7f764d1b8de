/*
 * Routes a bonus message, read from the launching intent as a BonusDialogModel, to a screen chosen
 * by its idBonus. Every screen is hosted in R.id.root_layout. onCreate either shows an intro
 * fragment first (credit reward or animation) or dispatches at once; the animation reports back
 * through onAnimationEnd, which repeats the same routing. BonusCreditPresenter works on the links
 * and answers through the view and messenger callbacks. Those callbacks overwrite model.url and
 * open a web view, show an error dialog, or hand off to BonusTazActivity, whose RESULT_OK is
 * passed back to this activity's caller.
 */
package mx.com.dradatro.bancadigital.bonus.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ObmeVia.bonuscredit.BonusCreditPresenter
import ObmeVia.campaign.CampaignUseCase
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.bonus2.BonusResponse
import rx.schedulers.Schedulers
import ObmeVia.messages.MessageStatus
import mx.com.dradatro.bancadigital.bonus.bonusTaz.activity.BonusTazActivity
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusDataTracker
import mx.com.dradatro.bancadigital.bonus.data.analytics.BonusTracker
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel
import mx.com.dradatro.bancadigital.bonus.data.model.BonusReward
import mx.com.dradatro.bancadigital.bonus.data.model.TimestampRegistryRequest
import mx.com.dradatro.bancadigital.bonus.ui.fragment.BonusAnimationFragment
import mx.com.dradatro.bancadigital.bonus.ui.fragment.BonusCreditRewardFragment
import mx.com.dradatro.bancadigital.bonus.ui.fragment.BonusWebViewFragment
import mx.com.dradatro.bancadigital.bonus.view.BonusCreditView
import mx.com.dradatro.bancadigital.bonus.view.BonusMessenger
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithDialogAnimation
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransition
import mx.com.dradatro.bancadigital.savings.presentation.fragments.WebViewSavingFragment
import mx.com.dradatro.bancadigital.taz.fragment.WebViewFragments
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscription

class BonusActivity : LocationPermissionActivity(), BonusCreditView, BonusMessenger, BonusCreditPresenter.BonusCreditNavigator, BonusAnimationFragment.TouchActionDelegate {

    /**
     * Created on first use, with this activity passed for both constructor arguments;
     * dispatchBonus and onAnimationEnd are the calls made on it here.
     */
    private val presenter: BonusCreditPresenter by lazy { BonusCreditPresenter(this, this) }
    /**
     * Starts as a default instance and is replaced in onCreate when the intent has extras; url is
     * later overwritten by openPromoUrl and showMessage before the web view that reads it is
     * built.
     */
    private var model : BonusDialogModel = BonusDialogModel()
    private var resultAccepted = false
    /**
     * Set here by showOptions and read by showError, so showError must not run before showOptions
     * or the lateinit access throws.
     */
    lateinit var arr: Array<String>
    /**
     * Amount from showOptions, forwarded to the Avisos web view and to BonusTazActivity; empty
     * until showOptions runs.
     */
    private var amount: String = ""
    /**
     * Holds the latest campaign request started in showInfo so that onDestroy can unsubscribe it;
     * a new request replaces the reference.
     */
    private var subscription: Subscription? = null

    /**
     * Same routing as onAnimationEnd, used when no intro fragment is shown. Ids with no branch
     * here, including BONUS_CREDITO when skipAnimation is true, fall through to showSavingWebView.
     */
    private fun dispatchBonus(){
        when(model.idBonus) {
            EnumBonus.BONUS_BENEFICIOS.idCM -> presenter.handleBenefitLink(model.url, model.skipAnimation)
            // Only the part before the first "@" is passed: "abc@xyz" gives "abc", and a url with
            // no "@" is passed whole.
            EnumBonus.BONUS_EXTRAS.idCM -> presenter.handleDeepLink(model.url.split("@")[0],false)
            // Inside this branch the comparison is always true, so the second argument is true for
            // TAZ, while EXTRAS above passes false.
            EnumBonus.BONUS_TAZ.idCM -> presenter.handleDeepLink(model.url, model.idBonus == EnumBonus.BONUS_TAZ.idCM)
            else -> showSavingWebView()
        }
    }

    /**
     * Used for promo urls that arrive through openPromoUrl; the last argument is true only for
     * BONUS_TAZ.
     */
    private fun showAvisosWebView() {
        val webViewAvisos = WebViewFragments.newInstance("Avisos", model.url, model.origin, model.idMessage, model.section,
            model.idBonus, amount,model.idBonus == EnumBonus.BONUS_TAZ.idCM)
        replaceFragmentWithTransition(this, webViewAvisos, WebViewFragments.getTag(), R.id.root_layout, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, WebViewFragments.getTag())
    }

    /**
     * Picks the WebViewSavingFragment factory by idBonus: REMESAS passes model.amount, the two
     * BOVEDA ids pass model.reward, and every other id uses the bonus factory with message id and
     * section.
     */
    private fun showSavingWebView() {
        when(model.idBonus) {
            EnumBonus.BONUS_REMESAS.idCM -> {
                showFragment(WebViewSavingFragment.newAmountInstance(model.title, model.url, model.origin, model.amount), WebViewSavingFragment.TAG)
            }
            EnumBonus.BONUS_BOVEDA_AIRTIME.idCM, EnumBonus.BONUS_BOVEDA_TICKETS.idCM -> {
                showFragment(WebViewSavingFragment.newRewardInstance(model.title, model.reward, model.origin, model.url,model.idBonus), WebViewSavingFragment.TAG)
            }
            else ->
                showFragment(WebViewSavingFragment.newBonusInstance(model.title, model.url, model.origin, model.idMessage, model.section, model.idBonus), WebViewSavingFragment.TAG)
        }
    }

    /**
     * Replaces any arguments the fragment already had with a single bundle holding model.uiModel
     * under "bonus_ui_model", then shows it with the dialog animation.
     */
    private fun showFragmentWithModel(fragment: Fragment, tag: String) {
        val arguments = Bundle()
        arguments.putParcelable("bonus_ui_model", model.uiModel)
        fragment.arguments = arguments
        replaceFragmentWithDialogAnimation(this, fragment, tag, R.id.root_layout, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag)
    }

    /**
     * The fragment must be non-null; a null from a factory throws at the !! before any transaction
     * starts.
     */
    private fun showFragment(fragment: Fragment?, tag: String) {
        replaceFragmentWithTransition(this, fragment!!, tag, R.id.root_layout, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag)
    }

    override fun showMessage4(url: String) {
        showMessage(url)
    }

    /**
     * Presenter callback: amount and arr are stored first so a later showError can forward them to
     * BonusTazActivity, then the url goes through openPromoUrl.
     */
    override fun showOptions(url: String, arr: Array<String>, monto: String) {
        this.arr = arr
        this.amount = monto
        openPromoUrl(url, arr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // With no extras the default model stays; with extras the "bonus_model" entry must be
        // present, since casting a null result to the non-null type throws.
        intent.extras?.let {
            model = it.getParcelable<BonusDialogModel>("bonus_model") as BonusDialogModel
        }
        // Example: BONUS_BOVEDA_TICKETS is not in the animation list, so it goes straight to
        // dispatchBonus and from there to the reward web view.
        if (!model.skipAnimation) {
            when(model.idBonus) {
                EnumBonus.BONUS_CREDITO.idCM -> {
                    replaceFragmentWithTransition(this, BonusCreditRewardFragment.newInstance(model.idMessage), BonusCreditRewardFragment.getTag(), R.id.root_layout, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, BonusCreditRewardFragment.getTag())
                }
                EnumBonus.BONUS_CAPTACION.idCM,EnumBonus.BONUS_BENEFICIOS.idCM,EnumBonus.BONUS_CAPTACION.idCM,EnumBonus.BONUS_BENEFICIOS.idCM,
                EnumBonus.BONUS_TAZ.idCM,EnumBonus.BONUS_EXTRAS.idCM,EnumBonus.BONUS_REMESAS.idCM,EnumBonus.BONUS_BOVEDA_AIRTIME.idCM-> {
                    showFragmentWithModel(BonusAnimationFragment.newInstance(), BonusAnimationFragment.LOG_TAG)
                }
                else -> {
                    dispatchBonus()
                }
            }
        } else {
            dispatchBonus()
        }

    }

    /**
     * Called when BonusAnimationFragment finishes; mirrors dispatchBonus so the bonus continues to
     * its target screen.
     */
    override fun onAnimationEnd() {
        when(model.idBonus) {
            EnumBonus.BONUS_BENEFICIOS.idCM -> presenter.handleBenefitLink(model.url, model.skipAnimation)
            EnumBonus.BONUS_TAZ.idCM -> presenter.handleDeepLink(model.url, model.idBonus == EnumBonus.BONUS_TAZ.idCM)
            EnumBonus.BONUS_EXTRAS.idCM -> presenter.handleDeepLink(model.url.split("@")[0],false)
            else -> {
                showSavingWebView()
            }
        }
    }

    /**
     * The message text is not used; option 2, arr and amount go to BonusTazActivity, and request
     * code 555 is matched in onActivityResult.
     */
    override fun showError(str: String) {
        val intent = Intent(this,BonusTazActivity::class.java)
        intent.putExtras(Bundle().apply {
            putInt("option",2)
            putStringArray("data",arr)
            putString("amount",amount)
        })
        startActivityForResult(intent, 555)
    }

    /**
     * Every call is tracked as BON_TAG_1 before the string is compared; values other than the two
     * event constants do nothing more.
     */
    override fun showInfo(str: String) {
        BonusDataTracker(this).trackEvent(BonusTracker.BonusEvent.BON_TAG_1)
        when(str) {
            EVENT_LEAVE_CLICKED -> {
                // Marks the message by id, then closes the activity whether the update succeeds or
                // fails.
                subscription = CampaignUseCase()
                        .updateMessageStatus(MessageStatus().withMessageId(model.idMessage))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<BonusResponse?> {
                            override fun call(bonusResponse: BonusResponse?) {
                                finish()
                            }
                        }, object : Action1<Throwable> {
                            override fun call(throwable: Throwable) {
                                finish()
                            }
                        })
            }
            EVENT_GENERATE_CLICKED -> {
                // Records a timestamp for the message id; both outcomes are ignored and the screen
                // stays open.
                subscription = CampaignUseCase()
                        .registerTimestamp(TimestampRegistryRequest().setIdRegistro(model.idMessage))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<BonusResponse?> {
                            override fun call(bonusResponse: BonusResponse?) {}
                        }, object : Action1<Throwable> {
                            override fun call(throwable: Throwable) {}
                        })
            }
        }
    }

    /**
     * Null or empty urls show a service error dialog whose cancel also finishes the activity;
     * otherwise the url replaces model.url before the Avisos web view reads it.
     */
    override fun openPromoUrl(message: String?, arr: Array<String>) {
        if (message.isNullOrEmpty()) {
            Utils.showServiceErrorFragment(supportFragmentManager, "Operación no realizada", getString(R.string.general_error_service), "", true, "", true, "", object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
        } else {
            model.url = message
            showAvisosWebView()
        }
    }

    override fun showBonuses(bonusList: MutableList<BonusReward>) {

    }

    override fun showView(displayView: BonusCreditView.DisplayView) {

    }

    /**
     * No branch calls super, so back presses have no effect when the container holds none of the
     * five listed fragments.
     */
    override fun onBackPressed() {
        when(supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is BonusCreditRewardFragment -> {
                finish()
            }
            is WebViewFragments -> {
                finish()
            }
            is BonusAnimationFragment -> {
                finish()
            }
            is BonusWebViewFragment -> {
                finish()
            }
            is WebViewSavingFragment -> {
                // With resultAccepted set, the caller gets RESULT_OK with the message id and
                // ACCEPT flag; otherwise the activity finishes without setting a result here.
                if (resultAccepted) {
                    intent.putExtra("MESSAGE", model.idMessage)
                    intent.putExtra("ACCEPT", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Same empty check and error dialog as openPromoUrl, but a valid url opens the saving web view
     * chosen by idBonus instead of the Avisos one.
     */
    override fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            Utils.showServiceErrorFragment(supportFragmentManager, "Operación no realizada", getString(R.string.general_error_service), "", true, "", true, "", object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
        } else {
            model.url = message
            showSavingWebView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the BonusTazActivity launched by showError closes this
        // activity, passing RESULT_OK on without data.
        if (resultCode == RESULT_OK && requestCode == 555) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Unsubscribing before teardown stops a pending request from calling finish on a destroyed
     * activity.
     */
    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }

    companion object {
        const val EVENT_LEAVE_CLICKED: String = "Leave Clicked"
        const val EVENT_GENERATE_CLICKED: String = "Generate Clicked"

        /**
         * Each idCM is matched against model.idBonus by string equality in the when blocks above.
         */
        enum class EnumBonus(val idCM: String) {
            BONUS_CREDITO("BDMMensajes-000164"),
            BONUS_CAPTACION("BDMMensajes-000131"),
            BONUS_BENEFICIOS("BDMMensajes-000174"),
            BONUS_REMESAS("REMESAS_REGALO"),
            BONUS_TAZ("BDMMensajes-000188"),
            BONUS_EXTRAS("BDMMensajes-000190"),
            BONUS_BOVEDA_AIRTIME("BDMMensajes-000203"),
            BONUS_BOVEDA_TICKETS("BDMMensajes-000205"),
        }
    }
}
