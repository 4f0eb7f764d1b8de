/*
 * Configures and drives a nearby-device radar on a FragmentActivity, using either a BASARadarIcon
 * that only shows a count or a BASARippleRadar that lists devices. Callers chain the with*
 * setters, which write builder fields or the shared SessionData. They then call build(), which
 * creates connectionModel and ownerDevice and wires the radar and fragment; it has to run before
 * startOnline, stopOnline or connectAccount touch the lateinit connectionModel. startOnline loads
 * devices through ApiInteractor, filters and deduplicates them, then opens the socket, whose ADD
 * and DEL events reach the same devices list through the fragment's onDeviceAction. Response and
 * event updates end in refreshRadar, and failures reach the caller as ErrorCode codes through
 * onFailureConnection on the UI thread.
 */
package com.dradatro.basaair.basabuilder

import ObmeVia.data.BusinessRequest
import ObmeVia.util.AppConfig
import ObmeVia.util.ColorProvider
import ObmeVia.util.NetworkMonitor
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.location.Geocoder
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.model.ErrorCode
import app.model.OperationType
import app.model.SessionData
import app.socket.SocketManager
import app.socket.api.ApiInteractor
import com.dradatro.basaair.BuildConfig
import com.dradatro.basaair.ColorIds
import com.dradatro.basaair.R
import com.dradatro.basaair.basamodels.ConnectionInfoModel
import com.dradatro.basaair.basamodels.Environment
import com.dradatro.basaair.basamodels.NearbyDevice
import com.dradatro.basaair.basamodels.OwnerDevice
import com.dradatro.basaair.basaui.basacomponents.basaradaricon.BASARadarIcon
import com.dradatro.basaair.basaui.basacomponents.basarippleradar.BASARippleRadar
import com.dradatro.basaair.basaui.basafragments.BASADevicesFragment
import kotlin.random.Random

class AirBazBuilder {
    private val activity: FragmentActivity
    private var environment: Environment
    /**
     * Passed to the fragment and to the see-more view; without it, hidden devices are not handed
     * to updateSeeMore.
     */
    private var listener: BASADevicesFragment.Listener? = null
    private var rListener: BASARippleRadar.RadarClickListener? = null
    private var fragment: BASADevicesFragment? = null
    private var radarConfiguration: Int = ColorIds.radarDefault
    /**
     * Default turns null into an empty string, so the emptiness checks on names treat missing
     * values as absent.
     */
    private var decryptData: (String?) -> String = { it ?: "" }
    private var onFailureConnection:  (Int) -> Unit= { }
    private var typeface: Typeface? = null
    private val connectionRepository: ApiInteractor
    //variable donde se guarda la info . y se maneja la validación
    private lateinit var connectionModel: ConnectionInfoModel
    /**
     * At most this many devices go to showDevices; the rest are shown through the see-more view.
     */
    private var visibleCount: Int = 5
    /**
     * Shared by startOnline, the socket callback in setupFragment and refreshRadar; holds filtered
     * users plus commerces.
     */
    private var devices: ArrayList<NearbyDevice> = ArrayList()
    private var fontSize= 12f
    private var seeMoreFontSize=18f
    private var showOwnerIcon = true
    private var deviceColors:ArrayList<String>? = null
    private var icon: BASARadarIcon? = null
    /**
     * Stays 0 until startOnline reads response.limit(), so socket additions are only taken while
     * the list is empty before that.
     */
    private var deviceLimit: Int = 0
    private var listenerFlag: Boolean = false
    lateinit var ownerDevice: OwnerDevice
    private var geoNameEnabled: Boolean = false
    private var radar: BASARippleRadar? = null
    private var mode: Int =1

    /**
     * Creates the fragment only once, so repeated build() calls reuse the first instance; the
     * radar must be set because its ripple radius is read with !!.
     */
    private fun setupFragment() {
        if (fragment == null) {
            fragment = BASADevicesFragment.newInstance(
                radius = radar!!.getRippleRadius(),
            deviceId = SessionData.deviceId,
            firstName = SessionData.firstName,
            email = SessionData.email,
            lastName = SessionData.lastName,
            latitude = SessionData.latitude,
            longitude = SessionData.longitude,
            decryptData = decryptData,
            onDeviceAction = { newDevice ->
                if ((devices.size <= deviceLimit || newDevice.action == "DEL") && radar != null) {
                    when (newDevice.action) {
                        "ADD" -> {
                            // Same acceptance rule as the initial load in startOnline: both
                            // decrypted names must be non-empty, the account must not already be
                            // listed and must differ from connectionModel.numeroCuenta.
                            if (decryptData(newDevice.name).isNotEmpty() && decryptData(newDevice.lastName).isNotEmpty()
                            ) {
                                val actualUser = decryptData(connectionModel.numeroCuenta)
                                val existingDevice= devices.firstOrNull {
                                    decryptData(it.account) == decryptData(newDevice.account)
                                }
                                val isActualUser = decryptData(newDevice.account) == actualUser
                                // The color is assigned before the duplicate check, so a rejected
                                // device still gets one.
                                newDevice.color = ColorProvider.instance.deviceColor(newDevice)
                                if (existingDevice == null && !isActualUser) {
                                    devices.add(newDevice)
                                }
                            }
                        }

                        "DEL" -> {
                            // Matching is on decrypted account, so entries whose ciphertext
                            // differs but decrypts to the same account are the same device.
                            val existingDevice = devices.firstOrNull {
                                decryptData(it.account) == decryptData(newDevice.account)
                            }
                            if (existingDevice != null)
                                devices.remove(existingDevice)
                        }
                    }
                    // Runs for any action that passed the guard, including unrecognised ones.
                    refreshRadar()
                }
            },
            typeface = typeface,
            fontSize= fontSize)
            // The listener is attached before the commit so the fragment has it from its first
            // callbacks.
            listener?.let { fragment!!.setListener(it) }
            activity.supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment!!)
                .commit()
                radar?.setupFragment(fragment!!)
        }
        logDebug("setupFragment", "fragment", fragment.toString())
    }

    /**
     * Bound to the activity lifecycle through LiveData; reconnecting restarts the animation,
     * disconnecting notifies the fragment and empties the see-more view.
     */
    private fun observeConnection() {
        SocketManager.instance.connectionState.observe(activity) { isConnected ->
            if (isConnected) {
                radar?.startAnimation()
            } else {
                radar?.getFragment()?.onDisconnected()
                radar?.clearSeeMore()
            }
        }
    }

    /**
     * Example: with 7 devices and visibleCount 5, the first 5 are drawn and the other 2 go to the
     * see-more view; with 5 or fewer, see-more is cleared and hidden.
     */
    private fun refreshRadar() {
        radar?.let {
            if (this.devices.size > visibleCount) {
                val visibleDevices = this.devices.take(visibleCount)
                // List subtraction removes every element equal to one in the visible part, leaving
                // the tail.
                val hiddenDevices = this.devices - visibleDevices

                it.showDevices(visibleDevices)
                listener?.let { l -> it.updateSeeMore(
                    hiddenDevices, l, ownerDevice,
                    decryptData, typeface,
                    fontSize
                ) }
                it.showSeeMore()
            } else {
                it.clearSeeMore()
                it.showDevices(this.devices)
                it.hideSeeMore()
            }
        }
    }

    /**
     * Icon mode: radar stays null, so build() only loads a count and startOnline returns at once.
     */
    constructor(
        fa: FragmentActivity,
        name: String,
        lastName: String,
        deviceId: String?,
        icon: BASARadarIcon,
        environment: Environment
    ) {
        this.activity = fa
        this.icon = icon
        this.environment = environment
        connectionRepository = ApiInteractor(environment)
        // Writes to the shared SessionData, so every later read through SessionData sees these
        // values.
        SessionData.apply {
            firstName = name
            this.email = lastName
            this.deviceId = deviceId
        }
    }

    /**
     * Radar mode: the full device list, fragment and socket are used.
     */
    constructor(
        fa: FragmentActivity,
        name: String,
        lastName: String,
        deviceId: String?,
        radar: BASARippleRadar,
        environment: Environment
    ) {
        this.activity = fa
        this.radar = radar
        this.environment = environment
        connectionRepository = ApiInteractor(environment)
        SessionData.apply {
            firstName = name
            this.email = lastName
            this.deviceId = deviceId
        }
    }

    fun withListener(listener: BASADevicesFragment.Listener): AirBazBuilder {
        this.listener = listener
        return this
    }

    fun withLatitude(latitude: Double): AirBazBuilder {
        SessionData.latitude = latitude
        return this
    }

    fun withFailureCallback(cb: (Int) -> Unit): AirBazBuilder {
        onFailureConnection = cb
        return this
    }

    fun withPhone(phone: String): AirBazBuilder {
        SessionData.lastName = phone
        return this
    }

    fun withRadarConfiguration(radarConfig: Int): AirBazBuilder {
        this.radarConfiguration = radarConfig
        return this
    }

    fun withTypeface(font: Typeface): AirBazBuilder {
        typeface = font
        return this
    }

    fun withShowOwnerIcon(showOwnerIcon: Boolean): AirBazBuilder {
        this.showOwnerIcon = showOwnerIcon
        return this
    }

    /**
     * If the given decoder throws, it is called again with null; an exception from that second
     * call is not caught.
     */
    fun withDecryptData(cb: (String?) -> String): AirBazBuilder {
        decryptData = { input ->
            try {
                cb(input)
            } catch (e: Exception) {
                cb(null)
            }
        }
        return this
    }

    fun withGeoName(geo: Boolean): AirBazBuilder {
        geoNameEnabled = geo
        return this
    }

    /**
     * An empty list is replaced by a six-entry default palette, so pickRandomColor never sees an
     * empty list from here.
     */
    fun withDeviceColors(deviceColors:ArrayList<String>) : AirBazBuilder{
       var selectedColors = deviceColors
       if(deviceColors.isEmpty()){
           // Fall back to the default palette when no colors are given
           selectedColors = ArrayList()
           selectedColors.add("#AC55FF")
           selectedColors.add("#5CBF36")
           selectedColors.add("#FF00BE")
           selectedColors.add("#AC55FF")
           selectedColors.add("#5CBF36")
           selectedColors.add("#FF00BE")
       }
       this.deviceColors=selectedColors
       return this
    }

     /**
      * The flag is passed with the listener to setPlaceInfoVisible in build().
      */
     fun withRadarListener(listener: BASARippleRadar.RadarClickListener, mode: Boolean): AirBazBuilder{
         rListener = listener
         listenerFlag=mode

        return this
    }
    fun withLongitude(long:Double): AirBazBuilder{
        SessionData.longitude=long
        return this
    }
    @SuppressLint("CheckResult")
    fun startOnline() {
        if (icon != null) return
        this.devices.clear()
        if (SessionData.deviceId.isNullOrEmpty()) {
            postStatus(ErrorCode.INVALID_ACCOUNT)
            return
        }
        radar?.startAnimation()
        // Replaces any earlier error handler; socket errors stop the animation and report
        // SOCKET_ERROR on the UI thread.
        SocketManager.instance.errorListener = { errorMessage: String ->
            activity.runOnUiThread {
                radar?.stopAnimation()
                onFailureConnection(ErrorCode.SOCKET_ERROR.code)
            }
        }
        this.connectionModel.select = "ALL"
        this.connectionModel.action = OperationType.ADD.code
        // Drops pending requests so responses from an earlier start cannot overwrite this list; a
        // "Canceled" error is therefore not reported.
        connectionRepository.cancelAll()
        connectionRepository.getDevices(connectionModel) { response, error ->
            if (response == null) {
                if(error != "Canceled") postStatus(ErrorCode.ENDPOINT_ERROR)
                return@getDevices
            }
            connectionRepository.fetchToken {
                if (it == null) {
                    postStatus(ErrorCode.ENDPOINT_ERROR)
                    return@fetchToken
                }
                deviceLimit = response.limit()
                // A null device list is treated as empty.
                val list = response.devices()?.let { ArrayList(it) } ?: ArrayList()
                val uniqueList = ArrayList<NearbyDevice>()

                for (
                    item in list
                ) {
                    if (decryptData(item.name).isNotEmpty() && decryptData(item.lastName).isNotEmpty()
                    ) {
                        val actualUser = decryptData(connectionModel.numeroCuenta)
                        val existingDevice = uniqueList.firstOrNull {
                            decryptData(it.account) == decryptData(item.account)
                        }
                        val isActualUser = decryptData(item.account) == actualUser
                        item.color = ColorProvider.instance.deviceColor(item)
                        if (existingDevice == null && !isActualUser)
                            uniqueList.add(item)
                    }
                }
                // Replaces the list instead of merging, so devices from an earlier run vanish.
                this.devices = uniqueList
                refreshRadar()

                SocketManager.instance.connect(environment.url, it, this.connectionModel)
                val request = BusinessRequest(
                    connectionModel.lat,
                    connectionModel.lon
                )
                connectionRepository.getCommerces(request) { commerces, error ->
                    if (commerces == null) {
                        if(error != "Canceled") postStatus(ErrorCode.ENDPOINT_ERROR)
                        return@getCommerces
                    }
                    // Commerces are appended without the name, duplicate or owner checks used for
                    // users.
                    this.devices.addAll(commerces.map { it.toModel() })
                    refreshRadar()
                }

            }
        }
    }

    /** Starts the radar of the built builder ([startOnline]). */
    fun start() = startOnline()

    /**
     * Sends the DELETE action with the same model, and only after a response stops the animation
     * and closes the socket.
     */
    fun stopOnline() {
        this.connectionModel.action = OperationType.DELETE.code
        connectionRepository.getDevices(connectionModel) { response, error ->
            if (response == null) {
                if(error != "Canceled") postStatus(ErrorCode.ENDPOINT_ERROR)
                return@getDevices
            }
            activity.runOnUiThread {
                radar?.stopAnimation()
            }
            SocketManager.instance.close()
        }
    }


    /**
     * A missing deviceId aborts; lost connectivity is reported but setup still goes on.
     */
    fun build() {
        if (SessionData.deviceId.isNullOrEmpty()) {
            postStatus(ErrorCode.INVALID_ACCOUNT)
            return
        }
        if (!NetworkMonitor.instance.isOnline(activity)) {
            postStatus(ErrorCode.INTERNET_LOST)
        }

        initConnectionModels()

        icon?.let {
            it.setRadarConfiguration(radarConfiguration)
            it.startAnimation()
            loadNearbyCount()
        }

        radar?.let {
            it.setRadarConfiguration(radarConfiguration)
            it.setOwnerProfile(
                decryptData(SessionData.firstName),
                decryptData(SessionData.email),
                radarConfiguration,
                null
            )
            it.setupFont(typeface)
            it.setupFontSize(fontSize)
            it.setupSeeMoreFontSize(seeMoreFontSize)
            it.startAnimation()
            it.setShowOwnerIcon(showOwnerIcon)
            rListener?.let{listener -> it.setPlaceInfoVisible(listener,listenerFlag)  }
            setupFragment()
            observeConnection()
            // The callbacks use !! safely here since they are registered only inside radar?.let.
            NetworkMonitor.instance.registerNetworkCallbacks(
                activity = activity,
                onNetworkAvailable = {
                    radar!!.startAnimation()
                },
                onNetworkLost = {
                    radar!!.stopAnimation()
                }
            )
        }
        if(geoNameEnabled){
            updateGeoName()
        }
    }

    /**
     * Wraps the callback in runOnUiThread so network callbacks on other threads reach the caller
     * on the main thread.
     */
    private fun postStatus(status: ErrorCode) {
        activity.runOnUiThread {
            onFailureConnection(status.code)
        }
    }

    private fun initConnectionModels() {
        SessionData.apply {
        this.devices=deviceColors
        // When no phone is stored, one of the configured colors is stored in its place; this needs
        // withDeviceColors to have been called.
        if(this.phone.isNullOrEmpty())this.phone=pickRandomColor()
        connectionModel = ConnectionInfoModel(
                Build.ID,
                this.latitude,
                this.longitude,
                this.phone ?: "",
                this.firstName ?: "",
                this.email ?: "",
                this.deviceId ?: "",
                this.lastName ?: "",
                OperationType.ADD.code
            )
            // Qualified with this@AirBazBuilder because inside apply a bare name would resolve
            // against SessionData first.
            this@AirBazBuilder.ownerDevice = OwnerDevice(
                this.deviceId,
                this.firstName,
                this.email,
                this.lastName,
                this.latitude,
                this.longitude,
            )
    }

        logDebug("initConnectionModels", "BASAConnectionInfoModel", connectionModel.toString())
        logDebug("initConnectionModels", "BASAOwnerDevice", ownerDevice.toString())
    }

    @SuppressLint("CheckResult")
    private fun loadNearbyCount() {
        try {
            connectionModel.action = OperationType.ADD.code

            this.connectionRepository.getDevices(connectionModel) { response, error ->
                if (response == null) {
                    if (error != "Canceled") postStatus(ErrorCode.ENDPOINT_ERROR)
                    return@getDevices
                }

                if (response.count() > 9) {
                    icon!!.setCount("9+")
                } else {
                    icon!!.setCount(response.count().toString())
                }
                logDebug("getCountNearbyUsers", "response.count", response.count().toString())
            }
        } catch (e: Exception) {
            e.message.toString()
        }
    }

    /**
     * Asks Geocoder for one address at the stored coordinates and builds "street, locality" from
     * what is present.
     */
    private fun updateGeoName() {
        try {
            val geocoder = Geocoder(activity)
            val addresses = geocoder.getFromLocation(
                SessionData.latitude,
                SessionData.longitude, 1
            )
            if (addresses!!.isNotEmpty()) {
                val location = addresses!![0] // 0 to obtain first possible address
                val result = StringBuilder()
                // Fields are skipped when null or the literal text "null"; with only thoroughfare
                // "Main St" the result is "Main St".
                if (location.thoroughfare != null && location.thoroughfare != "null") {
                    result.append(location.thoroughfare)
                }
                if (location.locality != null && location.locality != "null") {
                    if (location.thoroughfare != null && location.thoroughfare != "null")
                        result.append(", ").append(location.locality)
                    else
                        result.append(location.locality)
                }
                radar?.setPlaceName(result.toString())
                logDebug("setGeoName", "addresses", result.toString())
            }
            logDebug("setGeoName", "addresses", addresses.isNotEmpty().toString())
            logDebug("setGeoName", "latitude", SessionData.latitude.toString())
            logDebug("setGeoName", "longitude", SessionData.longitude.toString())

        } catch (e: Exception) {
            logDebug("setGeoName", "Exception", e.message.toString())
        }
    }
    /**
     * For a one-color list index 0 is returned directly; otherwise the index is drawn from 0 until
     * size.
     */
    private fun pickRandomColor(): String {
        if (deviceColors!!.size - 1 == 0) {
            return deviceColors!![0]
        }
        return deviceColors!![Random.nextInt(0, deviceColors!!.size)]
    }
    /**
     * Stops the current session, swaps the account in SessionData and connectionModel, then
     * restarts; connectAccount needs build() to have run first.
     */
    fun connectAccount(account: String?) {
        if (account.isNullOrEmpty()) {
            postStatus(ErrorCode.INVALID_ACCOUNT)
            return
        }
        stopOnline()
        SessionData.deviceId=account
        this.connectionModel.numeroCuenta=account
        try {
            startOnline()
        } catch (e: Exception) {
            postStatus(ErrorCode.SOCKET_ERROR)
        }
    }
    fun logDebug(origen: String, param: String, data: String) {
        // The message is only built for the debug build type.
        if (BuildConfig.BUILD_TYPE == "debug") {
            val msg = "${AppConfig.appName} ${javaClass.simpleName} $origen $param"
        }
    }
}
