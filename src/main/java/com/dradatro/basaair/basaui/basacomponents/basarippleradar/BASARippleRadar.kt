/*
 * Builds an animated radar view: expanding, fading rings around an owner avatar, plus a place
 * label and a "see more" list of nearby devices. The constructor inflates the binding and reads
 * ring count, duration, style and label text from styled attributes. setRadarConfiguration must
 * run before startAnimation, because it creates the ring views and their animators. startAnimation
 * and stopAnimation are guarded by isRunning. The see-more adapter is created on the first
 * updateSeeMore call and reused afterwards, while device lists are forwarded only once
 * setupFragment has supplied a fragment.
 */
package com.dradatro.basaair.basaui.basacomponents.basarippleradar

import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.device2.DeviceAdapter as CreditOthersConfirmFragment
import ObmeVia.databinding.BasaRippleRadarBinding
import ObmeVia.util.ColorProvider
import ObmeVia.view4.ViewGroupExtensions
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.dradatro.basaair.AttrIds
import com.dradatro.basaair.ColorIds
import com.dradatro.basaair.DrawableIds
import com.dradatro.basaair.basamodels.NearbyDevice
import com.dradatro.basaair.basamodels.OwnerDevice
import com.dradatro.basaair.basaui.basafragments.BASADevicesFragment
import kotlin.math.min

@SuppressLint("Recycle")
class BASARippleRadar : RelativeLayout {
  /**
   * Ring size in pixels. setupValues always sets it to 40dp, and each ring view is a square of
   * 0.72 times this value.
   */
  var rippleRadius: Float = 0f
  private var rippleCount: Int = 3
  private var animationDuration: Int = 0
  var rippleScale: Float = 0f
  var rippleColor: Int = 0
  private var rippleStyle: Int = 0
  private var ripplePaint: Paint? = null
  private var layoutParams: LayoutParams? = null
  private var animatorSet: AnimatorSet? = null
  private var animators: ArrayList<Animator>? = null
  /**
   * Start offset between rings, computed as animationDuration divided by rippleCount with integer
   * division.
   */
  private var ringDelay: Int = 0
  /**
   * Set by startAnimation and cleared by stopAnimation, so repeated calls to either one do
   * nothing.
   */
  private var isRunning: Boolean = false
  private var seeMoreAdapter: CreditOthersConfirmFragment? = null
  private var seeMoreText: String = "Ver más personas"
  lateinit var fragment: BASADevicesFragment
  /**
   * setPlaceInfoVisible must store this before the place-info label is clicked, since the click
   * handler reads it directly.
   */
  lateinit var rListener: RadarClickListener
  var vBind: BasaRippleRadarBinding

  private val rippleViews = ArrayList<RippleCircleView>()

  /**
   * Read once when the view is created, so later changes to the system animation settings are not
   * picked up.
   */
  private val animationsEnabled: Boolean = areAnimationsEnabled()

  constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {

    vBind = BasaRippleRadarBinding.inflate(this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    this.context.obtainStyledAttributes(attrs, AttrIds.rippleRadarAttrs).also {
      if (it != null) {
        setupValues(it)
        // At density 2 the radius is 80px, and 80 × 0.72 = 57.6 truncates to a 57px square centred
        // in the container.
        layoutParams = LayoutParams(((rippleRadius * 0.72).toInt()), ((rippleRadius * 0.72).toInt()))
        (layoutParams as LayoutParams).addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)
        it.recycle()
      }
    }
    applySeeMoreText()
    vBind.basaTvPlaceInfo.setOnClickListener {
      rListener.onRadarClick()
    }
  }

  private fun setupValues(array: TypedArray) {
    this.rippleColor = array.getColor(AttrIds.rippleRadarColor, context!!.resources.getColor(ColorIds.defaultRippleColor))
    // The radius comes only from density; no styled attribute is read for it.
    this.rippleRadius = 40 * this.resources.displayMetrics.density
    this.rippleCount = array.getInt(AttrIds.rippleRadarCount, 3)
    this.animationDuration = array.getInt(AttrIds.rippleRadarDuration, 2000)
    this.rippleScale = array.getFloat(AttrIds.rippleRadarScale, 3.5f)
    this.rippleStyle = array.getInt(AttrIds.rippleRadarStyle, BASARipple_Fill)
    this.seeMoreText = array.getString(AttrIds.rippleRadarSeeMoreText) ?: "Ver más personas"
    // With the defaults, 2000 / 3 = 666 ms between ring starts.
    this.ringDelay = animationDuration / rippleCount
  }

  private fun applySeeMoreText() {
    vBind.lblBtnSeeMore.text = seeMoreText
  }

  @SuppressLint("ObsoleteSdkInt")
  private fun areAnimationsEnabled(): Boolean {
    val animator: Float
    val transition: Float
    // Animation scales live in Settings.Global from API 17 and in Settings.System before that.
    if (Build.VERSION.SDK_INT >= 17) {
      animator = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
      transition = Settings.Global.getFloat(context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f)
    } else {
      animator = Settings.System.getFloat(context.contentResolver, Settings.System.ANIMATOR_DURATION_SCALE, 1.0f)
      transition = Settings.System.getFloat(context.contentResolver, Settings.System.TRANSITION_ANIMATION_SCALE, 1.0f)
    }
    // Treated as disabled if either the animator scale or the transition scale is set to zero.
    return animator != 0.0f && transition != 0.0f
  }

  /**
   * Takes the upper-cased first letter of each non-empty part, so ("ana", "lopez") gives "AL" and
   * two empty strings give "".
   */
  private fun initialsOf(name: String, lastName: String): String {
    var result = ""
    if (name.isNotEmpty()) {
      result += name[0].uppercaseChar()
    }
    if (lastName.isNotEmpty()) {
      result += lastName[0].uppercaseChar()
    }
    return result
  }

  private fun isAnimating(): Boolean {
    return isRunning
  }

  fun setPlaceName(placeName: String) {
    vBind.basaTvPlaceName.text = placeName
    vBind.basaTvPlaceName.visibility = VISIBLE
  }

  /**
   * Each call appends rippleCount new ring views to the container and to rippleViews, then
   * replaces animatorSet with one that drives only the new views.
   */
  fun setRadarConfiguration(tintRes: Int) {
    ripplePaint = Paint().apply { isAntiAlias = true }
    if (rippleStyle == BASARipple_Fill) {
      ripplePaint?.style = Paint.Style.FILL
    } else {
      ripplePaint?.style = Paint.Style.STROKE
    }
    // tintRes is a colour resource id, resolved here and applied both to the ring paint and to the
    // first icon.
    ripplePaint?.color = resources.getColor(tintRes)
    vBind.firstIconView.setColorFilter(resources.getColor(tintRes))

    val vectorDrawable = DrawableHelper.getDrawable(context, DrawableIds.rippleIcon)!!
    DrawableCompat.setTint(DrawableCompat.wrap(vectorDrawable), resources.getColor(tintRes))

    animatorSet = AnimatorSet()
    animatorSet?.interpolator = AccelerateDecelerateInterpolator()
    animators = ArrayList()
    for (i in 0 until this.rippleCount) {
      val rippleView = RippleCircleView(context, ripplePaint!!)
      this.vBind.circlesContainer.addView(rippleView, layoutParams)
      this.rippleViews.add(rippleView)
      // The ring index staggers the start, so with a 666 ms delay the three rings start at 0, 666
      // and 1332 ms.
      val delay = this.ringDelay * i.toLong()
      // Each ring grows from nothing to ten times its laid-out size while its alpha falls from 1
      // to 0, so it fades out as it expands.
      val scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 0.0f, 10.0f)
      scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
      scaleXAnimator.repeatMode = ObjectAnimator.RESTART
      scaleXAnimator.startDelay = delay
      scaleXAnimator.duration = animationDuration.toLong()
      animators?.add(scaleXAnimator)
      val scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 0.0f, 10.0f)
      scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
      scaleYAnimator.repeatMode = ObjectAnimator.RESTART
      scaleYAnimator.startDelay = delay
      scaleYAnimator.duration = animationDuration.toLong()
      animators?.add(scaleYAnimator)
      val alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0.0f)
      alphaAnimator.repeatCount = ObjectAnimator.INFINITE
      alphaAnimator.repeatMode = ObjectAnimator.RESTART
      alphaAnimator.startDelay = delay
      alphaAnimator.duration = animationDuration.toLong()
      animators?.add(alphaAnimator)
    }
    // All animators start together, and their individual start delays produce the staggered pulse.
    animatorSet?.playTogether(animators)
  }

  /**
   * The listener is stored in both branches; only the label's visibility depends on isVisible.
   */
  fun setPlaceInfoVisible(rlistener: RadarClickListener, isVisible: Boolean) {
    if (isVisible) {
      vBind.basaTvPlaceInfo.visibility = VISIBLE
      this.rListener = rlistener
    } else {
      vBind.basaTvPlaceInfo.visibility = GONE
      this.rListener = rlistener
    }
  }

  fun setOwnerProfile(name: String, lastName: String, color: Int, photo: String?) {
    vBind.tvInitials.text = initialsOf(name, lastName)
    // color is a resource id. If resolving it throws, a random palette colour is parsed and used
    // instead.
    try {
      vBind.ivProfileImage.setColorFilter(resources.getColor(color))
    } catch (e: Exception) {
      vBind.ivProfileImage.setColorFilter(Color.parseColor(ColorProvider.instance.randomPaletteColor()))
    }
    vBind.ivProfileImage.visibility = VISIBLE
  }

  fun setShowOwnerIcon(shouldShow: Boolean) {
    if (shouldShow) {
      vBind.ivProfileImage.visibility = VISIBLE
      vBind.tvInitials.visibility = VISIBLE
      vBind.tvName.visibility = VISIBLE
    } else {
      vBind.ivProfileImage.visibility = GONE
      vBind.tvInitials.visibility = GONE
      vBind.tvName.visibility = GONE
    }
  }

  fun hideSeeMore() {
    // INVISIBLE keeps the see-more block's space in the layout, whereas clearSeeMore uses GONE.
    vBind.clSeeMore.visibility = INVISIBLE
  }

  fun showSeeMore() {
    vBind.clSeeMore.visibility = VISIBLE
  }

  fun clearSeeMore() {
    // Has no effect until updateSeeMore has created the adapter.
    seeMoreAdapter?.let { adapter ->
      vBind.clSeeMore.visibility = GONE
      adapter.setItems(arrayListOf())
      adapter.notifyDataSetChanged()
    }
  }

  fun setupFragment(fragment: BASADevicesFragment) {
    this.fragment = fragment
  }

  /** The radius of the radar's rings in pixels ([rippleRadius]). */
  @JvmName("rippleRadiusValue")
  fun getRippleRadius(): Float = rippleRadius

  /** The devices fragment given to [setupFragment], or null before it has been given. */
  @JvmName("devicesFragmentOrNull")
  fun getFragment(): BASADevicesFragment? = if (::fragment.isInitialized) fragment else null

  fun setupFont(typeface: Typeface?) {
    if (typeface != null) {
      vBind.tvName.typeface = typeface
      vBind.lblBtnSeeMore.typeface = typeface
      vBind.tvInitials.typeface = typeface
      vBind.basaTvPlaceName.typeface = typeface
    }
  }

  fun setupFontSize(size: Float) {
    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is read in scaled pixels.
    vBind.tvName.setTextSize(2, size)
  }

  fun setupSeeMoreFontSize(size: Float) {
    vBind.lblBtnSeeMore.setTextSize(2, size)
  }

  fun startAnimation() {
    if (!isAnimating()) {
      // Ring views are created INVISIBLE and only become visible here.
      for (item in rippleViews) {
        item.visibility = VISIBLE
      }
      if (animationsEnabled) {
        animatorSet?.start()
      } else {
        // System animations are off: show the rings at fixed scales instead
        ViewGroupExtensions.getChildren(vBind.circlesContainer).forEachIndexed { i, child ->
          if (child is RippleCircleView) {
            // Scale grows with child index: index 0 gets 0, index 1 gets 1.8 and index 2 gets 3.6,
            // all at half alpha. The index counts every child of the container.
            val scale = i * 1.8f

            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 0.5f
          }
        }
      }
      isRunning = true
    }
  }

  fun stopAnimation() {
    if (isAnimating()) {
      if (animationsEnabled) {
        // end() moves the animators to their final values. With animations disabled, the fixed
        // scales set by startAnimation stay in place.
        animatorSet?.end()
      }
      isRunning = false
    }
  }

  fun showDevices(devices: List<NearbyDevice>) {
    // If setupFragment has not been called, the device list is dropped.
    if (::fragment.isInitialized) {
      fragment.updateDevices(devices)
    }
  }

  fun updateSeeMore(
    devices: List<NearbyDevice>,
    clickListener: BASADevicesFragment.DeviceClickListener,
    ownerDevice: OwnerDevice,
    decryptData: (String?) -> String,
    fontFamily: Typeface?,
    fontSize: Float
  ) {
    // Sorts by decrypted first name, then by decrypted last name, both lower-cased so the order
    // ignores case.
    val sortedList = devices.sortedWith(
      compareBy(
        { decryptData(it.name).lowercase() },
        { decryptData(it.lastName).lowercase() }
      )
    )
    // A later call reuses the existing adapter and only replaces its items. The click lambda, font
    // and size from the first call stay in effect.
    seeMoreAdapter?.let {
      it.setItems(ArrayList(sortedList))
      it.notifyDataSetChanged()

      vBind.rvMore.visibility = INVISIBLE
      vBind.rvMore.visibility = VISIBLE

    } ?: CreditOthersConfirmFragment(
      ArrayList(sortedList),
      { device -> clickListener.onDeviceClick(ownerDevice, device) },
      decryptData,
      fontFamily,
      fontSize
    ).also {
      seeMoreAdapter = it
      vBind.rvMore.adapter = it
    }
  }

  interface RadarClickListener {
    fun onRadarClick()
  }

  /**
   * Draws a circle of radius half the smaller side, centred at (r, r), so for a 57px square r = 28
   * by integer division.
   */
  class RippleCircleView(context: Context?, private val paint: Paint) : View(context) {

    init {
      visibility = INVISIBLE
    }

    public override fun onDraw(canvas: Canvas) {
      val radius = min(width, height) / 2
      canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), paint)
    }
  }

  companion object {
    /**
     * Default style value: rings are filled when the style attribute is 0 and stroked for any
     * other value.
     */
    private const val BASARipple_Fill = 0
  }
}
