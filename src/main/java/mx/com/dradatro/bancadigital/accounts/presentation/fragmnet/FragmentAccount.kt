/*
 * Drives the accounts dashboard. onViewCreated creates the presenter and shows a loading dialog,
 * and the presenter then calls back through the view methods (showChecks, showMessages,
 * showAccount, showCancel and the rest) to fill the account list, the product tabs and the
 * shortcut button pager. showChecks is the main sink: it patches credit balances from the
 * QuantityAvailable that showResult cached, rebuilds the list adapter and the button pages, then
 * chains the push-token, fingerprint and rating prompts. showAccount and handleTutorialTag pick a
 * tutorial id from the record and from SharedPreferences, then add a RecentNewsFragment overlay
 * that reports back through onTutorialPageChanged and onBackRequested. Views come from
 * findCachedViewById, whose map onDestroyView clears, and the companion flags persist across
 * fragment instances.
 */
package mx.com.dradatro.bancadigital.accounts.presentation.fragmnet

import ObmeVia.account4.QuantityAvailable
import ObmeVia.accounts3.AccountsPresenterImpl as AccountsPresenter
import ObmeVia.accounts3.AccountsPresenterImpl
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.holder.CachedValueHolder
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.menu.ButtonsPagerAdapter
import ObmeVia.realmmodel.RealmRecord
import ObmeVia.safetynet.SafetyNetCheck
import ObmeVia.safetynet.SafetyNetView2
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.view.NumberNotificationView

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Html
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.RealmList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.adapter.AdapterAccountPromotions
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.balloonpop.BalloonPopListener
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel
import mx.com.dradatro.bancadigital.bonus.data.model.BonusUIDataModel
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider as RealmManager
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.WrapContentHeightViewPager
import mx.com.dradatro.bancadigital.customization.customizeoperations.presentation.activity.CustomizeOperationsActivity
import mx.com.dradatro.bancadigital.envelopes.EnvelopeListActivity
import mx.com.dradatro.bancadigital.envelopes.EnvelopesActivity
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.library.ShiftFloatingActionButton
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view.HoldMeActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlantsActivity
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditOwnActivity
import mx.com.dradatro.bancadigital.payments.presentation.easy.EasyPayReadQRActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity
import mx.com.dradatro.bancadigital.push.util.PagesTutorial
import mx.com.dradatro.bancadigital.receivemoney.ReceiverMoneyQRActivity
import mx.com.dradatro.bancadigital.recentnews.RecentNewsAdapter
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialEventTracker
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasActivity
import mx.com.dradatro.bancadigital.safetynet.data.repository.SafetyNetRepositoryImpl
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractor
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractorImpl
import mx.com.dradatro.bancadigital.safetynet.observables.SafetyNetProvider
import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment.SavingsDreamsActivity
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker as DollarsTrackerImpl
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.settings.presentation.view.custom.SettingCustomizeApp
import mx.com.dradatro.bancadigital.signup.presentation.ActivityOnBoardingPage
import mx.com.dradatro.bancadigital.token.presentation.TokenActivity
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bancadigital.utils.extensions.getStringResource
import mx.com.dradatro.bancadigital.virtualasistant.VirtualAsistantActivity
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils
import mx.com.dradatro.bancadigital.customization.shortcuts.ShortcutsActivity
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsAnalytics
import mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics.ShortcutsTracker
import mx.com.dradatro.bancadigital.profile.profileuser.ProfileUserActivity

class FragmentAccount : Fragment(), SafetyNetView2, ButtonsPagerAdapter.PagerListener, RecentNewsFragment.RecentNewsNavigator, AdapterAccountPromotions.OnPromotionActionListener {

    /**
     * Id that showAccount treats as the new-year case: it is chosen when the NewYearsEveString
     * preference is non-empty, and it opens ActivityOnBoardingPage instead of a tutorial overlay.
     */
    private val newYearsEveId = 2021
    /**
     * Account list adapter; showChecks replaces it with a new one built from the latest check
     * list. It stays null until the first showChecks call.
     */
    private var adapter: AdapterAccountPromotions? = null
    /**
     * Created in onViewCreated, so presenter?. calls made before then do nothing. The !! uses in
     * onPromotionSelected, onPromotionRemoved and executeLaunchPromotions assume the view has
     * already been created.
     */
    private var presenter: AccountsPresenter? = null
    /**
     * Holds the dialog most recently returned by showProgressDialog; hideLoading dismisses
     * whichever dialog this field holds at that moment.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * True while the Cuentas tab is the current view. Selecting any other product tab clears it,
     * and onResume and swipe-refresh set it again. showChecks reselects tab 0 only when it is
     * true, and the Cuentas branch of the tab listener reloads accounts only when it is false.
     */
    private var isActive = true
    /**
     * Preference key; when it holds true, applyYouthTheme swaps the status bar, toolbar and header
     * backgrounds.
     */
    private val themeKey = "themeTypeMode"
    /**
     * Request code that onActivityResult checks: any result with it logs a dashboard analytics
     * event, and a RESULT_OK result also refreshes the accounts.
     */
    private val movementsRequestCode = 431
    /**
     * Section that setItemsButtons reads from AccessButtonMenus. onOrderUpdated needs its id to
     * save a new order, so setItemsButtons must have run first or the !! there throws.
     */
    private var itemButtonList: MenuSection? = null
    /**
     * Flat, ordered copy of the section's buttons, hidden and unavailable ones included.
     * onOrderUpdated writes reordered buttons back into the slots that the shown buttons occupy,
     * then saves the whole list.
     */
    private val itemButtons: MutableList<ItemButtonUbication> = ArrayList()
    /**
     * Pager adapter; each setItemsButtons call replaces it with a new one. refreshOptionsAdapter
     * and the delayed edit-mode restore dereference it with !!.
     */
    var adapterVP: ButtonsPagerAdapter? = null
        private set
    /**
     * onActivityResult sets this after starting its own refresh. The next onResume then skips its
     * refresh once and clears the flag, so one return does not trigger two loads.
     */
    private var returningFromActivity = false
    /**
     * Stored by showResult and read by showChecks to overwrite the available balance and CLABE of
     * credit accounts. While it is null, showChecks leaves the accounts untouched.
     */
    private var quantityAvailable: QuantityAvailable? = null
    /**
     * Written only by the button pager's page listener, and only while it is still negative, so it
     * keeps the first page selected after the view was created.
     */
    private var lastIndex = -1
    /**
     * Record last passed to showAccount. onTutorialPageChanged reads its content URL and folio
     * when a tutorial action needs them.
     */
    private var message: RealmRecord? = null
    /**
     * Tutorial helper. Its tutorialIdInt is the id that showAccount and handleTutorialTag set and
     * test, and it builds the RecentNewsFragment pages that those methods add.
     */
    private val pagesTutorial = PagesTutorial()
    /**
     * Assigned only in onBackRequested, whose six-second timer dismisses it; reading it before
     * that first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var tooltip: TooltipBuilder

    /**
     * Implemented by the host activity; onAttach picks it up, and prepareBonusDialog hands it the
     * finished dialog model.
     */
    interface BonusListener {
        fun showBonusDialog(data: BonusDialogModel)
    }

    /**
     * Both listeners are taken from the host in onAttach only when the activity implements the
     * matching interface; otherwise they stay null and the ?. calls do nothing.
     */
    private var bonusListener: BonusListener? = null
    private var balloonListener: BalloonPopListener? = null
    /**
     * showBirthdayOrAnniversary sets this to true for a birthday and false for an anniversary; a
     * tap on the celebration image passes the current value to the balloon listener.
     */
    var isBirthday = false
        private set
    /**
     * Set in showChecks to the account whose decrypted code equals
     * EnvelopesActivity.accountNumber. Readers check isInitialized, because when no account
     * matches the property is never set.
     */
    private lateinit var firstAccountFromList: AccountSummary
    /**
     * Host badge view, set in onAttach only when the activity implements NumberNotificationView;
     * any badge call made when it was never set throws.
     */
    private lateinit var listener: NumberNotificationView
    /**
     * Id-to-view map behind findCachedViewById; it is created lazily and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Built from the application context when the fragment object is created, so it is usable
     * before onAttach. It holds the feature flags, counters and tooltip state read throughout this
     * class.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

    /**
     * These getters go through findCachedViewById and a non-null cast on every access, so reading
     * them while the fragment has no view throws instead of returning null.
     */
    private val recyclerview: RecyclerView
        get() = findCachedViewById(ViewIds.recyclerview_account) as RecyclerView

    private val tabs: TabLayout
        get() = findCachedViewById(ViewIds.tabs_accounts) as TabLayout

    private val viewPagerButtons: WrapContentHeightViewPager
        get() = findCachedViewById(ViewIds.vp_options_buttons) as WrapContentHeightViewPager

    private val layoutEnableAddons: RelativeLayout
        get() = findCachedViewById(ViewIds.rl_btns) as RelativeLayout

    /**
     * Requests the presenter's SafetyNet check only when androidRunSafetyNet is set. The timestamp
     * is stored before the check is requested, whatever its outcome. For example, with a stored
     * time of 1,000,000,000,000 ms the check runs again once the clock reaches 1,002,592,000,000
     * ms.
     */
    private fun runSafetyNetIfDue() {
        if (sharedPreferences.getBoolean("androidRunSafetyNet", false)) {
            val date = sharedPreferences.getLong("safetyNetDate", 0L)
            if (date != 0L) {
                // Runs again once 30 days have passed since the last check
                if (date + 2592000000L <= System.currentTimeMillis()) {
                    val editor = sharedPreferences.edit()
                    editor.putLong("safetyNetDate", System.currentTimeMillis())
                    editor.apply()
                    presenter?.checkSafetyNet()
                }
            } else {
                // A stored 0 means no earlier check: the current time becomes the baseline and the
                // check runs at once.
                val editor = sharedPreferences.edit()
                editor.putLong("safetyNetDate", System.currentTimeMillis())
                editor.apply()
                presenter?.checkSafetyNet()
            }
        }
    }

    /**
     * Builds the bonus dialog model: the title, folio, priority and id come from the record, its
     * content URL becomes the alias, and fixed texts fill the UI part. The model is dropped if the
     * host is not a BonusListener.
     */
    private fun prepareBonusDialog(objMessage: RealmRecord) {
        val bonusData = BonusUIDataModel("¡Tenemos un regalo para ti!", "Descubrir", "Agita tu celular", "para descubrir el regalo.")
        val dialogModel = BonusDialogModel(objMessage.titulo, objMessage.numFolio, 12, objMessage.priority, 12, objMessage.idString, alias = objMessage.urlContenido, uiData = bonusData)
        bonusListener?.showBonusDialog(dialogModel)
    }

    /**
     * Called only when a birthday or anniversary matches. The click reports isBirthday as it
     * stands at tap time, which showBirthdayOrAnniversary sets right after this call.
     */
    private fun setupBalloonClick() {
        (findCachedViewById(ViewIds.iv_celebration) as ImageView).setOnClickListener {
            balloonListener?.onBalloonResult(isBirthday)
        }
    }

    /**
     * Shows the help tooltip above the video banking button only for gold clients who have no
     * linked video call, and only when that button is in the layout. The tooltip style follows
     * themePosition: 0 selects light, anything else dark.
     */
    private fun showGoldTooltip() {
        sharedPreferences.getBoolean("IS_GOLD_CLIENT", false).toString()
        if (sharedPreferences.getBoolean("IS_GOLD_CLIENT", false) && !sharedPreferences.getBoolean("LINKED_VIDEO_CALL", false)) {
            if (findCachedViewById(ViewIds.fab_video_banking) != null) {
                TooltipBuilder(findCachedViewById(ViewIds.fab_video_banking) as ShiftFloatingActionButton,
                    if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light
                    else R.style.sds_tooltip_info_dark)
                    .setCancelable(true)
                    .setDismissOnClick(false)
                    .setGravity(Gravity.TOP)
                    .setText("¿Necesitas ayuda?\nContacta a Tu Asesor.")
                    .show()
            }
        }
    }

    /**
     * On API 25 and up, replaces the launcher's dynamic shortcuts with Token, pay with QR, charge
     * with QR and one more entry. androidShowNewSendMoneyFlow (default true) picks send money for
     * that last entry, otherwise supermarket pay. The intents built here carry the
     * LOCATION_SHORTCUT action and, where set, a needLogin extra. Older versions are left
     * untouched.
     */
    private fun setupShortcuts() {
        val pagarCreditLabel: String
        CachedValueHolder.setValue("LP")
        val sEnviarPagarLabel: String
        val messageChargeWithQr: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = requireActivity().getSystemService(ShortcutManager::class.java)
            // Clearing first removes shortcuts kept from an earlier session; the final assignment
            // then publishes exactly the four built here.
            shortcutManager!!.removeAllDynamicShortcuts()
            val shortcutList = ArrayList<ShortcutInfo>()

            val intent = Intent(BadApplication.getAppContext(), TokenActivity::class.java)
            intent.action = "LOCATION_SHORTCUT"
            val shortcut = ShortcutInfo.Builder(requireActivity(), "shortcut2")
                .setShortLabel("Token")
                .setLongLabel("Token")
                .setIcon(Icon.createWithResource(requireActivity(), R.drawable.ic_token_shortcut))
                .setIntent(intent)
                .build()
            shortcutList.add(shortcut)

            val payWithQrIntent = Intent(context, EasyPayReadQRActivity::class.java)
            val qrBundle = Bundle()
            qrBundle.putInt("tipoQR", 0)
            qrBundle.putBoolean("needLogin", true)
            payWithQrIntent.action = "LOCATION_SHORTCUT"
            payWithQrIntent.putExtras(qrBundle)

            val sPagarQr = "shortcutPagarQR"

            pagarCreditLabel = "Pagar con QR"
            messageChargeWithQr = "Pagar con QR"

            val scPagarQr = ShortcutInfo.Builder(requireActivity(), sPagarQr)
                .setShortLabel(pagarCreditLabel)
                .setLongLabel(messageChargeWithQr)
                .setIcon(Icon.createWithResource(requireActivity(), R.drawable.ic_pagar_qr_shortcut))
                .setIntent(payWithQrIntent)
                .build()
            shortcutList.add(scPagarQr)

            val cobrarQrIntent = ReceiverMoneyQRActivity.createIntent(requireActivity(), isShortcut = true)

            val sCobrarQr = "shortcutCobrarQR"
            val messageSendAndPayTitle = getStringResource(R.string.toolbar_title_charge_qr)
            val messageChargeWithQrTitle = getStringResource(R.string.toolbar_title_charge_qr)

            val scCobrarQr = ShortcutInfo.Builder(activity, sCobrarQr)
                .setShortLabel(messageSendAndPayTitle)
                .setLongLabel(messageChargeWithQrTitle)
                .setIcon(Icon.createWithResource(activity, R.drawable.ic_cobrar_qr_shortcut))
                .setIntent(cobrarQrIntent)
                .build()
            shortcutList.add(scCobrarQr)

            // The default is true, so the send-money shortcut is built unless the preference is
            // stored as false.
            if (sharedPreferences.getBoolean("androidShowNewSendMoneyFlow", true)) {
                val sendMoneyShortcutIntent = Intent(context, NewSendMoneyActivity::class.java)
                val sendMoneyShortcutBundle = Bundle()
                sendMoneyShortcutBundle.putBoolean("comeFromShortcut", true)
                sendMoneyShortcutBundle.putBoolean("needLogin", true)
                sendMoneyShortcutIntent.action = "LOCATION_SHORTCUT"
                sendMoneyShortcutIntent.putExtras(sendMoneyShortcutBundle)

                val sSendMoney = "shortcutSendMOney"
                sEnviarPagarLabel = getString(R.string.menu_send_title)
                val messageChargeWithQrSendTitle = getString(R.string.menu_send_title)

                val scSendMoney = ShortcutInfo.Builder(requireActivity(), sSendMoney)
                    .setShortLabel(sEnviarPagarLabel)
                    .setLongLabel(messageChargeWithQrSendTitle)
                    .setIcon(Icon.createWithResource(requireActivity(), R.drawable.ic_send_mopney))
                    .setIntent(sendMoneyShortcutIntent)
                    .build()
                shortcutList.add(scSendMoney)
            } else {
                val paySupermarketIntent = Intent(context, EasyPayReadQRActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("comeFromShortcut", true)
                bundle.putBoolean("needLogin", true)
                bundle.putString("Origen", SuperMarketTracker.getOrigin())
                paySupermarketIntent.action = "LOCATION_SHORTCUT"
                paySupermarketIntent.putExtras(bundle)

                val sPagarSupermarket = "shortcutPagarSupermarket"
                val messageSupermarketTitle = getString(R.string.menu_pay_commerce_)
                val messageSupermarketLabel = getString(R.string.menu_pay_commerce_)

                val scPagarSupermarket = ShortcutInfo.Builder(requireActivity(), sPagarSupermarket)
                    .setShortLabel(messageSupermarketLabel)
                    .setLongLabel(messageSupermarketTitle)
                    .setIcon(Icon.createWithResource(requireActivity(), R.drawable.supermarket_short))
                    .setIntent(paySupermarketIntent)
                    .build()
                shortcutList.add(scPagarSupermarket)
            }

            // Publishes the four shortcuts at once; ShortcutManager throws
            // IllegalArgumentException if a list ever exceeds the launcher's dynamic-shortcut
            // limit.
            shortcutManager.dynamicShortcuts = shortcutList
        }
    }

    /**
     * onViewCreated posts this 200 ms later, so the notification load starts after the rest of the
     * view setup.
     */
    private fun refreshPresenterData() {
        presenter?.loadNotifications()
    }

    /**
     * Shakes the celebration image and clears the animation 3 s later. The null check covers a
     * view destroyed in the meantime, because findCachedViewById returns null once the fragment
     * has no view.
     */
    private fun playBirthdayAnimation() {
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake_card)
        (findCachedViewById(ViewIds.iv_celebration) as ImageView).startAnimation(shake)
        Handler().postDelayed({
            if (findCachedViewById(ViewIds.iv_celebration) != null) {
                (findCachedViewById(ViewIds.iv_celebration) as ImageView).clearAnimation()
            }
        }, 3000)
    }

    /**
     * Clears the whole task and makes LandingActivity its new root, so the back button cannot
     * return to the dashboard. The service-unavailable dialog in showCancel uses this.
     */
    private fun openLanding() {
        val intent = Intent(context, LandingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Reads the stored login with id 0 from Realm, blocking the calling thread, which is the main
     * thread when onViewCreated calls this. Dates are compared on characters 5 to 9, so each must
     * be at least ten characters long in yyyy-MM-dd form. A birthday takes precedence over an
     * anniversary.
     */
    private fun showBirthdayOrAnniversary() {
        val realm = RealmManager.getRealm()
        val logIn = LogInRealmDataSource(realm).findById(0L).toBlocking().first() as LogIn
        realm.close()

        val brit = logIn.birthDate
        val regis = logIn.registerDate
        val currentDate = Utils.getCurrentDate()

        // Compares month and day (yyyy-MM-dd) against today
        if (!logIn.birthDate.isNullOrEmpty() && brit.substring(5, 10) == currentDate.substring(5, 10)) {
            setupBalloonClick()
            (findCachedViewById(ViewIds.iv_celebration) as ImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_birthday))
            playBirthdayAnimation()
            isBirthday = true
        } else if (!logIn.registerDate.isNullOrEmpty() && regis.substring(5, 10) == currentDate.substring(5, 10)) {
            // An anniversary counts only from the first full year: registered on 2019-04-12 and
            // viewed on 2020-04-12 gives 1 > 0, so the icon shows; on the registration day itself
            // the difference is 0 and nothing happens.
            if (currentDate.substring(0, 4).trim { it <= ' ' }.toInt() - regis.substring(0, 4).trim { it <= ' ' }.toInt() > 0) {
                setupBalloonClick()
                (findCachedViewById(ViewIds.iv_celebration) as ImageView).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_anniversary))
                playBirthdayAnimation()
                isBirthday = false
                return
            }
            return
        }
    }

    /**
     * Shows the video banking button for gold clients and hides it otherwise. Callers run this
     * after 300 ms delays, so the null checks cover a view that has been destroyed in the
     * meantime.
     */
    private fun updateShiftButton() {
        sharedPreferences.getBoolean("IS_GOLD_CLIENT", false).toString()

        if (sharedPreferences.getBoolean("IS_GOLD_CLIENT", false)) {
            if (findCachedViewById(ViewIds.fab_video_banking) != null) {
                (findCachedViewById(ViewIds.fab_video_banking) as ShiftFloatingActionButton).show()
            }
        } else {
            if (findCachedViewById(ViewIds.fab_video_banking) != null) {
                (findCachedViewById(ViewIds.fab_video_banking) as ShiftFloatingActionButton).hide()
            }
        }
    }

    /**
     * Only caches the value. It affects credit balances only if it arrives before the next
     * showChecks call.
     */
    override fun showResult(quantityAvailable: QuantityAvailable) {
        this.quantityAvailable = quantityAvailable
    }

    /**
     * Acts only while showRateDialog is true. For type 1 it clears the flag and shows the rating
     * bottom sheet; for type 2 it starts the platform review flow and leaves the flag set; any
     * other type does nothing. androidTypeRate is stored as a Long and defaults to 1.
     */
    fun showRateDialogIfNeeded() {
        if (sharedPreferences.getBoolean("showRateDialog", false)) {
            val typeRate = sharedPreferences.getLong("androidTypeRate", 1).toInt()
            val editor = sharedPreferences.edit()
            if (typeRate == 1) {
                editor.putBoolean("showRateDialog", false)
                editor.apply()
                editor.commit()
                val bottomSheetDialogFragment = TooltipBottomSheetDialog(object : TooltipBottomSheetDialog.Listener {
                    override fun onCloseClicked(dialogFragment: BottomSheetDialogFragment) {
                        dialogFragment.dismissAllowingStateLoss()

                        // Closing the sheet adds one to showRate and stores lastShow in
                        // milliseconds.
                        val showRate = sharedPreferences.getInt("showRate", 0) + 1

                        editor.putLong("lastShow", System.currentTimeMillis())
                        editor.apply()
                        editor.commit()

                        editor.putInt("showRate", showRate)
                        editor.apply()
                        editor.commit()
                    }

                    override fun onContinueClicked() {
                        val appPackageName = context!!.packageName
                        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        editor.putInt("showRate", 4)
                        editor.apply()
                        editor.commit()
                    }
                })
                val bundle = Bundle()
                bundle.putBoolean("isQualification", true)
                bottomSheetDialogFragment.arguments = bundle
                bottomSheetDialogFragment.show(requireActivity().supportFragmentManager, bottomSheetDialogFragment.tag)
            } else if (typeRate == 2) {
                requireActivity().let { Utils.requestReview(it) }
            }
        }
    }

    /**
     * Forwards the count to the host's badge; this throws if onAttach found no
     * NumberNotificationView.
     */
    fun sendNotificationCount(quantity: Int) {
        listener.paintNumberNotification(quantity)
    }

    /**
     * Passes the option id and the activity to a new ClsItemClickListener; the fragment keeps no
     * reference to it.
     */
    override fun onButtonSelected(idStrOption: String) {
        ClsItemClickListener(idStrOption, null, requireActivity())
    }

    /**
     * Asks the presenter for the product behind the promotion's registration code.
     */
    override fun onPromotionSelected(promotions: CardPromotion) {
        presenter!!.requestProduct(promotions.registrationCode)
    }

    /**
     * RecentNewsNavigator callback, which handleTutorialTag also calls directly when it built no
     * fragment. The operations tooltip shows at most three times: the counter starts at 0, the
     * tooltip shows while the counter is at most 2, and each showing adds 1. Tapping the
     * operations icon jumps the counter to 3. After 300 ms the video button and gold tooltip are
     * checked again.
     */
    override fun onBackRequested() {
        if (sharedPreferences.getInt("ViewToolTipOperations22", 0) <= 2) {
            if (tutorialShown!!) {
                tooltip = TooltipBuilder(findCachedViewById(ViewIds.iv_operations_tooltip) as ImageView,
                    if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light
                    else R.style.sds_tooltip_info_dark)

                tooltip.setCancelable(true)
                    .setDismissOnClick(false)
                    .setText("Encuentra las operaciones \nque más haces a un clic.")
                    .show()

                // Six-second timer whose only job is to dismiss the tooltip; onTick does nothing.
                object : CountDownTimer(6000L, 1000L) {
                    override fun onTick(p0: Long) {}
                    override fun onFinish() {
                        tooltip.dismiss()
                    }
                }.start()

                val editor = sharedPreferences.edit()
                editor.putInt("ViewToolTipOperations22", sharedPreferences.getInt("ViewToolTipOperations22", 0) + 1)
                editor.apply()
            }
        }

        Handler().postDelayed({
            updateShiftButton()
            showGoldTooltip()
        }, 300)
    }

    /**
     * Rebuilds the dashboard button pager from the DASHBOARD_ACCOUNTS section. Preference flags
     * set which buttons are available and visible, the shown buttons are cut into pages, and on
     * the first page the phone and account send buttons are merged into one send-money button when
     * the new flow is on. With wasInteractive, the pager returns to the page being edited and
     * re-enters edit mode.
     */
    fun setItemsButtons(wasInteractive: Boolean) {
        var item: ItemButtonUbication
        var item1 = ItemButtonUbication()
        itemButtonList = AccessButtonMenus().findSection("DASHBOARD_ACCOUNTS")
        itemButtons.clear()
        if (itemButtonList != null) {
            itemButtons.addAll(itemButtonList!!.lstButtons)
        }

        val sections = ArrayList<MutableList<ItemButtonUbication>>()
        var section = ArrayList<ItemButtonUbication>()

        for (element in itemButtons.indices) {
            // param and est are this pass's availability and visibility. The payroll button
            // overrides them only locally. The credit and dollar buttons are changed on the item
            // itself, and onOrderUpdated later saves those changes.
            var param = itemButtons[element].isAvailable
            var est = itemButtons[element].isVisible

            if (itemButtons[element].description == "menu_send_payroll_") {
                param = sharedPreferences.getBoolean("hasPayroll2020", false)
                est = itemButtons[element].isVisible && param
            }

            if (itemButtons[element].description == "menu_pay_credits_own_") {
                itemButtons[element].setAvailable(sharedPreferences.getBoolean("hasCredit", false))
                if (itemButtons[element].isVisible) {
                    itemButtons[element].setVisible(itemButtons[element].isAvailable)
                }
            }

            if (itemButtons[element].description == "menu_buy_cashdollar") {
                itemButtons[element].setAvailable(sharedPreferences.getBoolean("flagN4", false))
                if (itemButtons[element].isVisible) {
                    itemButtons[element].setVisible(itemButtons[element].isAvailable)
                }
            }

            if (itemButtons[element].description == "menu_received_sell_cashdollar") {
                itemButtons[element].setAvailable(sharedPreferences.getBoolean("flagN4", false))
                if (itemButtons[element].isVisible) {
                    itemButtons[element].setVisible(itemButtons[element].isAvailable)
                }
            }

            if (est && param) {
                section.add(itemButtons[element])
            }

            // Buttons are grouped in pages of four
            if (section.size == 4 || (section.size > 0 && element == itemButtons.size - 1)) {
                // Example: six shown buttons close a page of four at the fourth shown button and a
                // page of two at the last index, even when the last item is hidden. With no shown
                // buttons, sections stays empty.
                sections.add(section)
                section = ArrayList()
            }
        }

        // The merge only looks at the first page; send buttons on later pages stay as they are.
        if (sections.isNotEmpty()) {
            if (sharedPreferences.getBoolean("androidShowNewSendMoneyFlow", true)) {
                var removeAux = true
                var index = 0
                // Only the first phone or account button builds the replacement, at that button's
                // index. For example, [phone, account, pay, buy] becomes [money, phone, account,
                // pay, buy] after the insert and [money, pay, buy] after the removal.
                for ((counter, button) in sections[0].withIndex()) {
                    if ((button.description == "menu_send_phone_" || button.description == "menu_send_account_") && removeAux) {
                        item = ItemButtonUbication()
                            .withAvailable(true)
                            .withImageId("sds_icons_a_una_cuenta")
                            .withDescription("menu_send_money_")
                            .withColorId("sds_color_secondary1|sds_color_secondary1_dark")
                            .withVisible(button.isVisible).withViewType(button.viewType)
                        index = counter
                        item1 = item
                        removeAux = false
                    }
                }
                // If item1 still has the blank default description, no send button was found and
                // nothing is inserted.
                if (item1.description.isNullOrEmpty()) {
                } else {
                    // The new button is inserted before the old one, so the page can briefly hold
                    // five; the phone and account buttons are removed afterwards.
                    sections[0].add(index, item1)
                }
                sections[0].removeAll { it.description == "menu_send_phone_" || it.description == "menu_send_account_" }
            } else {
                // With the old flow, the first page drops any menu_send_money_ button and keeps
                // the separate phone and account buttons.
                sections[0].removeAll { it.description == "menu_send_money_" }
            }
        }

        // Taken before the new adapter is set, because the new adapter moves the pager back to its
        // first page.
        val auxIndex = viewPagerButtons.currentItem
        adapterVP = ButtonsPagerAdapter(context, sections, this, viewPagerButtons).apply {
            notifyDataSetChanged()
        }
        viewPagerButtons.adapter = adapterVP
        layoutEnableAddons.visibility = View.GONE
        viewPagerButtons.setPagingEnabled(true)
        // The enable-addons layout shows only when there are no pages, and the pager only when
        // there is at least one.
        layoutEnableAddons.visibility = if (sections.size == 0) View.VISIBLE else View.GONE
        viewPagerButtons.visibility = if (sections.size > 0) View.VISIBLE else View.GONE

        // Paging stays locked while the page is restored. After 200 ms the old page is reselected,
        // or the one before it if the old index is now past the end; for example, page 2 with only
        // two pages left becomes page 1. Another 200 ms later, edit mode is switched on for that
        // page's list.
        if (wasInteractive && sections.size > 0) {
            viewPagerButtons.setPagingEnabled(false)
            Handler().postDelayed({
                try {
                    viewPagerButtons.currentItem = if (auxIndex < sections.size) auxIndex else auxIndex - 1
                } catch (e: NullPointerException) {
                }
                Handler().postDelayed({ adapterVP!!.setEditMode(adapterVP!!.getRecyclerView(viewPagerButtons.currentItem), true, 0, 0) }, 200)
            }, 200)
        }
    }

    /**
     * Receives the tutorial page's action index. Index 0 opens the screen tied to
     * PagesTutorial.tutorialId; 1 and 2 ask the host NavigationButtonActivity for fragment 5,
     * without and with the second argument. The !! on the id and the cast of the host throw if the
     * id was never set or the host is a different activity.
     */
    override fun onTutorialPageChanged(index: Int) {
        CachedValueHolder.setValue("NF")
        when (index) {
            0 -> {
                val tutorialId = PagesTutorial.tutorialId!!.toInt()
                when (tutorialId) {
                    PagesTutorial.EnumData.TRASPASO_BAZ.idTutorial,
                    PagesTutorial.EnumData.ENVIO_SPEI.idTutorial -> {
                        startActivity(Intent(requireActivity(), SendAccountActivity::class.java))
                    }
                    PagesTutorial.EnumData.COMPRA_TIEMPO_AIRE.idTutorial -> {
                        startActivity(Intent(requireActivity(), AirTimeActivity::class.java))
                    }
                    PagesTutorial.EnumData.PAGAR_SERVICIO.idTutorial -> {
                        startActivity(Intent(requireActivity(), PayServiceActivity::class.java))
                    }
                    PagesTutorial.EnumData.PAGO_BONO_CREDITO.idTutorial,
                    PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial -> {
                        startActivity(Intent(requireActivity(), PayCreditOwnActivity::class.java))
                    }
                    PagesTutorial.EnumData.COBRAR_ENVIO_REMESA.idTutorial -> {
                        startActivity(Intent(requireActivity(), RemesasActivity::class.java))
                    }
                    PagesTutorial.EnumData.HOLD_ME.idTutorial -> {
                        val intent = Intent(requireActivity(), HoldMeActivity::class.java)
                        requireActivity().startActivity(intent)
                    }
                    PagesTutorial.EnumData.STANDARDIZATION.idTutorial -> {
                        // Passes the stored record's content URL as URL_INFO; it is null if
                        // showAccount has not stored a record.
                        val titleUrl = message?.urlContenido
                        val intent = Intent(requireActivity(), CollectionCampaingActivity::class.java)
                        val bundle = Bundle()
                        intent.putExtra("URL_INFO", message?.urlContenido ?: titleUrl)
                        bundle.putBoolean("FROM_NOTIFICATION", true)
                        intent.putExtras(bundle)
                        requireActivity().startActivity(intent)
                    }
                    PagesTutorial.EnumData.REGULARIZATION.idTutorial,
                    PagesTutorial.EnumData.LIQUIDATION.idTutorial -> {
                        val intent = Intent(context, PaymentPlantsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_NOTIFICATION", true)
                        intent.putExtras(bundle)
                        requireActivity().startActivity(intent)
                    }
                    PagesTutorial.EnumData.LIQUIDATION.idTutorial -> {
                        val intent = Intent(requireActivity(), PaymentPlantsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_NOTIFICATION", true)
                        bundle.putInt("TYPE_LIQUIDATION", message!!.numFolio.toInt())
                        intent.putExtras(bundle)
                        requireActivity().startActivity(intent)
                    }
                    PagesTutorial.EnumData.CONSULTA_MOVIMIENTO.idTutorial -> {
                        // Performs a click on the number view of the first list row, which must be
                        // bound as ViewAccountOthers. If that row is not laid out, nothing
                        // happens.
                        if (recyclerview.findViewHolderForAdapterPosition(0) != null) {
                            (recyclerview.findViewHolderForAdapterPosition(0) as AdapterAccountPromotions.ViewAccountOthers)
                                .numberView.performClick()
                        }
                    }
                    PagesTutorial.EnumData.SOBRES.idTutorial -> {
                        // Opens the envelope list for the account matched in showChecks, with
                        // request code 555, so a RESULT_OK return refreshes the accounts in
                        // onActivityResult. If no account matched, only the analytics event is
                        // sent.
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_48, "", "", "")
                        if (this::firstAccountFromList.isInitialized) {
                            val sobresIntent = Intent(context, EnvelopeListActivity::class.java)
                            sobresIntent.putExtra("ACCOUNT_BALANCE_M", firstAccountFromList.ammount.toDouble())
                            sobresIntent.putExtra("ACCOUNT_NUMBER", AesBase64Cipher.decryptTrimmed(EnvelopesActivity.accountNumber))
                            sobresIntent.putExtra("ACCOUNT_DESC", EnvelopesActivity.accountAlias)
                            startActivityForResult(sobresIntent, 555)
                        }
                    }
                    PagesTutorial.EnumData.PERSONALIZACION.idTutorial -> {
                        val pushIntent = Intent(requireActivity(), SettingCustomizeApp::class.java)
                        pushIntent.putExtra("TO_CUSTOM_THEME", true)
                        requireActivity().startActivity(pushIntent)
                    }
                    else -> {
                        // Fallback: a statusLCR of 1 opens credit payment; otherwise the savings
                        // goal screen opens for the matched account. If neither applies, the id is
                        // sent to Crashlytics as a non-fatal report.
                        val llamarCredimax = sharedPreferences.getInt("statusLCR", 0) == 1
                        if (llamarCredimax) {
                            startActivity(Intent(requireActivity(), PayCreditOwnActivity::class.java))
                        } else if (this::firstAccountFromList.isInitialized) {
                            val intent = Intent(activity, SavingsDreamsActivity::class.java)
                            intent.putExtra("savingsDreamforAccount", true)
                            intent.putExtra("a", firstAccountFromList.alias)
                            intent.putExtra("monto", firstAccountFromList.ammount.toDouble().toString())
                            intent.putExtra("nCuenta", firstAccountFromList.code)
                            startActivity(intent)
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(Throwable("Error tutorial$tutorialId"))
                        }
                    }
                }
            }
            1 -> {
                // Indexes 1 and 2 cast the host to NavigationButtonActivity and differ only in the
                // second argument to showFragment.
                val intent = requireActivity() as NavigationButtonActivity
                intent.showFragment(5, null)
            }
            2 -> {
                val intent = requireActivity() as NavigationButtonActivity
                intent.showFragment(5, 5)
            }
        }
    }

    /**
     * Has an effect only when themeKey is true. It restyles the status bar, the toolbar and the
     * header, all of which must exist in the inflated layout.
     */
    fun applyYouthTheme() {
        if (sharedPreferences.getBoolean(themeKey, false)) {
            Utils.setTransparentStatusBar(requireActivity(), R.drawable.background_color_jovenes_statusbar)
            (findCachedViewById(ViewIds.toolbar_accounts) as Toolbar).setBackgroundResource(R.drawable.background_color_jovenes)
            (findCachedViewById(ViewIds.rl_header) as RelativeLayout).setBackgroundResource(R.drawable.img_burbujas_jovenes)
        }
    }

    /**
     * Keeps the first tab and replaces the rest with the given titles. Removing index 1 each time
     * works because every removal shifts the next tab down: with four tabs the loop runs three
     * times and leaves only tab 0. An empty list leaves just the first tab.
     */
    override fun showMessages(titleTab: List<String>) {
        if (tabs.tabCount > 1) {
            for (x in 1 until tabs.tabCount) {
                tabs.removeTabAt(1)
            }
        }
        for (tabTitle in titleTab) {
            tabs.addTab(tabs.newTab().setText(tabTitle))
        }
    }

    override fun hideLoading() {
        progressDialog?.dismissLoading()
    }

    /** The accounts are being reloaded from the server. */
    override fun showSuccess() {
        showProgressDialog()
    }

    /**
     * Skipped while the fragment has no FragmentManager, which is the case for callbacks that
     * arrive after it was detached. The dialog goes on the activity's manager.
     */
    fun showProgressDialog() {
        if (fragmentManager != null) {
            progressDialog = LoadingDialogFragment.showLoading(requireActivity().supportFragmentManager)
        }
    }

    /**
     * Replaces the loading dialog with a service-unavailable alert; both accepting and cancelling
     * go to the landing screen. Exceptions thrown while building or showing the alert, such as
     * those caused by a finishing activity, are caught and ignored.
     */
    override fun showCancel() {
        hideLoading()
        try {
            AlertDialog.Builder(requireActivity(),
                if (BadApplication.themePosition == 0) android.R.style.Theme_Material_Light_Dialog
                else android.R.style.Theme_Material_Dialog)
                .setTitle(R.string.app_name)
                .setMessage("Servicio no disponible, Intenta más tarde.")
                .setPositiveButton(R.string.btn_accept) { _, _ -> openLanding() }
                .setOnCancelListener { openLanding() }
                .create().show()
        } catch (exception: Exception) { }
    }

    /**
     * Logs the card close using the promotion key, which must not be null, then tells the
     * presenter to update that product.
     */
    override fun onPromotionRemoved(promotions: CardPromotion) {
        NotificationsTracker(requireContext()).trackAvailableProductEvent(AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_CARD_CLOSE, promotions.promotionKey!!)
        presenter!!.updateProduct(promotions.registrationCode)
    }

    /**
     * Builds a new interactor, repository and provider on every call, using the current context.
     */
    override fun getInteractor(): SafetyNetInteractor {
        return SafetyNetInteractorImpl(SafetyNetRepositoryImpl(SafetyNetProvider(requireContext())))
    }

    /**
     * Main data callback. It stops the refresh spinner and loading dialog, patches credit
     * accounts, updates the badge with stored notifications plus pending CoDi items, and rebuilds
     * the button pager, saving default sections the first time. It then resets the list adapter,
     * finds the envelope account, handles the push id, and finally may offer fingerprint login and
     * the rating prompt.
     */
    override fun showChecks(accounts: List<SafetyNetCheck>) {
        (findCachedViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout?)?.isRefreshing = false
        hideLoading()

        if (quantityAvailable != null) {
            for (data in accounts) {
                // Only AccountSummary credit entries whose calificador is "1", "2", "17" or "21"
                // get the CLABE. For "2" the available balance comes from availablePersonal and
                // for "17" from availableTaz; the !! throws when that amount is null.
                if ((data is AccountSummary) && data.type == TypeAccount.ACCOUNTS_CREDITO.value) {
                    when (data.calificador) {
                        "1", "2", "17", "21" -> {
                            if (data.calificador == "2") {
                                data.setSaldoDisponible(quantityAvailable?.quantity?.availablePersonal!!.toString())
                            }
                            if (data.calificador == "17") {
                                data.setSaldoDisponible(quantityAvailable?.quantity?.availableTaz!!.toString())
                            }
                            data.setCuentaCLABE(quantityAvailable?.quantity?.credimaxClabe)
                        }
                    }
                }
            }
        }

        sendNotificationCount(sharedPreferences.getInt("numbersNotifications", 0) + CoDiUtils().getPendingCount())

        try {
            // KEY_PARAM_IS_UPDATE_MENU_CHARGE_PAY records that default sections were saved once.
            // If no sections exist or the flag is false, saveSections writes them first and the
            // flag is then set.
            if (AccessButtonMenus().getSections().size != 0 && getDefaultPreferences().getBoolean("KEY_PARAM_IS_UPDATE_MENU_CHARGE_PAY", false)) {
                setItemsButtons(false)
                println("se  inicia proceso de no descarga")
            } else {
                AccessButtonMenus().saveSections()
                setItemsButtons(false)
                val edit = getDefaultPreferences().edit()
                edit.putBoolean("KEY_PARAM_IS_UPDATE_MENU_CHARGE_PAY", true)
                edit.apply()
                println("se  inicia proceso de carga")
            }

            // Selecting the tab that is already selected only triggers onTabReselected. Because
            // isActive is true here, the Cuentas branch would not load again in either case.
            if (accounts.isNotEmpty() && isActive) {
                tabs.getTabAt(0)!!.select()
            }
            // A new adapter is built on every call, so the list shows exactly the checks from this
            // callback.
            adapter = AdapterAccountPromotions(accounts, requireContext(), requireActivity(), this)
            recyclerview.adapter = adapter
            adapter!!.notifyDataSetChanged()

            try {
                // Takes the first AccountSummary whose decrypted code matches the envelope account
                // number. With no match, [0] throws, and the catch leaves firstAccountFromList as
                // it was.
                firstAccountFromList = accounts.filter { check -> (check is AccountSummary) && AesBase64Cipher.decryptTrimmed(check.code) == EnvelopesActivity.accountNumber }[0] as AccountSummary
            } catch (exception: Exception) { exception.printStackTrace() }

            BadApplication.stopTrace()

            // needUpdatePushId comes first. Token renewal runs only when needRenewToken122020
            // (default true) and androidRequestRenewPush2020 (default false) are both true.
            if (sharedPreferences.getBoolean("needUpdatePushId", false)) {
                presenter?.sendPushId()
            } else if (sharedPreferences.getBoolean("needRenewToken122020", true) && sharedPreferences.getBoolean("androidRequestRenewPush2020", false)) {
                presenter?.renewFirebaseToken()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // The fingerprint offer needs API 23 or later, a context, available biometrics and an
        // empty stored preference. Each button stores its answer through
        // saveFingerPrintVisibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            if (Utils.isBiometricAvailable(requireContext())) {
                if (Utils.isFingerPrintPrefEmpty(requireContext())) {
                    Utils.showAlertDialog(requireActivity(),
                        "", "Inicia sesión rápidamente con tu huella digital",
                        "Aceptar", DialogInterface.OnClickListener { _, _ -> Utils.saveFingerPrintVisibility(true, requireContext())
                    }, "Cancelar", DialogInterface.OnClickListener { _, _ -> Utils.saveFingerPrintVisibility(false, requireContext())
                    }, null)
                }
            }
        }

        showRateDialogIfNeeded()
    }

    /**
     * movementsRequestCode logs analytics whatever the result. A RESULT_OK from 777 reloads
     * promotions and accounts; a RESULT_OK from movementsRequestCode or 555 reloads accounts. Each
     * reload sets returningFromActivity so that onResume does not start a second one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == movementsRequestCode) {
            DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_12)
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            returningFromActivity = true
            showProgressDialog()
            executeLaunchPromotions()
            presenter?.refreshAccounts()
        }
        if (resultCode == Activity.RESULT_OK && (requestCode == movementsRequestCode || requestCode == 555)) {
            returningFromActivity = true
            showProgressDialog()
            presenter?.refreshAccounts()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NumberNotificationView) { listener = context }
        if (context is BalloonPopListener) { balloonListener = context }
        if (context is BonusListener) { bonusListener = context }
    }

    /**
     * If no tutorial overlay is attached, sets reloadPending, which stops the next newInstance
     * from overwriting tutorialShown.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (requireActivity().supportFragmentManager.findFragmentByTag(RecentNewsFragment.getLogTag()) == null) {
            reloadPending = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_accounts_v2, container, false)
    }

    /**
     * Presenter subscriptions are cancelled only when the fragment itself is destroyed, not when
     * its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancelSubscriptions()
    }

    /**
     * Refreshes stale data unless onActivityResult has just done so, then shows the greeting. If
     * the stored shortcut flow id has no matching seen flag, it opens a bottom sheet naming that
     * operation. Finally, it rebuilds the button pager when stored sections exist.
     */
    override fun onResume() {
        super.onResume()
        isActive = true
        if (!returningFromActivity) {
            showProgressDialog()
            presenter?.refreshIfStale()
        } else {
            returningFromActivity = false
        }
        presenter?.showGreeting()

        // && binds tighter than ||, so each line pairs one flow id with its own flag. For example,
        // shortcutIdFlow 3 with showButtonShortcut_sendPhone unset matches the third line.
        if (!sharedPreferences.getBoolean("showButtonShortcut_sendAccount", false) && sharedPreferences.getInt("shortcutIdFlow", 0) == 2 ||
            !sharedPreferences.getBoolean("showButtonShortcut_creditcardpay", false) && sharedPreferences.getInt("shortcutIdFlow", 0) == 1 ||
            !sharedPreferences.getBoolean("showButtonShortcut_sendPhone", false) && sharedPreferences.getInt("shortcutIdFlow", 0) == 3 ||
            !sharedPreferences.getBoolean("showButtonShortcut_airTime", false) && sharedPreferences.getInt("shortcutIdFlow", 0) == 17
        ) {

            val bottomSheetDialogFragment = TooltipBottomSheetDialog()
            val bundle = Bundle()
            val title: String
            // Only ids 2, 1, 3 and 17 get past the check above, so the final else always means 17
            // and names air time.
            title = if (sharedPreferences.getInt("shortcutIdFlow", 0) == 2) {
                getString(R.string.title_recent_create_new_sc, "envío a cuenta")
            } else if (sharedPreferences.getInt("shortcutIdFlow", 0) == 3) {
                getString(R.string.title_recent_create_new_sc, "envío a celular")
            } else if (sharedPreferences.getInt("shortcutIdFlow", 0) == 1) {
                getString(R.string.title_recent_create_new_sc, "pago TDC")
            } else {
                getString(R.string.title_recent_create_new_sc, "tiempo aire")
            }
            bundle.putString("titleTooltip", title)
            bundle.putString("subtitleTooltip", getString(R.string.message_recent_create_new_sc))
            bundle.putBoolean("IsFromShorcut", true)
            bottomSheetDialogFragment.arguments = bundle
            bottomSheetDialogFragment.show(requireActivity().supportFragmentManager, bottomSheetDialogFragment.tag)
        }

        if (AccessButtonMenus().getSections().size > 0) {
            setItemsButtons(false)
        }
    }

    /**
     * The layout manager and presenter must exist before initialize is called. The tab styling
     * reads the tab strip's child views, and the tab listener loads data according to the selected
     * tab's text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary1, 0)

        applyYouthTheme()

        val display = DisplayMetrics()
        requireActivity().windowManager?.defaultDisplay?.getMetrics(display)
        val screenWidth = display.widthPixels
        val screenRatio = screenWidth / 2
        setHasOptionsMenu(false)
        recyclerview.layoutManager = LinearLayoutManager(requireContext())
        // The presenter is created here rather than in onCreate, so each new view gets a new
        // presenter.
        presenter = AccountsPresenterImpl(this, SessionDataRepositoryImpl(), requireActivity())
        runSafetyNetIfDue()
        setupShortcuts()
        presenter!!.initialize()

        // Reaches into TabLayout's own view tree: child 0 is the strip, its child 0 is the first
        // tab, and that tab's child 1 is taken as its label. A tab view with a different structure
        // makes these casts throw.
        val textViewCuentas = ((tabs.getChildAt(0) as ViewGroup).getChildAt(0) as LinearLayout).getChildAt(1) as TextView
        textViewCuentas.setTypeface(textViewCuentas.typeface, Typeface.BOLD)
        textViewCuentas.setTextColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3))

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Bolds the selected tab's label and resets every other label. The colours depend
                // on themePosition.
                for (i in 0 until (tabs.getChildAt(0) as ViewGroup).childCount) {
                    val tabAux = (tabs.getChildAt(0) as ViewGroup).getChildAt(i) as LinearLayout
                    val tabTextView = tabAux.getChildAt(1) as TextView
                    if (i == tab.position) {
                        tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)
                        tabTextView.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3))
                    } else {
                        tabTextView.setTypeface(null)
                        tabTextView.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal))
                    }
                }

                // Tabs are matched by their visible text, so the titles passed to showMessages
                // must equal these literals exactly, accents included. Every tab except Cuentas
                // clears isActive. Cuentas reloads ACCOUNTS_CAPTACION only when returning from
                // another tab.
                if (StringUtils.equals(tab.text!!, "Cuentas")) {
                    if (!isActive) { presenter?.loadAccounts(TypeAccount.ACCOUNTS_CAPTACION.value) }
                } else if (StringUtils.equals(tab.text!!, "Créditos")) {
                    showProgressDialog()
                    presenter?.loadLoanDetails()
                    isActive = false
                } else if (StringUtils.equals(tab.text!!, "Inversiones")) {
                    isActive = false
                    presenter?.loadAccounts(TypeAccount.ACCOUNTS_INVESTMENTS.value)
                } else if (StringUtils.equals(tab.text!!, "Presta Prenda")) {
                    showProgressDialog()
                    LendPledgeTrackerImpl(context!!).trackLendPledgeEvent(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_TAB)
                    isActive = false
                    presenter?.loadPrestaPrendaDebt()
                } else if (StringUtils.equals(tab.text!!, "Otros")) {
                    isActive = false
                    presenter?.loadAccounts(TypeAccount.ACCOUNTS_OTHERS.value)
                    DollarsTrackerImpl(context!!).trackDollarsEvent(DollarsTracker.DollarsEvent.SELL_DOLLAR_TAG_1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        BadApplication.reportUserInfo()

        // The enable-addons layout, the user info area and the user name all open the
        // customization screen through onEditFinished.
        layoutEnableAddons.setOnClickListener { onEditFinished() }

        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Keeps only the first page selected, because the value is written only while it is
            // negative.
            override fun onPageSelected(position: Int) {
                if (lastIndex < 0) {
                    lastIndex = position
                }
            }
        }
        (findCachedViewById(ViewIds.vp_options_buttons) as ViewPager?)?.addOnPageChangeListener(pageChangeListener)

        // On a first launch with no stored sections, defaults are saved and the pager is built
        // right away instead of waiting for showChecks.
        if (AccessButtonMenus().getSections().size == 0) {
            AccessButtonMenus().saveSections()
            println("estramos else Fragment acc ultima opcion")
            setItemsButtons(false)
        }

        (findCachedViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            // Pull-to-refresh works like onResume: it returns to the accounts state and asks for a
            // refresh if the data is stale. showChecks stops the spinner.
            isActive = true
            showProgressDialog()
            presenter?.refreshIfStale()
        }

        Handler().postDelayed({ refreshPresenterData() }, 200)

        // SESSION_RECENT_NEWS is set to true every time the view is created.
        val sessionEditor = sharedPreferences.edit()
        sessionEditor.putBoolean("SESSION_RECENT_NEWS", true)
        sessionEditor.apply()

        (findCachedViewById(ViewIds.cl_user_info) as ConstraintLayout).setOnClickListener { onEditFinished() }
        (findCachedViewById(ViewIds.tv_name_user) as TextView).setOnClickListener { onEditFinished() }
        (findCachedViewById(ViewIds.iv_operations_tooltip) as ImageView).setOnClickListener(ShortcutsClickListener(this))

        // Must run after the view exists, because it styles the celebration image found through
        // findCachedViewById.
        showBirthdayOrAnniversary()

        Handler().postDelayed({ updateShiftButton() }, 300)

        (findCachedViewById(ViewIds.fab_video_banking) as ShiftFloatingActionButton).setOnClickListener {
            // The origin is stored in VirtualAsistantActivity's static field before the activity
            // starts, so the assistant can read where it was opened from.
            VideoBankingTrackerImpl(requireContext()).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_1)
            VirtualAsistantActivity.originFlow = VirtualAsistantActivity.OrigenDeFlujoVideobankingEnum.FLOATING_BUTTON
            val intent = Intent(activity, VirtualAsistantActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Leaves edit mode on the current pager page and redraws its list. It requires adapterVP,
     * which only setItemsButtons creates.
     */
    fun refreshOptionsAdapter() {
        adapterVP!!.setEditMode(adapterVP!!.getRecyclerView(viewPagerButtons.currentItem), false, 0, 0)
        adapterVP!!.getRecyclerView(viewPagerButtons.currentItem).adapter!!.notifyDataSetChanged()
    }

    /**
     * Launches loadPromotions on GlobalScope's default dispatcher, off the main thread and not
     * tied to this fragment's lifecycle.
     */
    override fun executeLaunchPromotions() {
        GlobalScope.launch {
            presenter!!.loadPromotions(false)
        }
    }

    /**
     * Passes all three values unchanged to the host badge's overload.
     */
    override fun showRetry(id: Int, size: Int, wasAutomatic: Boolean) {
        listener.paintNumberNotification(id, size, wasAutomatic)
    }

    /**
     * Chooses a tutorial id for the incoming record. A non-zero hint wins, and a hint that is not
     * an integer throws NumberFormatException. Otherwise, a statusProducto of ATRASO or NORMAL
     * gives 2002, a non-empty NewYearsEveString gives newYearsEveId, and anything else gives 0.
     * For example, no hint, NORMAL and wasAutomatic true give 2002; flag is then false, so the
     * 2002 overlay is added.
     */
    override fun showAccount(message: RealmRecord, wasAutomatic: Boolean) {
        this.message = message
        val tutorialId: Int
        if ((message.hint ?: "0").toInt() != 0) {
            tutorialId = message.hint!!.toInt()
        } else {
            tutorialId = if (sharedPreferences.getString("statusProducto", "")!!.contentEquals("ATRASO") || sharedPreferences.getString("statusProducto", "")!!.contentEquals("NORMAL")) {
                2002
            } else {
                if (sharedPreferences.contains("NewYearsEveString")) {
                    if (sharedPreferences.getString("NewYearsEveString", "")!!.length > 0) newYearsEveId else 0
                } else 0
            }
        }

        // Any automatic record whose id is not 2002 only shows the bonus dialog, and only while
        // bonusPushIdentifier is set; the flag is removed first so that dialog appears once.
        val flag = (tutorialId != 2002) && wasAutomatic
        if (tutorialId == newYearsEveId) {
            val intent = Intent(requireActivity(), ActivityOnBoardingPage::class.java)
            intent.putExtra("SHOW_NEW_YEARS_EVE", true)
            startActivity(intent)
        } else if (flag) {
            if (sharedPreferences.getBoolean("bonusPushIdentifier", false)) {
                val bonusEditor = sharedPreferences.edit()
                bonusEditor.remove("bonusPushIdentifier")
                bonusEditor.apply()
                prepareBonusDialog(message)
            }
        } else if (tutorialId != 0) {
            val index = pagesTutorial.tutorialIdInt
            // While the current tutorial is the envelopes one and no tutorial has been shown yet,
            // handleTutorialTag takes over and this record's own tutorial is skipped.
            if (index != null && index == PagesTutorial.EnumData.SOBRES.idTutorial && !tutorialShown!!) {
                handleTutorialTag()
                return
            }
            pagesTutorial.setTutorialId(tutorialId.toString())
            val d = pagesTutorial.createTutorialFragment(tutorialId, "2")

            // These five ids log ON_IAP_TAG_7 and every other id logs ON_IAP_TAG_0; both calls use
            // the current origin.
            if ((tutorialId == PagesTutorial.EnumData.STANDARDIZATION.idTutorial) || (tutorialId == PagesTutorial.EnumData.REGULARIZATION.idTutorial) || (tutorialId == PagesTutorial.EnumData.HOLD_ME.idTutorial) || (tutorialId == PagesTutorial.EnumData.LIQUIDATION.idTutorial) || (tutorialId == PagesTutorial.EnumData.LATE_CUSTOMER.idTutorial)) {
                TutorialEventTracker(requireContext()).trackTutorialEvent(
                    TutorialTracker.TutorialEvent.ON_IAP_TAG_7, "",
                    RecentNewsAdapter.currentOrigin.value
                )
            } else {
                TutorialEventTracker(requireContext()).trackTutorialEvent(
                    TutorialTracker.TutorialEvent.ON_IAP_TAG_0, "",
                    RecentNewsAdapter.currentOrigin.value
                )
            }

            if (d != null) {
                (d as RecentNewsFragment).setGotoNavigator(this)
                // The overlay is added to fl_container, not swapped in, under RecentNewsFragment's
                // tag; onConfigurationChanged looks for that tag to tell whether an overlay is
                // showing.
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.fl_container, d, RecentNewsFragment.getLogTag()).commit()
            }
        } else {
            handleTutorialTag()
        }
    }

    /**
     * The name is parsed as HTML, so any markup in it is rendered rather than shown as text.
     */
    override fun showUserName(name: String) {
        (findCachedViewById(ViewIds.tv_name_user) as TextView).text = Html.fromHtml(name)
    }

    /**
     * Chooses the fallback tutorial when the record yields id 0. If the current id is 7 and no
     * tutorial has been shown, it shows the local envelopes page and stops. Otherwise it
     * normalises the id, maps it to a screen, and adds the overlay only for the cases the gate
     * below lets through.
     */
    private fun handleTutorialTag() {
        val currentTutorial = pagesTutorial.tutorialIdInt
        if (currentTutorial != null && currentTutorial == 7 && !tutorialShown!!) {
            val fragment = pagesTutorial.createTutorialFragment(PagesTutorial.EnumData.SOBRES.idTutorialLocal, "9")
            if (fragment != null) {
                (fragment as RecentNewsFragment).setGotoNavigator(this)
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment, RecentNewsFragment.getLogTag()).commit()
            }
            return
        }

        // Young-account users who have not seen movements (and are not on their first login) are
        // moved to id 17.
        val hasAccountJovenes = sharedPreferences.getBoolean("hasAccountJovenes", false)
        var tutorialScreen = "17"
        if (hasAccountJovenes && !LoginActivity.isFirstLogin() && !sharedPreferences.getBoolean("hasSeenMovements", false)) {
            pagesTutorial.setTutorialId("17")
        }

        // An unset id, the listed ids, or 1 or 0 after the tutorial was shown all reset to 0.
        if (pagesTutorial.tutorialIdInt == null
            || pagesTutorial.tutorialIdInt == 102
            || pagesTutorial.tutorialIdInt == 105
            || pagesTutorial.tutorialIdInt == 106
            || (pagesTutorial.tutorialIdInt == 1 && tutorialShown!!)
            || pagesTutorial.tutorialIdInt == 7
            || (pagesTutorial.tutorialIdInt == 0 && tutorialShown!!)
        ) {
            pagesTutorial.setTutorialId("0")
        }

        // While the operations tooltip counter is still 0, the first pass in the process forces id
        // 1, and any later pass that finds 1 turns it back into 0.
        if (sharedPreferences.getInt("ViewToolTipOperations22", 0) == 0) {
            if (pagesTutorial.tutorialIdInt != 1) {
                if (firstTooltipPending) {
                    firstTooltipPending = false
                    pagesTutorial.setTutorialId("1")
                }
            } else {
                pagesTutorial.setTutorialId("0")
            }
        }

        val screenId: Int
        // Id 0 maps to screen 1, the personalization id maps to screen 17, and any other id maps
        // to screen 5.
        if (pagesTutorial.tutorialIdInt != 0) {
            if (pagesTutorial.tutorialIdInt == PagesTutorial.EnumData.PERSONALIZACION.idTutorial) {
                screenId = 17
            } else {
                screenId = 5
                tutorialScreen = "5"
            }
        } else {
            screenId = 1
            tutorialScreen = "5"
        }

        // Unless statusLCR is 1, only screen 5 with id 1, or screen 17 with the personalization
        // id, gets past this check. For example, statusLCR 0 with id 0 gives screen 1 and returns
        // here without adding anything.
        if (sharedPreferences.getInt("statusLCR", 0) != 1 && (screenId != 5 || pagesTutorial.tutorialIdInt != 1)) {
            if (screenId != 17 || pagesTutorial.tutorialIdInt != PagesTutorial.EnumData.PERSONALIZACION.idTutorial) {
                return
            }
        }

        val fragment = pagesTutorial.createTutorialFragment(screenId, tutorialScreen)
        // Showing the id 1 tutorial stores hasSeenMovements, so the young-account rule above stops
        // forcing 17.
        if (pagesTutorial.tutorialIdInt == 1) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("hasSeenMovements", true)
            editor.apply()
        }
        if (fragment != null) {
            (fragment as RecentNewsFragment).setGotoNavigator(this)
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment, RecentNewsFragment.getLogTag()).commit()
        } else {
            // With no fragment built, this runs the same tooltip and button checks that closing an
            // overlay triggers.
            onBackRequested()
        }
        TutorialEventTracker(requireContext()).trackTutorialEvent(
            TutorialTracker.TutorialEvent.ON_IAP_TAG_0, "",
            RecentNewsAdapter.currentOrigin.value
        )
    }

    /**
     * Saves a new button order. The pages are flattened and written, in order, into the
     * itemButtons slots that are currently shown, so hidden buttons keep their places; for
     * example, [A, hidden B, C] with the new order [C, A] becomes [C, B, A]. When
     * shouldStopEditing is true, the list is saved unchanged and setItemsButtons(true) rebuilds
     * the pager on the current page.
     */
    override fun onOrderUpdated(buttonsList: List<List<ItemButtonUbication>>?, shouldStopEditing: Boolean) {
        val lstItemsBtns = RealmList<ItemButtonUbication>()
        if (!shouldStopEditing) {
            // buttonsList must be non-null on this path or the !! throws.
            for (i in buttonsList!!.indices) { lstItemsBtns.addAll(buttonsList[i]) }
            var indexAdd = 0
            for (element in itemButtons.indices) {
                if (itemButtons[element].isVisible && itemButtons[element].isAvailable && indexAdd < lstItemsBtns.size &&
                    (itemButtons[element].description != "menu_send_payroll_" || sharedPreferences.getBoolean("hasPayroll2020", false))) {
                    itemButtons[element] = lstItemsBtns[indexAdd]!!
                    indexAdd++
                }
            }
        }

        // The same RealmList is reused to hold the full ordered list, which is stored under the
        // section id read in setItemsButtons.
        lstItemsBtns.clear()
        lstItemsBtns.addAll(itemButtons)
        AccessButtonMenus().updateSection(lstItemsBtns, itemButtonList!!.id)

        if (shouldStopEditing) {
            viewPagerButtons.setPagingEnabled(false)
            setItemsButtons(true)
        }
    }

    /**
     * Opens the customization screen only above API 21; on API 21 and below the tap does nothing.
     */
    override fun onEditFinished() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            startActivity(Intent(requireActivity(), CustomizeOperationsActivity::class.java))
        }
    }

    override fun showErrorMessage(message: String, duration: Int) { }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    /**
     * Caches lookups by id. A null result is stored but still treated as a miss, so a view that is
     * absent is searched for again on every call. With no fragment view, it returns null without
     * caching anything.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var found = viewCache!![id]
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById(id)
            viewCache!![id] = found
        }
        return found
    }

    fun isOnboardingEnabled(): Boolean = false

    /**
     * Runs after the security check and starts ProfileUserActivity for result 2 from the activity,
     * so that result goes to the activity, not to this fragment's onActivityResult.
     */
    private class ProfileAction internal constructor(private val listener: ProfileClickListener) : () -> Unit {
        private fun openProfileUser() {
            val intent = Intent(listener.account.getContext(), ProfileUserActivity::class.java)
            listener.account.requireActivity().startActivityForResult(intent, 2)
        }

        override fun invoke() {
            openProfileUser()
        }
    }

    /**
     * Starts ShortcutsActivity from the fragment with request code 555, so a RESULT_OK return
     * refreshes the accounts in onActivityResult, then logs the shortcut analytics event.
     */
    private class ShortcutsAction internal constructor(private val listener: ShortcutsClickListener) : () -> Unit {
        private fun openShortcuts() {
            val accountFragment: FragmentAccount = listener.account
            val requireActivity = accountFragment.requireActivity()
            val intent = Intent(requireActivity, ShortcutsActivity::class.java)
            accountFragment.startActivityForResult(intent, 555)
            ShortcutsAnalytics(listener.account.requireContext()).trackShortcutEvent(ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_1)
        }

        override fun invoke() {
            openShortcuts()
        }
    }

    /**
     * Holds the fragment and runs the profile opening through Utils.runWithSecurityCheck when
     * clicked.
     */
    private class ProfileClickListener internal constructor(account: FragmentAccount) : View.OnClickListener {
        val account: FragmentAccount
        override fun onClick(view: View?) {
            Utils.runWithSecurityCheck(account.requireContext(), action = ProfileAction(this))
        }

        init {
            this.account = account
        }
    }

    /**
     * Set on the operations tooltip icon in onViewCreated. Writing 3 to the counter stops
     * onBackRequested from showing the operations tooltip again, since that tooltip shows only
     * while the counter is at most 2.
     */
    private class ShortcutsClickListener internal constructor(account: FragmentAccount) : View.OnClickListener {
        val account: FragmentAccount
        override fun onClick(view: View?) {
            val preferences: SharedPreferences? = account.sharedPreferences
            val editor: SharedPreferences.Editor? = preferences!!.edit()
            editor!!.putInt("ViewToolTipOperations22", 3)
            editor.apply()
            CachedValueHolder.setValue("AD")
            Utils.runWithSecurityCheck(account.requireContext(), action = ShortcutsAction(this))
        }

        init {
            this.account = account
        }
    }

    /**
     * Page listener whose callbacks all do nothing.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Predicate with the same phone-or-account test that setItemsButtons applies when it removes
     * the old send buttons.
     */
    class IsSendPhoneOrAccountButton : (ItemButtonUbication) -> Boolean {
        override operator fun invoke(it: ItemButtonUbication): Boolean {
            return (it.getDescription() == "menu_send_phone_" || it.getDescription() == "menu_send_account_")
        }
    }

    class IsSendMoneyButton : (ItemButtonUbication) -> Boolean {
        override operator fun invoke(it: ItemButtonUbication): Boolean {
            return it.getDescription() == "menu_send_money"
        }
    }

    /**
     * State shared by every instance for the life of the process. reloadPending is set by a
     * configuration change without an overlay, tutorialShown gates the envelope and operations
     * tooltips, and firstTooltipPending lets handleTutorialTag force tutorial 1 only once.
     */
    companion object {
        var reloadPending = false
        val TAG: String? = FragmentAccount::class.java.canonicalName

        /** [TAG], the name the tutorial compares its return fragment with. */
        fun getFragmentTag(): String? = TAG
        private var tutorialShown: Boolean? = false
        private var firstTooltipPending = true

        /**
         * Creates the fragment. Unless a reload is pending, it also records whether the tutorial
         * should show, which defaults to false.
         */
        fun newInstance(shouldShowTutorial: Boolean? = false): FragmentAccount {
            if (!reloadPending) { updateTutorialShown(shouldShowTutorial) }
            return FragmentAccount()
        }

        fun updateTutorialShown(value: Boolean?) {
            tutorialShown = value
        }
    }
}
