/*
 * Builds a chip view from the ChipBinding layout. It reads the description, pressed flag and alert
 * type from XML attributes, then pushes them through the public setters. setTypeAlert is the one
 * place that colours the chip, and both setIsPressed and the click handler call it, so the colours
 * follow the current isPressed and typeAlert pair. Pressed chips use the inactive palette whatever
 * the type, while unpressed chips tint the icon by type 0 to 3. Each colour comes from a light or
 * dark resource, chosen by BadApplication.themeMode.
 */
package mx.com.dradatro.bancadigital.library

import ObmeVia.binding.ChipBinding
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
- OnChipClickListener -> Component click
- setIsPressed -> Set View True Selected / False Not Selected
- setOnClick -> listener click in component
- setTextDescription -> Set description in component
- setTypeAlert -> Change properties to chip

Enum Chip type
- SUCCESS = 2
- WARNING = 0
- ERROR = 1
- INFO = 3

*/

class SDSChip: LinearLayout {
    /**
     * Callback fired by the chip's own click handler, which calls it only once a listener has been
     * set through setOnClick.
     */
    interface OnChipClickListener {
        fun onChipClick(view: View)
    }

    /**
     * Inflated with this view as parent and attached in the constructor before any setter runs,
     * because every setter writes through it.
     */
    var binding: ChipBinding

    private var textDescription: String? = ""

    private var isPressed: Boolean? = false

    /**
     * Alert code 0 to 3; the default is 1, both here and when the XML attribute is absent.
     */
    private var typeAlert: Int? = 1

    private var extraText: String? = null

    private var onClickListener: OnChipClickListener? = null

    /**
     * Order matters: binding must exist before readAttributes fills the fields and
     * applyInitialState pushes them into the views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ChipBinding.inflate(layoutInflater, this, true)
        readAttributes(context, attrs)
        bindClickListener()
        applyInitialState()
    }

    /**
     * Method that reads attributes
     * @param context Context
     * @param attributeSet AttributeSet
     */
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        // Reads by index from the MoneyEditTextAttrs.sdsChip styleable array. A missing boolean
        // falls back to false and a missing type to 1, while missing strings come back null.
        val arr = context.theme.obtainStyledAttributes(attributeSet, MoneyEditTextAttrs.sdsChip, 0, 0)
        try {
            textDescription = arr.getString(2)
            isPressed = arr.getBoolean(0, false)
            typeAlert = arr.getInt(3, 1)
            extraText = arr.getString(1)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            arr.recycle()
        }
    }

    /**
     * Represent the click on the component
     * @param listener OnChipClickListener
     */
    fun setOnClick(listener: OnChipClickListener?) {
        onClickListener = listener
    }

    /**
     * Method tht binds click listener
     */
    private fun bindClickListener() {
        setOnClickListener { view ->
            if (onClickListener != null) {
                onClickListener!!.onChipClick(view)
                // The clicked view is this chip, so this reads back its own typeAlert and
                // reapplies it, recolouring after whatever state the listener left.
                typeAlert = (view as SDSChip).typeAlert
                setTypeAlert(view.typeAlert)
            }
        }
    }

    /**
     * Method that apply initial state
     */
    private fun applyInitialState() {
        // setIsPressed already calls setTypeAlert, so the next call repeats that colouring with
        // the same values.
        setTextDescription(textDescription)
        setIsPressed(isPressed)
        setTypeAlert(typeAlert)
    }

    /**
     * isPressed
     * @param isPressedC Boolean
     */
    fun setIsPressed(isPressedC: Boolean?) {
        isPressed = isPressedC
        // The root layout tag records the state as the string "0" when pressed and "1" otherwise.
        // The argument must be non-null, since a null fails at the !! with NullPointerException.
        binding.rootLayout.tag = if (isPressed!!) "0" else "1"
        setTypeAlert(typeAlert)
    }

    fun setTypeAlert(type: Int?) {
        // The type is stored even when the chip is pressed, so a later setIsPressed(false)
        // recolours by it.
        typeAlert = type
        val isDarkMode = BadApplication.themeMode != 0
        // Requires isPressed to be non-null. Pressed chips get the inactive palette on root, icon
        // background and label regardless of type.
        if (isPressed!!) {
            binding.rootLayout.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )R.color.sds_color_inactive else R.color.sds_color_inactive_dark ))
            binding.icon.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode ) R.color.sds_color_inactive else  R.color.sds_color_inactive_dark ))
            binding.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode ) R.color.sds_color_background2 else R.color.sds_color_background2_dark))
            binding.label.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode ) R.color.sds_color_inactive else R.color.sds_color_inactive_dark)))
        } else {
            // Only the icon background depends on the type, and a value outside 0 to 3 leaves the
            // previous icon tint in place. Example: type 2 in light mode gives
            // sds_color_system_success1 on the icon, sds_color_primary on the label and
            // sds_color_secondary2 on the root.
            if (type == 0) {
                binding.icon.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context,if(!isDarkMode )R.color.sds_color_system_warning1 else R.color.sds_color_system_warning1_dark))
            } else if (type == 1) {
                binding.icon.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark))
            } else if (type == 2) {
                binding.icon.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_system_success1 else R.color.sds_color_system_success1_dark))
            } else if (type == 3) {
                binding.icon.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark))
            }
            binding.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_background3 else R.color.sds_color_background3_dark))
            binding.label.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_primary else R.color.sds_color_primary_dark)))
            binding.rootLayout.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, if(!isDarkMode )R.color.sds_color_secondary2 else R.color.sds_color_secondary2_dark))
        }
    }

    /**
     * Set textDescription
     * @param text String
     */
    fun setTextDescription(text: String?) {
        // Null or empty text hides the label with GONE so it takes no space; any other text shows
        // it.
        binding.label.visibility = if (text == null || text.isEmpty()) GONE else VISIBLE
        textDescription = text
        binding.label.text = textDescription
    }
}
