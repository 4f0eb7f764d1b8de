/*
 * Builds a contextual alert view from ContextualAlertBinding, with a title, subtitle, action text,
 * a status-coloured left pad and icon, and an optional right button. The constructor inflates the
 * layout and reads XML attributes into fields. It then wires the action and right-button clicks to
 * an optional OnAlertClickListener and pushes every field through its public setter.
 * setStatusAlert picks the pad colour, background shape and icon from codes 0 to 3, each in a
 * light or dark variant chosen by BadApplication.themeMode. Both click handlers swallow any
 * exception the listener throws.
 */
package mx.com.dradatro.bancadigital.library

import ObmeVia.binding.ContextualAlertBinding
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.MoneyEditTextAttrs
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/* Component
- bindind -> Binding to XML
- OnAlertClickListener -> Action Component click
- setActionButtonIsVisible -> set visible and functionality to action button
- setOnClick -> listener click in component
- setRightButtonIsVisible -> set visible and functionality to right button
- setStatusAlert -> Change properties to alert
- setTextAction -> Set text in action button
- setTextSubtitle -> Set text subtitle in component
- setTextTitle -> Set text title in component

Enum AlertModal type
- ERROR = 1
- INFO = 3
- SUCCESS = 2
- WARNING = 0

*/

class SDSContextualAlert: LinearLayout {
    /**
     * onActionClick has a default body that throws, so implementers must override only
     * onRightButtonClick. The click handler catches that exception, which turns an unimplemented
     * action click into a no-op.
     */
    interface OnAlertClickListener {
        fun onRightButtonClick(view: View?)
        fun onActionClick(view: View?) {
            throw UnsupportedOperationException()
        }
    }
    var binding: ContextualAlertBinding
    private var titleText: String? = ""
    private var subtitleText: String? = ""
    private var actionText: String? = ""
    /**
     * Alert code, 1 by default and when the attribute is absent; setStatusAlert never writes back
     * to it.
     */
    private var statusAlert: Int? = 1
    private var rightButtonVisible: Boolean? = false
    private var actionButtonVisible: Boolean? = false
    private var extraText: String? = null
    private var onClickListener: OnAlertClickListener? = null

    /**
     * binding must be created before readAttributes and applyInitialState, because every setter
     * writes into it.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ContextualAlertBinding.inflate(layoutInflater, this, true)
        readAttributes(context, attributeSet)
        bindClickListeners()
        applyInitialState()
    }

    /**
     * Method that reads attributes xml
     * @param context Context
     * @param attributeSet AttributeSet
     */
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        // Reads by index from MoneyEditTextAttrs.sdsContextualAlert. The right button defaults to
        // visible and the action button to hidden, and missing strings come back null.
        val arr = context.theme.obtainStyledAttributes(attributeSet, MoneyEditTextAttrs.sdsContextualAlert, 0, 0)
        try {
            titleText = arr.getString(6)
            subtitleText = arr.getString(5)
            actionText = arr.getString(4)
            statusAlert = arr.getInt(3, 1)
            extraText = arr.getString(1)
            rightButtonVisible = arr.getBoolean(2, true)
            actionButtonVisible = arr.getBoolean(0, false)
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws.
            arr.recycle()
        }
    }

    /**
     * method that binds click listeners
     */
    private fun bindClickListeners() {
        binding.actionText.setOnClickListener {
            // Nothing happens until setOnClick supplies a listener. The catch hides both the
            // default UnsupportedOperationException and any error the listener raises.
            if(onClickListener!=null){
                try {
                    onClickListener!!.onActionClick(binding.actionText)
                } catch (_: Exception) {
                }
            }
        }
        binding.rightImage.setOnClickListener {
            if(onClickListener!=null){
                try {
                    // Same null guard and exception swallowing as the action click, passing the
                    // right image view.
                    onClickListener!!.onRightButtonClick(binding.rightImage)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Method that applies initial state
     */
    private fun applyInitialState() {
        setTextTitle(titleText)
        setTextSubtitle(subtitleText)
        // setTextAction sets visibility from the text, but setActionButtonIsVisible runs
        // afterwards and overrides it with the attribute, which getBoolean never returns as null.
        // Example: non-empty action text with the visibility attribute absent ends up GONE.
        setTextAction(actionText)
        setStatusAlert(statusAlert)
        setRightButtonIsVisible(rightButtonVisible)
        setActionButtonIsVisible(actionButtonVisible)
    }

    /**
     * Method that sets actionButtonIsVisible
     * @param isVisible Boolean?
     */
    fun setActionButtonIsVisible(isVisible: Boolean?) {
        // A null argument leaves both enabled state and visibility unchanged. Otherwise the two
        // move together, so a hidden action is also disabled.
        if (isVisible != null) {
            binding.actionText.isEnabled = isVisible
            binding.actionText.visibility = if (isVisible) VISIBLE else GONE
        }
    }

    /**
     * Represent the click on the component
     * @param listener OnAlertClickListener
     */
    fun setOnClick(listener: OnAlertClickListener?) {
        onClickListener = listener
    }

    /**
     * Method that sets rightButtonIsVisible
     * @param isVisible Boolean?
     */
    fun setRightButtonIsVisible(isVisible: Boolean?) {
        // Same rule as the action button: null changes nothing, otherwise enabled state and
        // visibility follow the flag.
        if (isVisible != null) {
            binding.rightImage.isEnabled = isVisible
            binding.rightImage.visibility = if (isVisible) VISIBLE else GONE
        }
    }


    /**
     * The parameter shadows the statusAlert field, so this call restyles the views while the field
     * keeps its attribute value.
     */
    fun setStatusAlert(statusAlert: Int?) {
        val isDarkMode = BadApplication.themeMode != 0
        // The pad is made visible on every call, even for a code outside 0 to 3.
        binding.leftPad.visibility = VISIBLE
        // Codes 0 and 1 share the warning glyph but differ in shape: 0 draws it on a circle in the
        // warning colour, 1 on a triangle in the error colour.
        if (statusAlert == 0) {
            binding.leftPad.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_system_warning1 else R.color.sds_color_system_warning1_dark))
            binding.backgroundImage.setImageResource(R.drawable.sds_icons_circle)
            binding.backgroundImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )  R.color.sds_color_system_warning1 else R.color.sds_color_system_warning1_dark))
            binding.leftImage.setImageResource(R.drawable.sds_icons_warning_only_character)
        } else if (statusAlert == 1) {
            binding.leftPad.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )  R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark))
            binding.backgroundImage.setImageResource(R.drawable.sds_icons_triangle)
            binding.backgroundImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode ) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark))
            binding.leftImage.setImageResource(R.drawable.sds_icons_warning_only_character)
        } else if (statusAlert == 2) {
            // Code 2 uses the success colour on a circle with the check icon; code 3 below uses
            // the info colour with the info glyph.
            binding.leftPad.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode ) R.color.sds_color_system_success1 else R.color.sds_color_system_success1_dark))
            binding.backgroundImage.setImageResource(R.drawable.sds_icons_circle)
            binding.backgroundImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )  R.color.sds_color_system_success1 else R.color.sds_color_system_success1_dark))
            binding.leftImage.setImageResource(R.drawable.sds_icons_checks_success)
        } else if (statusAlert == 3) {
            binding.leftPad.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode ) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark))
            binding.backgroundImage.setImageResource(R.drawable.sds_icons_circle)
            binding.backgroundImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )   R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark))
            binding.leftImage.setImageResource(R.drawable.sds_icons_info_only_character)
        }
        // Runs for every code, so an unknown code keeps the previous pad colour, shape and icon
        // but still gets this glyph tint.
        binding.leftImage.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )  R.color.sds_color_background2 else R.color.sds_color_background2_dark))
    }

    /**
     * Set action text
     * @param text String?
     */
    fun setTextAction(text: String?) {
        // Null or empty text hides the view with GONE. This holds only until
        // setActionButtonIsVisible sets the visibility again.
        binding.actionText.visibility = if (text == null || text.isEmpty()) GONE else VISIBLE
        actionText = text
        binding.actionText.text = text
    }

    /**
     * Set Subtitle
     * @param text String?
     */
    fun setTextSubtitle(text: String?) {
        // Null or empty subtitle hides its view with GONE; any other text shows it.
        binding.subtitleText.visibility = if (text == null || text.isEmpty()) GONE else VISIBLE
        subtitleText = text
        binding.subtitleText.text = text
    }

    /**
     * Set Title
     * @param text String?
     */
    fun setTextTitle(text: String?) {
        // Null or empty title hides its view with GONE; any other text shows it.
        binding.titleText.visibility =  if (text == null || text.isEmpty()) GONE else VISIBLE
        titleText = text
        binding.titleText.text = text
    }
}
