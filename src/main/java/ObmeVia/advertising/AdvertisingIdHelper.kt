package ObmeVia.advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** Reads the device's advertising id through Google Play services (blocking; call off the main thread). */
object AdvertisingIdHelper {

    /** The advertising id and whether the user limited ad tracking. */
    class AdvertisingIdInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun fetch(context: Context): AdvertisingIdInfo {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return AdvertisingIdInfo(info.id, info.isLimitAdTrackingEnabled)
    }
}
