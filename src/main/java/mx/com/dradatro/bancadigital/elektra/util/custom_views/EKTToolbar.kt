/*
 * Builds a toolbar from the EKTToolbar styled attributes. It always adds a back icon on the left,
 * adds a back label only when attribute 6 is set, and adds either a centered image (attribute 3)
 * or a title text (attribute 5), never both. Each displayed value also lives in a backing field,
 * so every setter stores its value first and updates a view only if that view was created.
 * onMeasure fixes the height at 56dp unless the parent allows less or demands an exact size. Back
 * clicks on the icon and the label call the same lambda through small listener wrappers.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import kotlin.math.min

import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bancadigital.elektra.util.extensions.getColor
import mx.com.dradatro.bancadigital.elektra.util.extensions.getDrawable
import mx.com.dradatro.bancadigital.elektra.util.extensions.getFont
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Generic EKTToolbar
 */
open class EKTToolbar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * Keeps the last title even when no title TextView exists, so getTitle still returns what was
     * set.
     */
    private var titleValue: CharSequence?
    private lateinit var titleText: TextView

    private var textBack: CharSequence?
    private lateinit var backTextView: TextView

    /**
     * Declared before init, so it is false before initAttributes runs.
     */
    private var iconBackVisible: Boolean = false
    private lateinit var backIconView: ImageView

    private var imageCenterDrawable: Drawable? = null
    private lateinit var titleImage: ImageView

    init {
        // Both text values start empty and are replaced only when their attributes are present.
        titleValue = ""
        textBack = ""
        initAttributes(attrs, 0)
    }

    /**
     * Wraps the icon in a ripple that uses the given color. The mask is a rectangle with 100px
     * radius on every corner, which clips the ripple to a rounded or pill shape.
     */
    private fun createRippleBackground(icon: Drawable?, color: Int): Drawable {
        val maskDrawable: Drawable = ShapeDrawable(RoundRectShape(floatArrayOf(
            100F,100F,
            100F,100F,
            100F,100F,
            100F,100F
        ), null, null))
        return RippleDrawable(ColorStateList.valueOf(color), icon, maskDrawable)
    }

    /**
     * Initialize the view from the provided XML attributes
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, mx.com.dradatro.bancadigital.R.styleable.EKTToolbar,0,0)

        setBackgroundColor(getColor(R.color.neutral_6))

        typedArray.hasValue(1)
        backIconView = ImageView(context)
        backIconView.id = View.generateViewId()
        backIconView.isClickable = true
        // Any value at index 1 selects ic_back_banco and takes priority over a custom drawable at
        // index 0; if neither is set, ic_back is used.
        val tempImage = if(typedArray.hasValue(1)){
            getDrawable(R.drawable.ic_back_banco)
        } else {
            if(typedArray.hasValue(0)){
                typedArray.getDrawable(0)
            } else {
                getDrawable(R.drawable.ic_back)
            }
        }
        // Attribute 4 sets the ripple color, which defaults to the same neutral_6 as the toolbar
        // background.
        val background = typedArray.getColor(4, getColor(R.color.neutral_6))
        backIconView.setImageDrawable(createRippleBackground(tempImage, background))
        // The back icon stays GONE unless attribute 2 is true; this runs after backIconView is
        // assigned, so the visibility takes effect right away.
        setIconBackVisible(typedArray.getBoolean(2, false))

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(16.dpToPx(), 0, 0, 0)
            addRule(ALIGN_PARENT_LEFT)
            addRule(CENTER_VERTICAL)
        }

        addView(
            backIconView,
            params
        )

        // Without attribute 6, backTextView is never initialized, so setTextBack only stores its
        // value and the back-click setup skips the label.
        if (typedArray.hasValue(6)) {
            backTextView = TextView(context)
            backTextView.typeface = getFont(R.font.inter_bold)
            backTextView.setTextColor(getColor(R.color.primary))
            backTextView.textSize = 12f
            backTextView.filters = arrayOf(InputFilter.AllCaps())
            backTextView.letterSpacing = 0.1f
            backTextView.gravity = Gravity.CENTER
            backTextView.isSingleLine = true
            // Ellipsizing at START keeps the end of a long back label visible.
            backTextView.ellipsize = TextUtils.TruncateAt.START
            // This padding and the 80 margin below are raw pixels, unlike the dpToPx values
            // elsewhere in this view.
            backTextView.setPadding(8, 8, 8, 8)
            setTextBack(typedArray.getString(6))

            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(80, 0, 0, 0)
                addRule(CENTER_VERTICAL)
            }

            addView(
                backTextView,
                params
            )

        }

        // A center image is created only when attribute 3 is present; otherwise titleImage stays
        // uninitialized.
        if (typedArray.hasValue(3)) {
            titleImage = ImageView(context)
            setImageCenterDrawable(typedArray.getDrawable(3))

            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 17.dpToPx(), 0, 17.dpToPx())
                addRule(CENTER_IN_PARENT)
            }

            addView(
                titleImage,
                params
            )
        }

        // The title is built only when there is no center image, so the two never overlap.
        if (!typedArray.hasValue(3) && typedArray.hasValue(5)) {
            titleText = TextView(context)
            titleText.typeface = getFont(R.font.inter_bold)
            titleText.setTextColor(getColor(R.color.primary))
            titleText.textSize = 12f
            titleText.filters = arrayOf(InputFilter.AllCaps())
            titleText.letterSpacing = 0.1f
            titleText.gravity = Gravity.CENTER
            titleText.isSingleLine = true
            titleText.ellipsize = TextUtils.TruncateAt.END
            setTitle(typedArray.getString(5))

            // 35dp margins on both sides keep the centered title clear of the back icon area, and
            // long titles are ellipsized at the end.
            val padding = 35.dpToPx()
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(padding, 0, padding, 0)
                addRule(CENTER_IN_PARENT)
            }

            addView(
                titleText,
                params
            )
        }

        typedArray.recycle()
    }

    /**
     * Example: with AT_MOST 40dp the height becomes min(56dp, 40dp) = 40dp, with UNSPECIFIED it
     * becomes 56dp, and with EXACTLY the given size is used. The result is passed on as EXACTLY,
     * so children are measured against a fixed height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = 56.dpToPx()
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val desiredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(defaultHeight, heightSize)
            else -> defaultHeight
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY))
    }

    /** The title, as [getTitle] and [setTitle]. */
    var title: CharSequence?
        @JvmName("currentTitle") get() = getTitle()
        /**
         * The JvmName renames keep the generated accessors from clashing with the explicit
         * getTitle and setTitle functions on the JVM.
         */
        @JvmName("updateTitle") set(value) = setTitle(value)

    fun getTitle(): CharSequence? {
        return titleValue
    }

    fun setTitle(text: CharSequence?) {
        titleValue = text
        // If no title view was built, the value is only stored.
        if (!this::titleText.isInitialized) return
        titleText.text = titleValue
    }

    fun getTextBack(): CharSequence? {
        return textBack
    }

    fun setTextBack(text: CharSequence?) {
        textBack = text
        if (!this::backTextView.isInitialized) return
        backTextView.text = textBack
    }

    fun setIconBackVisible(visible: Boolean) {
        iconBackVisible = visible
        if (!this::backIconView.isInitialized) return
        backIconView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getImageCenterDrawable(): Drawable? {
        return imageCenterDrawable
    }

    fun setImageCenterDrawable(drawable: Drawable?) {
        imageCenterDrawable = drawable
        if (!this::titleImage.isInitialized) return
        titleImage.setImageDrawable(imageCenterDrawable)
    }

    /**
     * A null listener clears the click listeners on both back views. Otherwise, each existing view
     * gets its own wrapper around the same lambda.
     */
    fun setOnBackClickListener(listener: (() -> Unit)?){
        if(listener == null){
            if(this::backIconView.isInitialized){
                backIconView.setOnClickListener(null)
            }
            if(this::backTextView.isInitialized){
                backTextView.setOnClickListener(null)
            }
            return
        }

        if(this::backIconView.isInitialized){
            backIconView.setOnClickListener(ImageBackClickListener(listener))
        }

        if(this::backTextView.isInitialized){
            backTextView.setOnClickListener(TextBackClickListener(listener))
        }
    }
}
