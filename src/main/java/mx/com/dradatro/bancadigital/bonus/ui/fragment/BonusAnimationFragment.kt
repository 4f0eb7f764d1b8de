/*
 * Shows a bonus reward screen that waits for the user to shake the device or tap a button, then
 * plays a gift-opening and confetti sequence and tells the host when it ends. Accelerometer
 * readings arrive through onSensorChanged and are compared with the previous reading at least 100
 * ms apart. A fast enough change starts the sequence while animationStarted is still false. The
 * sensor is looked up in onViewCreated, registered in onResume (which also picks the shake
 * threshold from the sensor resolution) and unregistered in onPause. Delayed steps run on a
 * main-thread Handler whose pending callbacks are dropped in onDestroyView.
 */
package mx.com.dradatro.bancadigital.bonus.ui.fragment

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView

import java.util.Locale

import kotlin.math.abs

import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTrackerImpl
import mx.com.dradatro.bancadigital.bonus.data.model.BonusUIDataModel
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bazdigitalmovil.R

class BonusAnimationFragment : Fragment(), SensorEventListener {

    //sensor instance
    private lateinit var sensorManager: SensorManager

    // accelerometer instance
    private var accelerometer: Sensor? = null

    //sensitivity
    private var shakeThreshold: Int = 1200

    // pos
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastZ: Float = 0f

    //time
    private var lastSensorTimeMillis = 0L

    /**
     * Set by startPresentSequence but checked only on the shake path, so the button can still
     * start the sequence again.
     */
    private var animationStarted: Boolean = false

    private lateinit var presentShakeGesture: LottieAnimationView
    private lateinit var presentConfetti: LottieAnimationView
    private lateinit var presentGift: LottieAnimationView

    private lateinit var touchActionDelegate: TouchActionDelegate

    private val sequenceHandler = Handler(Looper.getMainLooper())

    private var uiModel = BonusUIDataModel()

    /**
     * The when branches are tried in order, so a resolution of exactly 0.0023956299 gives 3000.
     * For example, 0.001 gives 3000, 0.004 gives 800, and 0.01 or any negative value gives 600.
     */
    private fun updateShakeThreshold(resolution: Float) {
        shakeThreshold = when (resolution) {
            in 0.0f..0.0023956299f -> {
                3000.also { println("SHAKE_THRESHOLD: $it") }
            }
            in 0.0023956299f..0.0047856453f -> {
                800.also { println("SHAKE_THRESHOLD: $it") }
            }
            else -> {
                600.also { println("SHAKE_THRESHOLD: $it") }
            }

        }
    }

    /**
     * Expects a non-null event with at least three values.
     */
    private fun handleSensorEvent(event: SensorEvent?) {
        val x = event?.values?.get(0) as Float
        val y = event?.values?.get(1) as Float
        val z = event?.values?.get(2) as Float
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastSensorTimeMillis

        // Samples less than 100 ms after the last accepted one are ignored without updating the
        // stored axes, so each comparison spans at least 100 ms. The first event compares against
        // zeroed axes and a time of 0, so the huge interval keeps its speed near zero.
        if (timeDiff > 100) {
            // Only the summed change of the three axes counts, so opposite changes on two axes
            // cancel out. Example: a sum change of 9 over 150 ms gives 9 / 150 * 10000 = 600,
            // which does not exceed a threshold of 600.
            val speed = abs(x + y + z - lastX - lastY - lastZ) / timeDiff * 10000
            lastSensorTimeMillis = currentTime
            if (speed > shakeThreshold) {
                if (!animationStarted) {
                    context?.let {
                        BonusRewardsTrackerImpl(it).trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_4, "", "PCR", "", "")
                    }
                    startPresentSequence()
                }
            }
            // The stored position is updated on every accepted sample, whether or not it
            // triggered.
            lastX = x
            lastY = y
            lastZ = z
        }
    }

    private fun initSensor() {
        // If the device has no accelerometer, accelerometer stays null, no listener is registered
        // and only the button can open the gift.
        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        handleSensorEvent(event)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bonus_animation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            BonusRewardsTrackerImpl(it).trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_3, "", "PCR", "", "")
        }

        bindTexts()
        // initSensor must run here because onResume and onPause use sensorManager, and
        // onViewCreated always precedes onResume.
        initSensor()
        bindAnimationViews()
        setupPrizeButton()
        setupCloseButton()
    }

    private fun bindAnimationViews() {
        presentShakeGesture = requireView().findViewById(R.id.bonus_shake_anim)
        presentConfetti = requireView().findViewById(R.id.present_confetti)
        presentGift = requireView().findViewById(R.id.present_gift)
        playShakeAnimation()
    }

    private fun bindTexts() {
        val shakeGiftTaz: TextView = requireView().findViewById(R.id.shake_phone_tv)
        shakeGiftTaz.text = uiModel.shakeTitle

        val shakeYourDevice: TextView = requireView().findViewById(R.id.shake_phone_tv_2)
        shakeYourDevice.text = uiModel.shakeSubtitle

        val getYourGift: TextView = requireView().findViewById(R.id.uncover_present_tv)
        // The label is a fixed string uppercased with the device's default locale.
        getYourGift.text =  String.format("Descubrir regalo ").uppercase(Locale.getDefault())
    }

    private fun setupPrizeButton() {
        val layoutGift: TextView = requireView().findViewById(R.id.uncover_present_tv)
        // Unlike the shake path, this tap does not check animationStarted.
        layoutGift.singleClickListener {
            context?.let {
                BonusRewardsTrackerImpl(it).trackEvent(BonusRewardsTracker.BonusEvent.BON_REW_TAG_5, "", "PCR", "", "")
            }
            startPresentSequence()
        }
    }

    private fun setupCloseButton() {
        val viewClose: AppCompatImageView = requireView().findViewById(R.id.ivClose)
        viewClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closing finishes the whole hosting activity, not just this fragment.
                requireActivity().finish()
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements TouchActionDelegate sets the delegate, and the last step of
        // startPresentSequence calls it.
        if (context is TouchActionDelegate) {
            touchActionDelegate = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //args
        arguments?.let {
            // If the "bonus_ui_model" argument is absent or null, the default BonusUIDataModel
            // stays in use.
            val model = it.getParcelable<BonusUIDataModel>("bonus_ui_model")
            if(model != null){
                uiModel = model
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the listener is re-registered and the threshold is recomputed
        // each time.
        accelerometer?.also {
            sensorManager.registerListener(this@BonusAnimationFragment, it, SensorManager.SENSOR_DELAY_NORMAL)
            println("power: " + it.power)
            println("name: " + it.name)
            println("maximumRange: " + it.maximumRange)
            println("resolution: " + it.resolution)
            println("vendor: " + it.vendor)
            println("version: " + it.version)
            updateShakeThreshold(it.resolution)
        }
    }

    override fun onPause() {
        // Stops sensor events while the fragment is paused, so no shake can start the sequence in
        // the background.
        sensorManager.unregisterListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending sequence steps so none run against views or a delegate after the view is
        // gone.
        sequenceHandler.removeCallbacksAndMessages(null)

    }

    /**
     * Timeline: the layouts swap at once, the gift plays at 200 ms, the confetti at 2000 ms, and
     * the delegate is called at 2000 + 2600 = 4600 ms.
     */
    private fun startPresentSequence() {
        animationStarted = true
        requireView().findViewById<ConstraintLayout>(R.id.shake_layout).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.animation_layout).visibility = View.VISIBLE
        sequenceHandler.postDelayed(object : Runnable {
            override fun run() {
                playGiftAnimation()
            }
        }, 200)
        sequenceHandler.postDelayed(object : Runnable {
            override fun run() {
                playConfettiAnimation()
                sequenceHandler.postDelayed(object : Runnable {
                    override fun run() {
                        touchActionDelegate.onAnimationEnd()
                    }
                }, 2600)
            }
        }, 2000)
    }

    private fun playGiftAnimation() {
        with(presentGift) {
            setAnimation("shake_open_gift_v2.json")
            // A repeat count of 0 plays the animation once.
            setRepeatCount(0)
            playAnimation()
        }
    }

    private fun playConfettiAnimation() {
        with(presentConfetti) {
            setAnimation("shake_confetti.json")
            setRepeatCount(0)
            playAnimation()
        }
    }

    private fun playShakeAnimation() {
        with(presentShakeGesture) {
            setAnimation("shake_gift_v2.json")
            // -1 makes Lottie repeat the shake prompt until the layout is hidden.
            setRepeatCount(-1)
            playAnimation()
        }
    }

    /**
     * Implemented by the host activity and called once the gift sequence finishes.
     */
    interface TouchActionDelegate {
        fun onAnimationEnd()
    }

    companion object {
        /**
         * The class name is computed lazily on first access and exposed through LOG_TAG.
         */
        private val TAG by lazy { BonusAnimationFragment::class.java.canonicalName }
        val LOG_TAG: String get() = TAG

        /**
         * Sets no arguments, so an instance made here keeps the default UI model.
         */
        fun newInstance(): BonusAnimationFragment {
            return BonusAnimationFragment()
        }
    }
}
