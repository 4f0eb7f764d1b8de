/*
 * Hosts the PayPal card enrollment screens in one container, swapping fragments as the presenter
 * reports results through the view callbacks. A normal launch opens the enrollment fragment, while
 * a VIEW intent parses its deep-link query into a map and opens the finish fragment with it. Card
 * details, card lists and the finish screen are stacked with add, while the enrollment and
 * card-select screens replace the container, and each step goes on the back stack. Closing
 * finishes the activity and, when the launch asked for authentication, also shows a loader and
 * asks the presenter to log out.
 */
package mx.com.dradatro.bancadigital.paypal.presentation

import ObmeVia.authdialog.CardInfoFragment
import ObmeVia.authdialog.EnrollPaypalCardListFragment
import ObmeVia.authdialog.EnrollPaypalCardSelectFragment
import ObmeVia.authdialog.EnrollPaypalFragment
import ObmeVia.authdialog.FinishEnrollPaypalFragment
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.paypal.PayPalCardsExtendedView
import ObmeVia.paypal.PayPalNoCardsListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.FragmentTransaction
import com.appsflyer.AppsFlyerLib
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.paypal.data.model.TarjetaValidaPayPalBean
import mx.com.dradatro.bancadigital.paypal.presentation.presenter.EnrollPayPalPresenter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Ventana de enrolamiento de tarjetas con PayPal
 */
class EnrollPaypalActivity : TiActivity<EnrollPayPalPresenter, PayPalCardsExtendedView>(),
    PayPalCardsExtendedView {

    /**
     * Set by showLoadingDialog and dismissed by showLoading; it stays null until the first show.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Removed from the deep link before its query is parsed; only this exact text is stripped.
     */
    private val deepLinkPrefix = "bazpaypallink://?"


    /**
     * Read from the AUTHENTICATION_WITH_PAYPAL launch extra and passed to fragments as
     * WITH_AUTHENTICATION; when true, hideDialog also logs out.
     */
    private var withAuthentication = false
    /**
     * Assigned only in showDialog, so calling showNoCards before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var successLoginView: PayPalNoCardsListener


    /**
     * The ThirtyInch base activity gets its presenter here, and the presenter receives this
     * activity.
     */
    override fun providePresenter(): EnrollPayPalPresenter {
        return EnrollPayPalPresenter(this)
    }

    override fun hideDialog() {
        // As the task's root, finishing would close the task, so the app's launch intent is
        // started to reopen it; otherwise finishing returns to the previous activity.
        if (isTaskRoot) {
            finish()
            val intent = packageManager.getLaunchIntentForPackage(
                applicationContext.packageName
            )
            startActivity(intent)
        } else {
            finish()
        }

        // Runs after finish() has been requested, so the loader and the logout start while the
        // activity is closing.
        if (withAuthentication) {
            showLoadingDialog()
            presenter!!.doLogOut()
        }
    }

    /**
     * Only dismisses the loader that showLoadingDialog stored; does nothing while loadingDialog is
     * null.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
    }

    override fun hideLoading() {
        // CLEAR_TASK with NEW_TASK empties the task first, so login becomes its only activity,
        // opened with HIDE_DIALOG_FINGER set to true.
        val intentLoginActivity = Intent(this, LoginActivity::class.java)
        intentLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intentLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intentLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentLoginActivity.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intentLoginActivity)
    }

    override fun showDialog(successLoginView: PayPalNoCardsListener) {
        // Stored before credentials are loaded so that showNoCards can report back to this
        // listener.
        this.successLoginView = successLoginView
        showLoadingDialog()
        presenter!!.loadCredentials()
    }

    fun showLoadingDialog(){
        loadingDialog = LoadingDialogFragment.showIn(supportFragmentManager)
    }

    /**
     * Notifies the stored listener first, then dismisses the loader.
     */
    override fun showNoCards() {
        successLoginView.showNoCards()
        showLoading()
    }

    override fun showCard(tarjetaValidaPayPalBean: TarjetaValidaPayPalBean) {
        // The card travels as Serializable under SELECTED_CARD; add stacks the details over the
        // current fragment, so back reveals that fragment again.
        val bundle = Bundle().apply {
            putSerializable("SELECTED_CARD", tarjetaValidaPayPalBean)
        }
        val fragment = CardInfoFragment.newInstance().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container_enroll_paypal, fragment,
                CardInfoFragment.getTag()
            )
            .addToBackStack(CardInfoFragment.getTag())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    override fun showCardList(tarjetas: ArrayList<TarjetaValidaPayPalBean>) {
        // ArrayList is Serializable, so the whole list goes into the bundle under CARD_LIST.
        val bundle = Bundle().apply {
            putSerializable("CARD_LIST", tarjetas)
        }
        val fragment = EnrollPaypalCardListFragment.newInstance().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container_enroll_paypal, fragment,
                EnrollPaypalCardListFragment.getTag()
            )
            .addToBackStack(EnrollPaypalCardListFragment.getTag())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    override fun onCardSelected() {
        // EnrollPaypalFragment.setAuthenticationEnabled is set false here and true again in
        // showEnrollFragment.
        EnrollPaypalFragment.setAuthenticationEnabled(false)

        val bundle = Bundle().apply {
            putBoolean("WITH_AUTHENTICATION", withAuthentication)
        }
        val fragment = EnrollPaypalCardSelectFragment.newInstance().apply {
            arguments = bundle
        }
        // replace removes the fragment now in the container, but the back stack entry lets a pop
        // restore it.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container_enroll_paypal, fragment,
                EnrollPaypalCardSelectFragment.getTag()
            )
            .addToBackStack(EnrollPaypalCardSelectFragment.getTag())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    override fun onBackPressed() {
        // The fragment now in the container decides what back does: the enroll and finish
        // fragments close through hideDialog, and the inner steps pop one back stack entry.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container_enroll_paypal)!!
        when (currentFragment) {
            is EnrollPaypalFragment -> {
                hideDialog()
            }
            is EnrollPaypalCardSelectFragment -> {
                supportFragmentManager.popBackStack()
            }
            is EnrollPaypalCardListFragment -> {
                supportFragmentManager.popBackStack()
            }
            is CardInfoFragment -> {
                supportFragmentManager.popBackStack()
            }
            is FinishEnrollPaypalFragment -> {
                hideDialog()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.onActivityConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards this launch's push-notification data to AppsFlyer before the layout is set.
        AppsFlyerLib.getInstance().sendPushNotificationData(this)

        ScreenHelper.ThemeHelper.onActivityCreated(this)
        setContentView(R.layout.activity_enroll_paypal)
        handleLaunchIntent()
    }

    fun handleLaunchIntent() {
        // Extras are read first so that withAuthentication is set before either fragment puts it
        // in its bundle.
        intent.extras?.let {
            withAuthentication = it.getBoolean("AUTHENTICATION_WITH_PAYPAL", false)
        }

        if (intent.action == Intent.ACTION_VIEW) {
            // With no data Uri the text becomes null, which has no = and so parses to an empty
            // map.
            showDataFragment(parseQueryParams(intent.data.toString()))
        } else {
            showEnrollFragment()
        }
    }

    fun showEnrollFragment() {
        EnrollPaypalFragment.setAuthenticationEnabled(true)

        val bundle = Bundle().apply {
            putBoolean("WITH_AUTHENTICATION", withAuthentication)
        }
        val fragment = EnrollPaypalFragment.newInstance().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container_enroll_paypal, fragment,
                EnrollPaypalFragment.getTag()
            )
            .addToBackStack(EnrollPaypalFragment.getTag())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    /**
     * Stacks the finish fragment over the container with the parsed parameters under DATA_ARRAY.
     */
    fun showDataFragment(endPointResponse: HashMap<String, String>) {
        val bundle = Bundle().apply {
            putSerializable("DATA_ARRAY", endPointResponse)
        }
        val fragment = FinishEnrollPaypalFragment.newInstance().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container_enroll_paypal, fragment,
                FinishEnrollPaypalFragment.getTag()
            )
            .addToBackStack(FinishEnrollPaypalFragment.getTag())
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
    }

    fun parseQueryParams(appLink: String): HashMap<String, String> {
        val result: HashMap<String, String> = HashMap()
        val cleanQuery = appLink.replace(deepLinkPrefix, "")

        val paramsList = cleanQuery.split("?")
        if (paramsList.isNotEmpty()) {
            paramsList.forEach {
                val param = it.split("=")
                if (param.size > 1) {
                    result[param[0]] = param[1]
                }
            }
        }
        return result
    }

    override fun showMessage(url: String) {
        // Waits 200 ms, ticking every 100 ms with nothing to do, before opening the URL.
        object : CountDownTimer(200, 100) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                // NEW_TASK lets the browser open in its own task instead of this one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // start activity with the Chrome
                i.setPackage("com.android.chrome")
                try {
                    startActivity(i)
                } catch (ex: ActivityNotFoundException) {
                    // Chrome browser not installed, open with any installed browser
                    i.setPackage(null)
                    startActivity(i)
                }
            }
        }.start()
    }
}
