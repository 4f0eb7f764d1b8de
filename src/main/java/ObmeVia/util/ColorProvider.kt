/*
 * Picks hex colour strings for nearby devices. A commerce device uses its own colour, and other
 * devices draw from the colour list stored in UserInfo. A fixed fifteen-entry palette is the
 * fallback. Choices come from kotlin.random.Random, so repeated calls for the same device can
 * return different colours.
 */
package ObmeVia.util

import app.model.UserInfo
import com.dradatro.basaair.basamodels.NearbyDevice
import kotlin.random.Random

object ColorProvider {

    /** The provider itself, for callers that reach it through a singleton accessor. */
    val instance: ColorProvider
        get() = this

    /**
     * A commerce device with a null colour gets #FF7300, which is also the starting value of
     * color.
     */
    fun deviceColor(device: NearbyDevice): String {
        var color = "#FF7300"
        var devices: ArrayList<String>?
        if (device.isCommerce) {
            color = device.color ?: "#FF7300"
        } else {
            devices = UserInfo.colors
            // A null or empty stored list falls through to the built-in palette.
            if (devices == null || devices.isEmpty()) {
                color = randomPaletteColor()
            } else {
                val proximityDevices = UserInfo.colors

                // A single stored colour is returned directly.
                if (proximityDevices != null && proximityDevices.size == 1) {
                    color = UserInfo.colors!![0]
                } else {
                    devices = UserInfo.colors

                    // The upper bound of nextInt is exclusive, so with three stored colours the
                    // index is 0, 1 or 2.
                    color = devices!![Random.nextInt(0, UserInfo.colors!!.size)]
                }
            }
        }

        return color
    }

    fun randomPaletteColor(): String {
        val colors = listOf("#D027A3",
                            "#74ABFE",
                            "#69E6E8",
                            "#EFAE0C",
                            "#0E1439",
                            "#EAAEE5",
                            "#9322E4",
                            "#F359BE",
                            "#5F7367",
                            "#92811C",
                            "#463DFD",
                            "#CFD757",
                            "#154F80",
                            "#D81F5E",
                            "#FCB38D")

        // nextInt(0, 15) returns a value from 0 to 14, which is always a valid index into the
        // palette.
        var randomValue = Random.nextInt(0, colors.size)

        if (randomValue >= colors.size) {
            randomValue = 1
        }
        return colors[randomValue]
    }
}
