/*
 * Routes an incoming launch by turning it into an integer code under "DEEPLINK", often with a
 * payload under "VALUE_DEEPLINK", in one Bundle. onCreate first matches a view intent's URI
 * against fixed prefixes, then checks a series of intent extras. Each extra writes to the same
 * key, so it can replace the URI result. The finished Bundle becomes the arguments of a
 * DeepLinkFragment placed in root_layout, and that fragment acts on the code. Two URI forms also
 * act directly: one opens the send-money screen, and one builds an encrypted URL from the
 * logged-in user's data and opens it in another app.
 */
package mx.com.dradatro.bancadigital.deeplinks

import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.crypto.EncryptQR
import ObmeVia.deeplink.DeepLinkFragment
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.holder.CachedValueHolder
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import java.util.Locale
import mx.com.dradatro.bancadigital.common.base.LocationActivity
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TypeFlagIntent
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransitionOptional
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.utils.extensions.getLocale
import mx.com.dradatro.bazdigitalmovil.R

class DeepLinkActivity : LocationActivity() {
    /**
     * Lets initLoader show at most one dialog. hideLoader keeps the reference, so a later
     * initLoader call shows no new dialog.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    fun initLoader() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.showLoading(supportFragmentManager)
        }
    }

    fun hideLoader() {
        loadingDialog?.hideLoading()
    }

    private fun parseParamValue(dt: String): String {
        val params = dt.split("=", limit = 3)
        return if (params.size == 3) {
            params[2]
        } else {
            " "
        }
    }
    /**
     * Integer codes written under "DEEPLINK". The private setters let outside code read them but
     * only this class change them.
     */
    companion object {
        /**
         * Used as the tag of the fragment transaction at the end of onCreate.
         */
        private var lgnFrgmnt = "LoginActivity"
        var notype = 3
            private set

        var pushTutorialType = 13
            private set
        var purchaseAirTimeType = 17
            private set

        //NOTIFICATION
        var incomingCallType = 11
            private set
        var messageCenterType = 10
            private set
        var alcanciaType = 7
            private set

        var n4RemoteType = 12
            private set

        var creditType = 4
            private set
        var saludType = 14
            private set
        var elektraType = 8
            private set
        var buyCashDollarType = 19
            private set
        var sellCashDollarType = 20
            private set
        var airTimeType = 21
            private set

        var tokenType = 5 // entrada con token
            private set
        var sendMobileType = 6
            private set
        var adnType = ADN.DL
            private set
        /**
         * Unlike the other codes it is private, and only the scheme branch writes it.
         */
        private var schemeType = 18

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppsFlyerLib.getInstance().sendPushNotificationData(this)

        ScreenHelper.setup(this)
        setContentView(R.layout.activity_main)
        CachedValueHolder.setValue("DL")
        val bundle = Bundle()

        // Only view intents are matched against URIs. A null data Uri becomes the text "null" in
        // the template, so no branch matches it.
        if( Intent.ACTION_VIEW == intent.action) {
            val appLinkData = "${getIntent().data}"
            // This check is case-sensitive and is tried before the when. If nothing follows the
            // prefix, the code falls back to notype.
            if (appLinkData.contains("bancoaztecawav2://?getTkn?data=")) {
                val dt = appLinkData.replace("bancoaztecawav2://?getTkn?data=", "")
                if (!TextUtils.isEmpty(dt)) {
                    bundle.putInt("DEEPLINK", tokenType)
                    bundle.putString("VALUE_DEEPLINK", dt)
                } else {
                    bundle.putInt("DEEPLINK", notype)
                }
            } else
                when {
                // Only the first matching branch runs. This one matches but writes nothing, so the
                // URI sets no code.
                appLinkData.lowercase(Locale.getDefault()).contains("bancoaztecadl://?gocredit") -> {
                }

                // Strips either prefix form ignoring case and launches the other app right away.
                // The fragment is still built below with schemeType.
                appLinkData.lowercase(Locale.getDefault()).contains("bancoaztecadlsapp:") -> {
                    // the remaining value starts with the scheme of the app to open
                    val dt = appLinkData.replace("bancoaztecadlsapp://scheme=","", ignoreCase = true).replace("bancoaztecadlsapp://?scheme=","", ignoreCase = true)
                    bundle.putInt("DEEPLINK", schemeType)
                    bundle.putString("VALUE_DEEPLINK", dt)
                    openSchemeUrl(dt)
                }

                appLinkData.lowercase(Locale.getDefault()).contains("bancoaztecadl://?gosendmobile?data=") -> {
                    val dt = appLinkData.replace("bancoaztecadl://?gosendmobile?data=", "")
                    bundle.putInt("DEEPLINK", sendMobileType)
                    bundle.putString("VALUE_DEEPLINK", dt)
                }

                // The part string is already lowercase, as containsIgnoreCase needs. Only this
                // prefix is removed, and the rest goes unchanged to the send-money screen.
                appLinkData.containsIgnoreCase("bancoaztecadl://gosendmobilev2?data=") -> {
                    println("deeplink::recibido:: $appLinkData")
                    openSendMoney(appLinkData.replace("bancoaztecadl://gosendmobilev2?data=",""))
                }

                // Needs an exact match of the whole URI text, not a substring.
                appLinkData.contentEquals(ADN.ADN_URI_DL) -> {
                    //ADN
                    bundle.putInt("DEEPLINK", adnType)
                }

                appLinkData.lowercase(Locale.getDefault()).contains("bancoaztecadl://?opt=goupddata&data=") -> {
                    bundle.putInt("DEEPLINK", 9) //ACTUALIZACION DATOS
                    bundle.putString("VALUE_DEEPLINK", parseParamValue(appLinkData))
                }

                appLinkData.contains("bancoaztecadl://?purchaseAirTime?data=") -> {
                    val dt = appLinkData.replace("bancoaztecadl://?purchaseAirTime?data=", "")
                    bundle.putInt("DEEPLINK", purchaseAirTimeType)
                    bundle.putString("VALUE_DEEPLINK", dt)
                }
            }
        }

        // Every check from here runs after the URI branch and writes the same key, so the last
        // matching one wins. For example, with isCredit and isSalud both true the code ends as
        // saludType (14).
        if (intent.getBooleanExtra("isCredit", false)) {
            bundle.putInt("DEEPLINK", creditType)
        }

        if (intent.getBooleanExtra("isElektra", false)) {
            // Fills the bundle only when the observed login value is non-null, and it also copies
            // the "qrContent" extra.
            LogInGatewayImpl().observeLogIn().subscribe {
                if (it != null) {
                    bundle.putString("NAME_USER", AppUtils.translateNomina(it.nombre))
                    bundle.putInt("DEEPLINK", elektraType)
                    bundle.putString("qrContent", intent.getStringExtra("qrContent"))
                }
            }
        }

        if (intent.getBooleanExtra("IS_BUYCASHDOLLAR", false)) {
            bundle.putInt("DEEPLINK", buyCashDollarType)
        }

        if (intent.getBooleanExtra("IS_SELLCASHDOLLAR", false)) {
            bundle.putInt("DEEPLINK", sellCashDollarType)
        }

        if (intent.getBooleanExtra("isAlcancia", false)) {
            bundle.putInt("DEEPLINK", alcanciaType)
        }

        if (intent.getBooleanExtra("isMessageCenter", false)) {
            bundle.putInt("DEEPLINK", messageCenterType)
        }

        // Only the presence of the extra matters here, not its value.
        if (intent.hasExtra("isADN")) {
            bundle.putInt("DEEPLINK", adnType)
        }

        if (intent.getBooleanExtra("isPushTutorial", false)) {
            bundle.putInt("DEEPLINK", pushTutorialType)
        }

        if (intent.getBooleanExtra("IS_N4_REMOTE", false)) {
            bundle.putInt("DEEPLINK", n4RemoteType)
        }

        if (intent.getBooleanExtra("IS_RETIRO_AFORE", false)) {
            bundle.putInt("DEEPLINK", 16)
        }

        if(intent.hasExtra("N4REMOTE_INCOMING_CALL")) {
            // The !! relies on extras existing, which hasExtra has just confirmed. A missing
            // idNotification reads as 0 and cancels notification id 0.
            bundle.putString("N4REMOTE_INCOMING_CALL",intent.extras!!.getString("N4REMOTE_INCOMING_CALL"))
            bundle.putInt("DEEPLINK", incomingCallType)

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(intent.extras!!.getInt("idNotification"))
        }

        if (intent.getBooleanExtra("isSalud", false)) {
            bundle.putInt("DEEPLINK", saludType)
        }

        if (intent.getBooleanExtra("isAirTime", false)) {
            bundle.putInt("DEEPLINK", airTimeType)
        }

        if (intent.hasExtra("CODI_DATA")) {
            val dtData: String? = intent.extras?.getString("CODI_DATA")
            bundle.putInt("DEEPLINK", 15)
            bundle.putString("VALUE_DEEPLINK", dtData)
        }

        // If no branch or extra matched, the arguments have no "DEEPLINK" entry.
        val fragment: Fragment = DeepLinkFragment().apply { arguments = bundle }
        replaceFragmentWithTransitionOptional(fragment, lgnFrgmnt, R.id.root_layout)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.update(this)
    }

    /**
     * The three flags clear the current task and start LoginActivity in a fresh one, so back does
     * not return here.
     */
    fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        with(intent) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("HIDE_DIALOG_FINGER",true)
            startActivity(this)
        }
    }

    fun openWhatsApp(numberWithCountryCode: String, message: String) {
        // Only the message is URL-encoded. The number is inserted as given.
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=$numberWithCountryCode&text=${Uri.encode(message)}")
        Intent(Intent.ACTION_VIEW, uri).apply { startActivity(this) }
        finish()
    }

    fun openPreactivation(){
        var intent: Intent = Intent(this, PreactivationActivity::class.java)
        intent.putExtra(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_PASSWORD)
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Goes to login whatever the result code or data of the preactivation screen.
        if (requestCode == 100){
            openLogin()
        }
    }

    /**
     * The strings start empty and are filled from the observed login value before the URL is
     * built.
     */
    private fun openSchemeUrl(value: String) {
        var gcm = ""
        var nt = ""
        var dtc = ""
        // scheme of the app to open, before the first '&'
        val scheme = value.split("&")[0]
        LogInGatewayImpl().observeLogIn().subscribe {
            if (it != null) {
                gcm = it.icu
                nt = EncryptQR.encryptTrueSafeUrl(it.telefono)
                AnalyticsHelperImpl().getPassword().subscribe { dtca ->
                    dtc = EncryptQR.encryptTrueSafeUrl(dtca)
                }
                // Each user value is encrypted on its own, then the whole query with the current
                // time in milliseconds is encrypted again. The result follows "sapp?" in the
                // launched URL.
                val dt = EncryptQR.encryptTrueSafeUrl("icu=$gcm&cel=$nt&drowssap=$dtc&timestap=${System.currentTimeMillis()}")
                val url = "$scheme://sapp?$dt"
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    startActivity(this)
                }
                finish()
            }
        }
    }

    private fun openSendMoney(sendParams: String) {
        NewSendMoneyActivity.openActivity(this, TypeFlagIntent.NEW_TASK, true, autoOpen = true,sendParams = sendParams)
    }

    /**
     * Only the receiver is lowercased, with getLocale(). The part must already be lowercase, or it
     * never matches.
     */
    private fun String.containsIgnoreCase(part: String): Boolean =
        this.lowercase(getLocale()).contains(part)

}
