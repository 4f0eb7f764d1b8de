/*
 * A RelativeLayout that inflates its icon layout and draws pulsing ripple circles around it.
 * setRadarConfiguration must run before startAnimation: it builds the shared paint, adds count
 * RippleViews to the container and prepares one AnimatorSet. startAnimation then shows the rings
 * and either starts that set or, when the system animation scales are off, places the rings at
 * fixed scales. The rippling flag lets startAnimation take effect only once.
 */
package com.dradatro.basaair.basaui.basacomponents.basaradaricon

import ObmeVia.databinding.BasaRadarIconBinding
import ObmeVia.view4.children

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout

import com.dradatro.basaair.AttrIds
import com.dradatro.basaair.ColorIds

@SuppressLint("Recycle")
class BASARadarIcon(context: Context?, attrs: AttributeSet?) : RelativeLayout(context!!, attrs) {

    private var binding: BasaRadarIconBinding
    private var ripplePaint: Paint? = null
    private var animatorSet: AnimatorSet? = null
    private var animators: ArrayList<Animator>? = null
    private var rippling: Boolean = false
    private var color: Int = 0
    private var layoutParams: RelativeLayout.LayoutParams
    private val circles = ArrayList<RippleView>()
    var rippleScale = 4f
    private var duration = 2500
    private var count = 3
    private var delay = 833
    /**
     * Read once at construction, so later changes to the system animation settings are not picked
     * up by this view.
     */
    private val animationEnabled = isAnimationEnabled()

    init {
        val layoutInflater = this.context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // With attachToRoot set to true, the inflated layout becomes a child of this view.
        binding = BasaRadarIconBinding.inflate(layoutInflater, this, true)
        val typedArray: TypedArray? = this.context.obtainStyledAttributes(
            attrs,
            AttrIds.radarIcon
        )
        setupValues(typedArray)
        val density = resources.displayMetrics.density
        // This gives 10 dp in pixels for each ring; for example, a density of 2.0 gives (50*2/5) =
        // 20 px square.
        val size = ((50 * density / 5).toInt())
        layoutParams = RelativeLayout.LayoutParams(size, size)
        layoutParams.addRule(CENTER_IN_PARENT, TRUE)
    }

    // Animations count as disabled when either system scale is turned off
    @SuppressLint("ObsoleteSdkInt")
    private fun isAnimationEnabled(): Boolean {
        val durationScale: Float
        val transitionScale: Float
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Each setting falls back to 1f when it has never been set, so animations count as
            // enabled by default.
            durationScale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f)
            transitionScale = Settings.Global.getFloat(context.contentResolver, "transition_animation_scale", 1f)
        } else {
            durationScale = Settings.System.getFloat(context.contentResolver, "animator_duration_scale", 1f)
            transitionScale = Settings.System.getFloat(context.contentResolver, "transition_animation_scale", 1f)
        }
        return durationScale != 0f && transitionScale != 0f
    }

    private fun isRippling(): Boolean {
        return rippling
    }

    private fun setupValues(typedArray: TypedArray?) {
        // Without styled attributes, color keeps its initial value of 0.
        if (null == typedArray) {
            return
        }
        // The ColorIds.defaultColor resource is used when the attribute is absent.
        this.color =
            typedArray.getColor(AttrIds.color, context!!.resources.getColor(ColorIds.defaultColor))

    }

    fun startAnimation() {
        // If this runs before setRadarConfiguration, circles is empty and animatorSet is null, so
        // nothing appears, yet rippling still becomes true.
        if (!isRippling()) {
            for (circle in circles) {
                circle.visibility = View.VISIBLE
            }
            if (animationEnabled) {
                animatorSet?.start()
            } else {
                // Without animations, show the rings statically at increasing scales
                binding.basaClIconContainer.children.forEachIndexed { index, view ->
                    if (view is RippleView) {
                        // index counts every child of the container, not only ripple views, so the
                        // scale depends on where each ring sits. A ring at index 0 gets scale 0,
                        // and one at index 2 gets 4.
                        val scale = index * 2f
                        view.scaleX = scale
                        view.scaleY = scale
                        view.alpha = 0.5f
                    }
                }
            }
            rippling = true
        }
    }

    fun setCount(count: String) {
        binding.basaTvCount.text = count
        binding.basaIvCircleCount.visibility = View.VISIBLE
        binding.basaTvCount.visibility = View.VISIBLE
    }

    fun setOnClickListener(cb: () -> Unit) {
        binding.basaClIconContainer.setOnClickListener(View.OnClickListener { cb() })
    }

    /**
     * color is a resource id, resolved here. Each call adds another count rings to the container
     * and to circles.
     */
    fun setRadarConfiguration(color: Int) {
        ripplePaint = Paint().apply {
            isAntiAlias = true
        }
        ripplePaint?.style = Paint.Style.FILL
        ripplePaint?.color = resources.getColor(color)

        animatorSet = AnimatorSet()
        animatorSet?.interpolator = AccelerateDecelerateInterpolator()

        animators = ArrayList()
        // With count 3, delay 833 and duration 2500, the rings start at 0, 833 and 1666 ms, about
        // a third of a cycle apart. Each ring grows from 1 to rippleScale and fades from 1 to 0,
        // restarting without end.
        for (i in 0 until count) {
            val padChangeView = RippleView(context, ripplePaint!!)
            binding.basaClIconContainer.addView(padChangeView, layoutParams)
            circles.add(padChangeView)
            // ObjectAnimator resolves the name to the view's setScaleX, which scales about the
            // view's centre by default.
            val scaleXAnimator = ObjectAnimator.ofFloat(padChangeView, "ScaleX", 1.0f, rippleScale)
            scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleXAnimator.repeatMode = ObjectAnimator.RESTART
            scaleXAnimator.startDelay = delay * i.toLong()
            scaleXAnimator.duration = duration.toLong()
            animators?.add(scaleXAnimator)

            val scaleYAnimator = ObjectAnimator.ofFloat(padChangeView, "ScaleY", 1.0f, rippleScale)
            scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleYAnimator.repeatMode = ObjectAnimator.RESTART
            scaleYAnimator.startDelay = delay * i.toLong()
            scaleYAnimator.duration = duration.toLong()
            animators?.add(scaleYAnimator)

            val alphaAnimator = ObjectAnimator.ofFloat(padChangeView, "Alpha", 1.0f, 0f)
            alphaAnimator.repeatCount = ObjectAnimator.INFINITE
            alphaAnimator.repeatMode = ObjectAnimator.RESTART
            alphaAnimator.startDelay = i.toLong() * delay
            alphaAnimator.duration = duration.toLong()
            animators?.add(alphaAnimator)
        }
        // playTogether starts all the animators at once, and their start delays create the
        // stagger.
        animatorSet?.playTogether(animators)
    }

    class RippleView : View {

        private val paint: Paint

        constructor(context: Context?, paint: Paint) : super(context) {
            this.paint = paint
            // Rings begin hidden, and only startAnimation makes them visible.
            visibility = INVISIBLE
        }

        public override fun onDraw(canvas: Canvas) {
            // Integer division here floors odd sizes. Because the layout params are square, a
            // circle centred at (radius, radius) fills the view; for example, a 20 px view gives
            // radius 10.
            val radius = Math.min(width, height) / 2
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), paint)
        }
    }
}
