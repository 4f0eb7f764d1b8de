/*
 * Hosts the login screen. On first creation it adds either a recent-news tutorial fragment or the
 * login fragment to root_layout, choosing from saved feature state, intent extras and shared
 * preferences. When preference flags enable them, it checks for Play in-app updates at creation
 * and again on every resume, and listens for install states so snackbars can report progress until
 * onStop unregisters it. Fragments call back through the implemented interfaces to show the
 * blocked-app screen or the location dialog, or to log out. Logging out restarts this activity in
 * a fresh task with HIDE_DIALOG_FINGER set.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import ObmeVia.games2.GamesNavigator
import ObmeVia.permissions.PermissionRequester
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.tasks.OnSuccessListener
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.base.LocationActivity
import mx.com.dradatro.bancadigital.common.util.NewFeaturesPrefs
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TimeSession
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragment
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTracker
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTrackerImpl
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationDialogFragment
import mx.com.dradatro.bancadigital.login.presentation.fragment.LoginFragment
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bancadigital.push.util.PagesTutorial
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment
import mx.com.dradatro.bazdigitalmovil.R

class LoginActivity :
    LocationActivity(),
    SuccessCardFragment.ButtonListener,
    ErrorListener,
    LoginFragment.LocationCallback,
    InstallStateUpdatedListener,
    RecentNewsFragment.RecentNewsNavigator {
    /**
     * Created on demand by whichever update check runs first and reused afterwards.
     */
    lateinit var appUpdateManager: AppUpdateManager
    private lateinit var fragmentBlockApp: BlockedAppFragment
    /**
     * Default shared preferences of the application context, read for the update flags, the news
     * conditions and folioMesaVal.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())


    /**
     * Builds the blocked-app screen for the given user through createForUser, always passing false
     * and 0 as the last two arguments.
     */
    private fun createBlockFragment(username: String, alias: String): BlockedAppFragment {
        return BlockedAppFragment.createForUser(username, alias, false, 0)
    }

    private fun showInstallingSnackbar() {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), "Instalando", Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    private fun showUpdateFailedSnackbar() {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), "No se pudo instalar la actualización", Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    private fun showUpdateReadySnackbar() {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), "Tu actualización esta lista", Snackbar.LENGTH_INDEFINITE)
        // The indefinite snackbar stays until the user taps Reiniciar, which calls completeUpdate
        // on the same manager that registered this activity as listener.
        snackbar.setAction("Reiniciar") { appUpdateManager.completeUpdate() }
        snackbar.show()
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        addFragment(fragment, tag, R.id.root_layout, 0, tag)
    }

    /**
     * Looks up update info and, when availability equals the expected value and update type 0 is
     * allowed, starts that flow with request code 100, the code onActivityResult checks.
     */
    private fun checkFlexibleUpdate(resumed: Boolean) {
        // onCreate passes resumed false, giving 2; onResume passes true, giving 3, so the two
        // callers look for different availability values.
        val updateType = if (resumed) 3 else 2
        if (!this::appUpdateManager.isInitialized) appUpdateManager = AppUpdateManagerFactory.create(this)
        // From here on the activity receives install states through onStateUpdate until onStop
        // unregisters it.
        appUpdateManager.registerListener(this)
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener(
            object : OnSuccessListener<AppUpdateInfo> {
                override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == updateType &&
                        appUpdateInfo.isUpdateTypeAllowed(0)
                    ) {
                        // Any exception thrown while starting the flow is caught and dropped, so a
                        // failed start leaves the activity as it was.
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                0,
                                this@LoginActivity,
                                100
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        )
        // Failures of the info request itself go to the shared UpdateFailureListener.
        appUpdateInfoTask.addOnFailureListener(UpdateFailureListener.instance)
    }

    /**
     * Same sequence as checkFlexibleUpdate, but with update type 1 in both the allowed check and
     * the flow start, and with UpdateCanceledListener handling a failed info request.
     */
    private fun checkImmediateUpdate(resumed: Boolean) {
        val updateType = if (resumed) 3 else 2
        if (!this::appUpdateManager.isInitialized) appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.registerListener(this)
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener(
            object : OnSuccessListener<AppUpdateInfo> {
                override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == updateType &&
                        appUpdateInfo.isUpdateTypeAllowed(1)
                    ) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                1,
                                this@LoginActivity,
                                100
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        )
        appUpdateInfoTask.addOnFailureListener(UpdateCanceledListener.instance)
    }

    /**
     * Displays the snackbar notification and call to action.
     */
    override fun onStateUpdate(state: InstallState) {
        // Each matched status shows one snackbar; a status not compared here leaves the screen
        // unchanged.
        if (state.installStatus() == 2) {
            state.bytesDownloaded()
            state.totalBytesToDownload()
        } else if (state.installStatus() == 11) {
            showUpdateReadySnackbar()
        } else if (state.installStatus() == 3) {
            showInstallingSnackbar()
        } else if (state.installStatus() == 5) {
            showUpdateFailedSnackbar()
        }
    }

    /**
     * Runs the profile request and restarts login whether it emits a value or fails; a stream that
     * completes without emitting leaves the activity in place.
     */
    fun logOut() {
        val observable =
            ProfileFetcher(SessionDataRepositoryImpl())
        observable.execute(object : rx.Subscriber<OperationInfo>() {
            override fun onError(e: Throwable) {
                restartLogin()
            }

            override fun onNext(logOutResponse: OperationInfo) {
                restartLogin()
            }

            override fun onCompleted() {}
        })
    }

    override fun onBackRequested() {
        // Not implemented here
    }


    /**
     * Only page value 100 replaces the tutorial with the login fragment, passing the same extras
     * that onCreate builds.
     */
    override fun onTutorialPageChanged(page: Int) {
        if (page == 100) {
            val extras = Bundle()
            // These flags record whether each extra is present, not its value, so an intent
            // carrying HIDE_DIALOG_FINGER as false still yields true.
            extras.putBoolean("HIDE_DIALOG_FINGER", intent.hasExtra("HIDE_DIALOG_FINGER"))
            extras.putBoolean("IS_MIGRATION_APP1", intent.hasExtra("IS_MIGRATION_APP1"))
            extras.putBoolean("isPush", intent.hasExtra("isPush"))
            extras.putString("idFlujo", intent.getStringExtra("idFlujo"))
            val loginFragment: Fragment = LoginFragment()
            loginFragment.setArguments(extras)
            // When LoginFragment.TAG is null, nothing is shown.
            LoginFragment.TAG?.let {
                showFragment(
                    loginFragment,
                    it
                )
            }
        }
    }

    /**
     * Keeps the created blocked-app fragment in fragmentBlockApp and adds it to root_layout under
     * BlockedAppFragment.logTag.
     */
    override fun showError(username: String, alias: String) {
        fragmentBlockApp =
            createBlockFragment(username, alias)
        showFragment(fragmentBlockApp, BlockedAppFragment.logTag)
    }

    override fun openLocationFragment(hideAlert: Boolean) {
        // Shows a new dialog only when no fragment with the dialog's tag is visible; a missing
        // fragment gives null, which also passes, so repeated calls don't stack visible dialogs.
        if (supportFragmentManager.findFragmentByTag(LocationDialogFragment.TAG)?.isVisible != true) {
            val dialog: LocationDialogFragment =
                LocationDialogFragment(hideAlert, "Login", false)
            dialog.show(supportFragmentManager, LocationDialogFragment.TAG)
        }
    }

    override fun onExitClicked() {
        // Runs the default onExitClicked body from SuccessCardFragment.ButtonListener, named
        // explicitly through the qualified super.
        super<SuccessCardFragment.ButtonListener>.onExitClicked()
    }

    /**
     * Clears the task and starts a fresh LoginActivity; because HIDE_DIALOG_FINGER is set, the new
     * onCreate computes showNews as false and goes straight to the login fragment.
     */
    fun restartLogin() {
        val myIntent = Intent(this@LoginActivity, LoginActivity::class.java)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        myIntent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(myIntent)
    }

    override fun onContinueClicked3() {
        // folioMesaVal 1 tracks TAG_14 and logs out, 3 tracks TAG_16 and logs out, and any other
        // value, including the default 0 when unset, does nothing.
        if (prefs.getInt("folioMesaVal", 0) == 1) {
            FaceRecognitionTrackerImpl(this).trackEvent(
                FaceRecognitionTracker.FaceRecognitionEvent.TAG_14
            )
            logOut()
        }
        if (prefs.getInt("folioMesaVal", 0) == 3) {
            FaceRecognitionTrackerImpl(this).trackEvent(
                FaceRecognitionTracker.FaceRecognitionEvent.TAG_16
            )
            logOut()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) { // 100 check in in_app_update
            if (resultCode != RESULT_OK) {
                val failureMessage = "Update flow failed! Result code: $resultCode"
            }
        }
    }

    companion object {
        private val TAG = "LoginActivity"

        fun getTag() = TAG
        /**
         * Set in onCreate on first creation only, and true while the recent-news fragment was
         * chosen over the login fragment; being in the companion, it is shared across instances.
         */
        private var showingRecentNews = false
        fun isShowingRecentNews() = showingRecentNews

        /** True when this login was opened right after sign-up ("isFirstOpenApp"). */
        private var firstLogin = false
        @JvmStatic
        fun isFirstLogin() = firstLogin
    }

    /**
     * On SuccessCardFragment or RecentNewsFragment, back is swallowed; otherwise the default back
     * runs, and on LoginFragment the task is also finished and removed.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (currentFragment !is SuccessCardFragment &&
            currentFragment !is RecentNewsFragment
        ) {
            super.onBackPressed()
        }
        if (currentFragment is LoginFragment) {
            finishAndRemoveTask()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LoginRadarComponentObserver(this,this))
        
        AppsFlyerLib.getInstance().sendPushNotificationData(this)
        ScreenHelper.configure(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
        // Resets the application's update-required flag and the location object on every creation.
        BadApplication.setUpdateRequired(false)
        ILocationObject.reset()
        // Each update check runs only when its own preference flag is true; both may run, each
        // with its own update type.
        if (prefs.getBoolean("androidActivaActualizacionFlexibleV3", false)) {
            checkFlexibleUpdate(false)
        }
        if (prefs.getBoolean("androidActivaActualizacionInmediataV3", false)) {
            checkImmediateUpdate(false)
        }
        // When a games URL arrives in the intent, the games web view is opened before the login
        // content is chosen.
        if (intent.hasExtra("URL_JUEGOS")) {
            val mIntent = intent
            val mExtras = mIntent.extras
            val mURL = mExtras?.getString("URL_JUEGOS").toString()
            GamesNavigator.openGamesWebView(this, mURL)
        }
        // Read from the intent on every creation, including recreation, and exposed through
        // isFirstLogin.
        firstLogin = intent.getBooleanExtra("isFirstOpenApp", false)
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the ones already shown.
        if (savedInstanceState == null) {
            val pagesTutorial = PagesTutorial()
            // A missing tutorial id is stored as "0" before the feature is chosen.
            if (pagesTutorial.tutorialIdInt == null) {
                pagesTutorial.setTutorialId("0")
            }
            val tutorialIdInt = pagesTutorial.tutorialIdInt
            // tutorialIdInt 0 gives featureId 1; null or any other value gives 5.
            val featureId = if ((tutorialIdInt == null || tutorialIdInt != 0)) 5 else 1
            val baseFragment: Fragment? = pagesTutorial.createTutorialFragment(featureId, "5")
            val newFeatures = NewFeaturesPrefs(PagesTutorial.appContext, featureId)
            // News shows only if all of these hold: the first |-separated field of the saved value
            // is "0"; the intent has neither isFirstOpenApp nor HIDE_DIALOG_FINGER set to true;
            // statusLCR isn't 1; there are tutorial pages; NewYearsEveString is absent; and
            // statusProducto is neither ATRASO nor NORMAL. The saved value must not be null.
            val showNews =
                newFeatures.getSavedValue()!!.split("|")[0] == "0"
                        && !intent.getBooleanExtra("isFirstOpenApp", false)
                        && !intent.getBooleanExtra("HIDE_DIALOG_FINGER", false)
                        && PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getInt("statusLCR", 0) != 1
                        && PagesTutorial.pages.size > 0
                        && !prefs.contains("NewYearsEveString")
                        && !prefs.getString("statusProducto", "")!!.contentEquals("ATRASO")
                        && !prefs.getString("statusProducto", "")!!.contentEquals("NORMAL")
            // When news is not shown, the login fragment gets the same presence-based extras as in
            // onTutorialPageChanged.
            if (!showNews) {
                showingRecentNews = false
                val extras = Bundle()
                extras.putBoolean("HIDE_DIALOG_FINGER",
                    intent.hasExtra("HIDE_DIALOG_FINGER"))
                extras.putBoolean("IS_MIGRATION_APP1",
                    intent.hasExtra("IS_MIGRATION_APP1"))
                extras.putBoolean("isPush",
                    intent.hasExtra("isPush"))
                extras.putString("idFlujo",
                    intent.getStringExtra("idFlujo"))
                val loginFragment: Fragment = LoginFragment()
                loginFragment.setArguments(extras)
                LoginFragment.TAG?.let {
                    showFragment(loginFragment,
                        it
                    )
                }
            } else if ((featureId == 5 || featureId == 1) && baseFragment != null) {
                // The cast requires createTutorialFragment to have returned a RecentNewsFragment;
                // if it returned null while showNews is true, no fragment is added at all.
                showingRecentNews = true
                (baseFragment as RecentNewsFragment).setGotoNavigator(this)
                showFragment(baseFragment, RecentNewsFragment.TAG)
                // Saves "2|5" for either feature id, a value whose first field is not the "0" that
                // showNews requires.
                BadApplication.getNewFeaturesPrefs(featureId).saveValue("2|" + if (featureId == 1) 5 else featureId)

            }

        }
        // On API 28 and later, requests USE_BIOMETRIC, routing the grant result and any error to
        // the two logging callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PermissionRequester(this)
                .request("android.permission.USE_BIOMETRIC")
                .subscribe(
                    FingerprintAcceptCallback.instance,
                    FingerprintErrorCallback.instance
                )
        }
    }


    /**
     * Repeats the enabled update checks with resumed true, so they look for availability 3 instead
     * of 2.
     */
    override fun onResume() {
        super.onResume()
        if (prefs.getBoolean("androidActivaActualizacionFlexibleV3", false)) {
            checkFlexibleUpdate(true)
        }
        if (prefs.getBoolean("androidActivaActualizacionInmediataV3", false)) {
            checkImmediateUpdate(true)
        }
    }

    override fun onStart() {
        super.onStart()
        val timeSession = TimeSession
        // Each start resets TimeSession's retry count to 0 and cancels its scopes.
        timeSession.retryCount = 0
        timeSession.cancelScopes()
    }

    override fun onStop() {
        // Unregisters before super.onStop, and only if an update check created the manager, since
        // reading an uninitialized lateinit would throw.
        if (this::appUpdateManager.isInitialized) appUpdateManager.unregisterListener(this)
        super.onStop()
    }
}
