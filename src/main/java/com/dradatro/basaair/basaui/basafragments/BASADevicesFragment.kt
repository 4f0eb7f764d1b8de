package com.dradatro.basaair.basaui.basafragments

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dradatro.basaair.basamodels.NearbyDevice
import com.dradatro.basaair.basamodels.OwnerDevice
import kotlin.math.cos
import kotlin.math.sin

/**
 * The devices shown on the ripple radar: each nearby device is a coloured circle with its
 * initials, placed around the centre of the radar at [radius] times [DISTANCE_FACTOR]. A tap on a
 * device goes to the [Listener] while it says the radar is available. Live ADD/DEL events of the
 * radar's socket are handed to the builder through [onDeviceEvent].
 */
class BASADevicesFragment : Fragment() {

    /** Receives the device tapped on the radar or in its "see more" list, with the user's own device. */
    interface DeviceClickListener {
        fun onDeviceClick(ownerDevice: OwnerDevice, device: NearbyDevice)
    }

    /** The screen that shows the radar: it gets the selected device and says whether the radar can be used. */
    interface Listener : DeviceClickListener {
        fun onDeviceSelected(ownerDevice: OwnerDevice, device: NearbyDevice)

        fun isRadarAvailable(): Boolean

        /** A tap is a selection while the radar is available. */
        override fun onDeviceClick(ownerDevice: OwnerDevice, device: NearbyDevice) {
            if (isRadarAvailable()) {
                onDeviceSelected(ownerDevice, device)
            }
        }
    }

    private var radius: Float = 0f
    private var ownerDevice = OwnerDevice()
    private var decryptData: (String?) -> String = { it ?: "" }
    private var onDeviceAction: (NearbyDevice) -> Unit = { }
    private var typeface: Typeface? = null
    private var fontSize: Float = 12f
    private var listener: Listener? = null
    private var container: FrameLayout? = null
    private var devices: List<NearbyDevice> = emptyList()
    private var disconnected = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).also { container = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { drawDevices() }
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    /** Shows [devices] on the radar in place of the ones shown before. */
    fun updateDevices(devices: List<NearbyDevice>) {
        this.devices = ArrayList(devices)
        disconnected = false
        drawDevices()
    }

    /** The radar lost its connection: the devices stay on the radar, dimmed, until the next update. */
    fun onDisconnected() {
        disconnected = true
        drawDevices()
    }

    /** A live event of the radar (a device joining with "ADD" or leaving with "DEL"). */
    fun onDeviceEvent(device: NearbyDevice) {
        onDeviceAction(device)
    }

    private fun drawDevices() {
        val frame = container ?: return
        frame.removeAllViews()
        if (devices.isEmpty() || frame.width == 0) return
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEVICE_SIZE_DP, resources.displayMetrics).toInt()
        val distance = radius * DISTANCE_FACTOR
        devices.forEachIndexed { index, device ->
            val angle = 2 * Math.PI * index / devices.size - Math.PI / 2
            val item = TextView(frame.context).apply {
                text = initialsOf(device)
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                this@BASADevicesFragment.typeface?.let { setTypeface(it) }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(colorOf(device))
                }
                alpha = if (disconnected || device.isOffline) OFFLINE_ALPHA else 1f
                setOnClickListener { listener?.onDeviceClick(ownerDevice, device) }
            }
            val params = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
            frame.addView(item, params)
            item.translationX = (distance * cos(angle)).toFloat()
            item.translationY = (distance * sin(angle)).toFloat()
        }
    }

    private fun initialsOf(device: NearbyDevice): String {
        val name = decryptData(device.name)
        val lastName = decryptData(device.lastName)
        return (name.take(1) + lastName.take(1)).uppercase()
    }

    private fun colorOf(device: NearbyDevice): Int =
        try {
            Color.parseColor(device.color ?: DEFAULT_COLOR)
        } catch (e: IllegalArgumentException) {
            Color.parseColor(DEFAULT_COLOR)
        }

    companion object {
        /** Devices sit at this many radar radii from the centre. */
        private const val DISTANCE_FACTOR = 2.2f
        private const val DEVICE_SIZE_DP = 40f
        private const val OFFLINE_ALPHA = 0.4f
        private const val DEFAULT_COLOR = "#FF7300"

        /**
         * The devices fragment of a radar of [radius] pixels for the user whose account, names and
         * position the builder keeps ([deviceId] the account, [firstName] and [email] the names as
         * the builder stores them, [lastName] the phone).
         */
        fun newInstance(
            radius: Float,
            deviceId: String?,
            firstName: String?,
            email: String?,
            lastName: String?,
            latitude: Double,
            longitude: Double,
            decryptData: (String?) -> String,
            onDeviceAction: (NearbyDevice) -> Unit,
            typeface: Typeface?,
            fontSize: Float
        ): BASADevicesFragment = BASADevicesFragment().also {
            it.radius = radius
            it.ownerDevice = OwnerDevice(deviceId, firstName, email, lastName, latitude, longitude)
            it.decryptData = decryptData
            it.onDeviceAction = onDeviceAction
            it.typeface = typeface
            it.fontSize = fontSize
        }
    }
}
