package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl
import android.text.TextUtils
import com.dradatro.basaair.basamodels.Environment
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bancadigital.utils.extensions.getStringArray2
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Default-method helpers for radar screens. Every property is recomputed on each access, with
 * nothing cached.
 */
interface IBaseRadarComponent {
    private val defaultEnvironment: Environment
        get() {
            return Environment.BAZPROD
        }
    /**
     * Implementers that do not override this always get BAZPROD.
     */
    val environment: Environment
        get() {
            return defaultEnvironment
        }
    val locationCoordinates: Pair<Double, Double>
        get() {
            return loadLocationCoordinates()
        }

    /** Same as [locationCoordinates]: latitude first, longitude second. */
    fun getCurrentLocation(): Pair<Double, Double> = locationCoordinates

    /** Same as [environment]. */
    fun getRadarEnvironment(): Environment = environment

    /** Same as [radarColors]: the colors the radar gives to the devices it shows. */
    fun getRadarAllowedDevices(): ArrayList<String> = radarColors
    val radarColors: ArrayList<String>
        get() {
            return loadRadarColors()
        }
    private val isSessionIncomplete: Boolean
        get() {
            // The lazy delegate is local to the getter, so a new provider is built on every read
            // of this property.
            val sessionManagerCommon: AccountIdProvider by lazy {
                AccountIdProviderImpl()
            }
            var incompleteSession = true
            // A session counts as complete only when there is an auth result and a non-empty
            // account id.
            try {
                val authResult = sessionManagerCommon.tokenProdObj
                val accountId = sessionManagerCommon.getAccountId()
                if (authResult != null && TextUtils.isEmpty(accountId).not()) {
                    incompleteSession = false
                }
            } catch (e: Exception) {
                // any failure counts as an incomplete session
            }
            return incompleteSession
        }
    val isSessionComplete: Boolean
        get() {
            return isSessionIncomplete.not()
        }
    val isFlowProximityEnabled: Boolean
        get() {
            // These flags are off when the preference is absent, except proximity visibility,
            // which defaults to shown.
            return getDefaultPreferences().getBoolean("androidShowFlowProximityV3", false)
        }

    val isProximityVisible: Boolean
        get() {
            return getDefaultPreferences().getBoolean("KEY_PARAM_IS_SHOW_PROXIMITY", true)
        }
    val isProximityAddressEnabled: Boolean
        get() {
            return getDefaultPreferences().getBoolean("android_ShowProximityAddress", false)
        }

    /** The proximity flow is switched on for this app ([isFlowProximityEnabled]). */
    fun isRadarSupported(): Boolean = isFlowProximityEnabled

    /** A complete session exists, so the radar can announce the user ([isSessionComplete]). */
    fun isRadarReady(): Boolean = isSessionComplete

    /** Proximity is shown to the user ([isProximityVisible]). */
    fun isRadarActive(): Boolean = isProximityVisible

    /** The radar shows each device's place name ([isProximityAddressEnabled]). */
    fun isRadarCompact(): Boolean = isProximityAddressEnabled


    private fun loadRadarColors(): ArrayList<String> {
        // The palette follows the current dark-mode state at each call, so callers re-reading this
        // property pick up theme changes.
        val colors = getStringArray2(if (DeviceUtils.isDarkMode(this)) R.array.colorsRadarDark else R.array.colorsRadarAzt)
        // Returns a fresh mutable copy, so callers can change it without affecting the resource
        // array.
        return ArrayList<String>().apply { addAll(colors) }
    }

    /**
     * Pair order is (latitude, longitude), taken from the shared location object at call time.
     */
    private fun loadLocationCoordinates(): Pair<Double, Double> {
        val lat = ILocationObject.latitude.toDouble()
        val long = ILocationObject.longitude.toDouble()
        return Pair(lat, long)
    }
}
