/*
 * Drives a settings switch that turns a proximity radar connection on or off, tied to an
 * activity's lifecycle. On ON_CREATE it shows or hides the switch row according to
 * showFlowProximityV3, restores the saved choice and starts the radar if that choice was on.
 * Turning on reuses the stored ConnectionServices when one exists. Otherwise it loads the saved
 * login, encrypts phone, name and last name, resolves coordinates (asking for location permission
 * and a fresh fix when needed) and connects. Turning off waits for a confirmation dialog, and
 * every outcome saves the choice and sends a tracking event; connectionServices and
 * restoringSwitch are the state shared across these paths.
 */
package mx.com.dradatro.bancadigital.settings.presentation.view

import ObmeVia.crypto.EncryptWS

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dradatro.basaair.basacommonsutils.ConnectionServices
import com.google.android.material.switchmaterial.SwitchMaterial

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.location.LocationHelper
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.presentation.view.BaseRadarComponent
import mx.com.dradatro.bancadigital.settings.analitics.SettingsEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.SettingsTracker
import mx.com.dradatro.bancadigital.utils.extensions.defaultPreferences
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Only does work once it is registered as a lifecycle observer, since setupSwitch runs from the
 * ON_CREATE callback.
 */
class CustomMenuRadarComponentObserver(
   private val mCtx: Context,
   private val activity: FragmentActivity,
   private val cl_customize_app_proximity_sw: ConstraintLayout,
   private val sw_proximity: SwitchMaterial,
   private val iv_proximity_sw: AppCompatImageView
) : BaseRadarComponent(), LifecycleObserver {

  /**
   * Null until connectRadarApp builds a connection. turnOnRadar reconnects through it, and
   * turnOffRadar disconnects through it, doing nothing while it is null.
   */
  private var connectionServices: ConnectionServices? = null
  /**
   * True only while the Cancel branch of the disable dialog resets the switch. The change listener
   * then updates the icon but skips onSwitchChanged, so the reset does not run the turn-on path
   * again.
   */
  private var restoringSwitch = false

  private val TAG_OBSERVER = CustomMenuRadarComponentObserver::class.java.simpleName
  /**
   * Filled by fetchLogInData with encrypted values, and empty until that completes.
   */
  private var encryptedPhone = ""
  private var encryptedName = ""
  private var encryptedLastName = ""

  /**
   * Hands the context and log tag to BaseRadarComponent before any lifecycle callback can use
   * them.
   */
  init {
    setContext(mCtx)
    setLogTag(TAG_OBSERVER)
  }

  private fun updateIcon(isVisible: Boolean) {
    iv_proximity_sw.setImageResource(
      if (isVisible) {
        R.drawable.ic_visible
      } else {
        R.drawable.ic_hide
      }
    )
  }

  /**
   * Turning on connects and saves true at once. Turning off saves and disconnects nothing here;
   * both wait for the confirmation dialog.
   */
  private fun onSwitchChanged(status: Boolean) {
    println("$TAG_OBSERVER::status del switch es $status")
    if (status) {
      turnOnRadar()
      saveProximityPreference(status)
      logProximityFlow("if de checkProximitySwitchStatus con bandera $status")
      SettingsEventTracker(mCtx).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG37)
    } else {
      SettingsEventTracker(mCtx).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG38)
      showDisableConfirmation(status)
    }
  }

  private fun logProximityFlow(value: String) {
    println("$TAG_OBSERVER::sw::El usuario prendio el flujo de proximidad::$value::${isShowProximity()}")
    println("$TAG_OBSERVER::sw::El flujo esta habilitado remotamente isRemoteFlagEnabledProximity2::$showFlowProximityV3")
  }

  /**
   * Only the first part of hubAccountStatus is checked. When it is false, no login is loaded and
   * no connection is made.
   */
  private fun connectIfAccountEnabled() {
    if (hubAccountStatus.first) {
      fetchLogInData()
    }
  }

  /**
   * Stores the new service in connectionServices after connect has been called, so later
   * turnOnRadar calls reuse it instead of loading login data again. The callback stops timer A,
   * logs the elapsed seconds and status, then resets the timer.
   */
  private fun connectRadarApp(
    encryptedName: String,
    encryptedLastName: String,
    encryptedPhone: String,
    accountToUseForProximity: String,
    latitude: Double,
    longitude: Double
  ) {
    setStartMillisA(nowMillis())
    val service = ConnectionServices(
      encryptedName,
      encryptedLastName,
      latitude,
      longitude,
      accountToUseForProximity,
      encryptedPhone,
      environment
    )
    service.connect(radarColors) { status ->
      setStopMillisA(nowMillis())
      println("$TAG_OBSERVER::El tiempo de respuesta de conexion fue de $elapsedSecondsA segundos")
      println("$TAG_OBSERVER::for proximity::connectRadarApp::Se encontraron $status usuarios activos")
      resetTimerA()
    }
    connectionServices = service
  }

  private fun setupSwitch() {
    // When the remote flag is off the row is hidden and no listener is attached at all.
    cl_customize_app_proximity_sw.visibility = if (showFlowProximityV3) {
      View.VISIBLE
    } else {
      View.GONE
    }

    if (showFlowProximityV3) {
      // Set before the listener is attached, so restoring the saved state neither fires
      // onSwitchChanged nor saves again. The radar is started directly instead.
      sw_proximity.isChecked = isShowProximity()
      updateIcon(isShowProximity())
      if (sw_proximity.isChecked) {
        turnOnRadar()
      }
      sw_proximity.setOnCheckedChangeListener { _, isChecked ->
        println("$TAG_OBSERVER::doIHave2ShowProximitySettings sw status::$isChecked")
        // The icon follows every change, including restorations made under restoringSwitch.
        updateIcon(isChecked)
        if (!restoringSwitch) {
          onSwitchChanged(isChecked)
        }
      }
    }
  }

  /**
   * Returns the second part of hubAccountStatus. The log shows only whether it is non-empty, not
   * the value.
   */
  private fun getAccountForProximity(): String {
    println("$TAG_OBSERVER::for proximity::getAccForProximityShippingDeposits::Cuenta obtenida: ${hubAccountStatus.second.isNotEmpty()}")
    return hubAccountStatus.second
  }
  private fun setSwitchChecked(status: Boolean){
    sw_proximity.isChecked = status
  }

  private fun initSendingProximityData(
    encryptedName: String, encryptedLastName: String, encryptedPhone: String, accountToUseForProximity: String
  ) {
    // locationCoordinates is read as a pair of latitude then longitude.
    val latitude = locationCoordinates.first
    val longitude = locationCoordinates.second
    println("$TAG_OBSERVER::initSendingProximityData::Coordenadas latitud $latitude longitud $longitude")

    // These coordinates lead to a permission request and a fresh location lookup
    if (latitude.toString() == "19.02331" || longitude.toString() == "-98.62782") {
      // The permission result goes to PermissionGrantedCallback, which connects only after a
      // location fix arrives.
      ObmeVia.permissions.PermissionRequester(activity)
          .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
          .subscribe(PermissionGrantedCallback(this, encryptedName, encryptedLastName, encryptedPhone, accountToUseForProximity))
    } else {
      connectRadarApp(
        encryptedName,
        encryptedLastName,
        encryptedPhone,
        accountToUseForProximity,
        latitude,
        longitude
      )
    }
  }

  /**
   * Holds an explicit observer reference plus the encrypted credentials and account, so they stay
   * available until the asynchronous permission and location results arrive.
   */
  private class PermissionGrantedCallback(
    private val observer: CustomMenuRadarComponentObserver,
    private val name: String,
    private val lastName: String,
    private val phone: String,
    private val account: String
  ) : rx.functions.Action1<Boolean> {

    private class LocationReceiver(private val callback: PermissionGrantedCallback) : LocationHelper.LocationListener2 {

      /**
       * Connects with the freshly obtained coordinates rather than locationCoordinates.
       */
      override fun onLocationResult(mLocation: SimpleLocation) {
        callback.observer.connectRadarApp(
          callback.name,
          callback.lastName,
          callback.phone,
          callback.account,
          mLocation.latitude,
          mLocation.longitude
        )
      }
    }

    /**
     * When permission is denied nothing happens, so the switch stays on with no connection.
     */
    override fun call(granted: Boolean) {
      if (granted) {
        val locationManager = BadApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        LocationHelper.requestLocation(locationManager, LocationReceiver(this))
      }
    }
  }

  /**
   * Called from onSwitchChanged only with status false. Confirm saves false and disconnects.
   * Cancel saves the negation (true) and checks the switch again under restoringSwitch. Example:
   * the user turns the switch off, then taps Cancel; the preference becomes true and the switch is
   * checked, but no reconnect runs because onSwitchChanged is skipped. The dialog cannot be
   * dismissed without choosing, since cancelable is false.
   */
  private fun showDisableConfirmation(status: Boolean) {
    SettingsEventTracker(mCtx).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG39)
    activity.showSimpleDialog(
      message = "Al desactivar esta opción, no podrás recibir envíos o pagos de alguien cerca de ti.",
      textBtnNegative = "Cancelar",
      listenerPositive = { _: DialogInterface, _: Int ->
        saveProximityPreference(status)
        logProximityFlow("listenerPositive con bandera $status")
        turnOffRadar()
        SettingsEventTracker(settingsContext).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG40)
      },
      listenerNegative = { _: DialogInterface, _: Int ->
        saveProximityPreference(!status)
        restoringSwitch = true
        setSwitchChecked(!status)
        restoringSwitch = false
        logProximityFlow("listenerNegative con bandera $status")
        SettingsEventTracker(settingsContext).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG41)
      },
      cancelable = false
    )
  }

  /**
   * A disconnect is attempted only when the same conditions as turning on hold and a connection
   * object exists. Timer B measures its response time.
   */
  private fun turnOffRadar() {
    println("$TAG_OBSERVER::por iniciar el procedo de apagar radar")

    println("$TAG_OBSERVER::cumple los requisitos isItSuitableForTurningOnTheRadar ::${isItSuitableForTurningOnTheRadar()}")
    if (isItSuitableForTurningOnTheRadar()) {
      setStartMillisB(nowMillis())
      connectionServices?.disconnect { status ->
        setStopMillisB(nowMillis())
        println("$TAG_OBSERVER::El tiempo de respuesta de desconección fue de $elapsedSecondsB segundos")
        println("$TAG_OBSERVER::turnOffRadar::for proximity::Se elimina la conexión estatus $status")
        resetTimerB()
      }
    }
  }

  /**
   * With an existing service it reconnects and times the call with timer A. Without one it starts
   * the full login lookup through connectIfAccountEnabled.
   */
  private fun turnOnRadar() {
    if (isItSuitableForTurningOnTheRadar()) {
      if (connectionServices != null) {
        setStartMillisA(nowMillis())
        connectionServices?.connect(radarColors) { status ->
          setStopMillisA(nowMillis())
          println("$TAG_OBSERVER::El tiempo de respuesta de conexion fue de $elapsedSecondsA segundos")
          println("$TAG_OBSERVER::for proximity::connectRadarApp::Se encontraron $status usuarios activos")
          resetTimerA()
        }
      } else {
        connectIfAccountEnabled()
      }
    }
  }

  /**
   * Writes both the in-memory flag and the persistent KEY_PARAM_IS_SHOW_PROXIMITY value. This
   * keeps isShowProximity and the next setupSwitch in agreement.
   */
  private fun saveProximityPreference(status: Boolean) {
    this.setShowProximity (status)
    val editor = defaultPreferences.edit()
    editor.putBoolean("KEY_PARAM_IS_SHOW_PROXIMITY", status)
    editor.apply()
  }

  /**
   * The only lifecycle callback with behaviour; the others just log.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    println("$TAG_OBSERVER::onCreate called")
    setupSwitch()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    println("$TAG_OBSERVER::onDestroy called")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    println("$TAG_OBSERVER::onPause called")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    println("$TAG_OBSERVER::onResume called")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    println("$TAG_OBSERVER::onStart called")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    println("$TAG_OBSERVER::onStop called")
  }

  /**
   * The login must have non-empty nombre and telefono. Only then is the user name read from the
   * analytics helper and the connection data built.
   */
  fun fetchLogInData() {
    loginInteractor.getLogIn()
      .compose(rxSchedulersProvider.applySchedulers())
      .subscribe(object : rx.functions.Action1<LogIn?> {
        override fun call(login: LogIn?) {
          login?.let { savedLogin ->
            if (!TextUtils.isEmpty(savedLogin.nombre) && !TextUtils.isEmpty(savedLogin.telefono)) {
              ObmeVia.analytics.AnalyticsHelperImpl().name
                .compose(rxSchedulersProvider.applySchedulers())
                .subscribe(rx.functions.Action1<String> { userName ->
                  var phone = savedLogin.telefono
                  // A 10-character all-digit user name replaces the saved phone. For example,
                  // "5512345678" is used as the phone, while "55123" keeps telefono.
                  if (userName.length == 10 && org.apache.commons.lang3.StringUtils.isNumeric(userName)) phone = userName
                  encryptedPhone = EncryptWS.encryptSafeUrl(phone)
                  val name = savedLogin.nombre
                  // capitalizeFully with a space delimiter is applied after shortenName and before
                  // encryption. For example, "PEREZ GOMEZ" becomes "Perez Gomez".
                  encryptedName = EncryptWS.encryptSafeUrl(org.apache.commons.lang3.text.WordUtils.capitalizeFully(shortenName(name!!), ' '))
                  encryptedLastName = EncryptWS.encryptSafeUrl(org.apache.commons.lang3.text.WordUtils.capitalizeFully(savedLogin.apePaterno, ' '))

                  // The encrypted values are also kept in the fields above. The account comes from
                  // getAccountForProximity at this moment.
                  initSendingProximityData(encryptedName, encryptedLastName, encryptedPhone, getAccountForProximity())
                })
            }
          }
        }
      })
  }

  /**
   * Read by the dialog listeners when they build tracking events.
   */
  val settingsContext: Context
    get() = mCtx
  /**
   * All three must hold: existLogin, the remote flag and isNotStartedToken(). Turning on and
   * turning off both depend on this check.
   */
  override fun isItSuitableForTurningOnTheRadar(): Boolean{
    return existLogin && showFlowProximityV3 && isNotStartedToken()
  }
}
