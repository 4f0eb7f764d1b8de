/*
 * Opens a web view built from the logged-in user's code and the device advertising ID. onCreate
 * first subscribes to the login stream, which copies the user codes into fields. It then runs a
 * task that looks up the advertising ID in the background. When that task finishes, it joins the
 * code and the ID, encrypts them into a URL parameter, and puts a dark-mode web view fragment into
 * the root layout. The saving-flow callbacks only pass through to the interface's own
 * implementations.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import ObmeVia.savings.callback.SavingViewOnClickChangeFragment
import ObmeVia.crypto.EncryptQR
import rx.functions.Action1
import ObmeVia.advertising.AdvertisingIdHelper
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.savings.presentation.fragments.WebViewSavingFragment
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils

class ChambeadorActivity: AppCompatActivity(),  SavingViewOnClickChangeFragment {

    private var activityBundle: Bundle? = null
    private var lastIndex = -1
    /**
     * Set by the login subscription, with a missing or empty value stored as "". onPostExecute
     * reads whatever it holds when the task finishes.
     */
    private var icuCode: String = ""
    private var cuCode: String = ""
    private val webViewFactory = WebViewSavingFragment.Companion

    /**
     * Every call adds a back-stack entry under the same tag. commitAllowingStateLoss lets the
     * commit go through even when it runs from the async callback after the activity's state has
     * been saved.
     */
    private fun replaceRootFragment(frag: Fragment, tag: String) {

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, frag, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /**
     * These overrides add nothing beyond the interface's own behaviour.
     */
    override fun onLoadRequested() {
        super.onLoadRequested()
    }

    override fun onAmountSelected(amount: String) {
        super.onAmountSelected(amount)
    }

    override fun onInstructionReceived(ideInstruction: String) {
        super.onInstructionReceived(ideInstruction)
    }

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.root_layout)
        // A count of one means only the web view is on the stack, so the activity finishes instead
        // of leaving an empty root layout. The super call still runs afterwards.
        if (this.supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        var advertisingId: String? = null

        activityBundle = Bundle()

        val extras = intent.extras


        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(data: LogIn?) {
                if (data != null) {
                    // StringUtils.isEmpty treats null and "" alike, so both end up as "".
                    icuCode = if (StringUtils.isEmpty(data.icu)) "" else data.icu
                    cuCode = if (StringUtils.isEmpty(data.cu)) "" else data.cu
                }
            }
        })


        // The advertising ID lookup runs in doInBackground. The URL building and the fragment
        // transaction run in onPostExecute on the main thread.
        object : AsyncTask<Void?, Void?, String?>() {
            override fun doInBackground(vararg params: Void?): String? {
                var adInfo: AdvertisingIdHelper.AdvertisingIdInfo? = null
                try {
                    adInfo = AdvertisingIdHelper.fetch(applicationContext)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // If every fetch attempt failed, adInfo is null and the !! throws. The catch
                    // leaves advertisingId null, so the task returns null.
                    advertisingId = adInfo!!.id
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return advertisingId
            }

            override fun onPostExecute(s: String?) {
                // For example, an icuCode of "A1" and an ID of "X" give "A1|X". A null ID gives
                // "A1|null", and a login that has not emitted yet gives "|X".
                val cadenaURL: String = icuCode+"|"+s
                val icE: String = EncryptQR.encryptSafeUrl(cadenaURL)
                val wnb: String = "https://www.jobs-portal.example/?data=" + icE+"&deeplink=true"
                val deepWebView = webViewFactory.newDarkModeInstance(
                    "",
                    wnb, 100, -1, false
                )
                // The tag check keeps a second web view from stacking on top if one is already
                // shown.
                if (supportFragmentManager.findFragmentByTag(WebViewSavingFragment.TAG) == null) {
                    replaceRootFragment(deepWebView, WebViewSavingFragment.TAG)
                }
            }
        }.execute()

    }

    override fun onSimulationConfirmed(
        amount: String, days: String, newTypeAccount: String, rate: String, gatNominal: String, gatReal: String, performance: String, isEnabled: Boolean, numCuentaSit: String
    ) {
        super.onSimulationConfirmed(amount, days, newTypeAccount, rate, gatNominal, gatReal, performance, isEnabled, numCuentaSit)
    }

    override fun onCancelled() {
        super.onCancelled()
    }
}
