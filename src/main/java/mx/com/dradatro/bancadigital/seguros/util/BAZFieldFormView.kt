/*
 * A compound form field built entirely in code: a vertical LinearLayout holding a title, either a
 * single-line text box or a drop-down list, and a hidden error line. The constructor reads XML
 * attributes and picks the middle layout from type. It then builds the child views, and only after
 * that applies title, hint, mandatory mark and length, whose setters touch the widgets once they
 * exist. Most public methods do nothing when the widget they need was not built for the chosen
 * type. Text, list and selected position survive recreation through SavedState.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.withStyledAttributes

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

@Suppress("unused")
class BAZFieldFormView(ctx: Context?, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    // UI elements
    private lateinit var tvTitle: TextView
    private lateinit var tvError: TextView
    private lateinit var invisibleView: View
    private lateinit var edtDefault: EditText
    private lateinit var spinner: Spinner
    private lateinit var imgRightIcon: ImageView
    private lateinit var edtSpinner: EditText

    // View parameters
    private var filters = arrayOf<InputFilter?>()
    /**
     * Stored only for the lenght getter; the setter turns positive values into a filter.
     */
    private var maxLength = 0
    /**
     * Position last reported by the spinner listener; saved and restored with the instance state.
     */
    private var selectedIndex = 0
    /**
     * Set by showError and reset by clearError; the edit field's text watcher reads it to clear
     * the error on the first edit.
     */
    private var errorShown = false

    // Data attributes
    // 0: text field, 1: list
    var type: Int = 0
    var titleField: String = ""
        set(value) {
            field = value
            // The guard lets the setter run before the title view is built.
            if (this::tvTitle.isInitialized) tvTitle.text = field
        }
    var mandatory: Boolean = false
        @SuppressLint("SetTextI18n")
        set(value) {
            field = value
            // Prepends the asterisk to whatever the title currently shows, so titleField must
            // already be set; false restores the plain titleField. Example: a title of Nombre with
            // mandatory true shows *Nombre.
            if (this::tvTitle.isInitialized) tvTitle.text =
                if (value) "*${tvTitle.text}" else titleField
        }
    var hint: String = ""
        set(value) {
            field = value
            // Both guards are needed because only one of the two edit texts exists, depending on
            // type.
            if (this::edtDefault.isInitialized) edtDefault.hint = value
            if (this::edtSpinner.isInitialized) edtSpinner.hint = value
        }
    var leftDrawable: Drawable? = null
        set(value) {
            field = value
            // The drawable goes to the icon at the end of the text field; the spinner layout never
            // creates that icon, so there it is stored but not shown.
            if (this::imgRightIcon.isInitialized) imgRightIcon.setImageDrawable(field)
        }
    var lenght: Int
        get() = maxLength
        set(value) {
            maxLength = value
            // Each positive value appends a new LengthFilter; zero or negative values only change
            // the stored number.
            if (value > 0) addFilter(InputFilter.LengthFilter(value))
        }
    /**
     * Replaced only by setArrayList; the spinner listener indexes into it by position.
     */
    var items = listOf<ClsItemsAdapter>()
        private set
    var selectedItem: ClsItemsAdapter? = null
        private set

    init {
        // All child views are built here, so every lateinit view the chosen type uses is set
        // before the constructor returns.
        readAttributes(attrs)
    }

    /**
     * Gives whichever edit text exists the error background, passing both its normal and _dark
     * variant, and reveals the message below the field.
     */
    fun showError(message: String) {
        errorShown = true
        tvError.text = message
        // Field
        if (this::edtDefault.isInitialized) {
            edtDefault.background = getDrawable(
                this,
                R.drawable.sds_corner_edittext_error,
                R.drawable.sds_corner_edittext_error_dark
            )
        } // Spinner
        if (this::edtSpinner.isInitialized) {
            edtSpinner.background = getDrawable(
                this,
                R.drawable.sds_corner_edittext_error,
                R.drawable.sds_corner_edittext_error_dark
            )
        }

        tvError.visibility = View.VISIBLE
    }

    /**
     * Reverses showError: restores the normal backgrounds and collapses the error text with GONE
     * so it takes no space.
     */
    fun clearError() {
        errorShown = false
        // Field
        if (this::edtDefault.isInitialized) {
            edtDefault.background = getDrawable(
                this,
                R.drawable.sds_corner_edittext,
                R.drawable.sds_corner_edittext_dark
            )
        } // Spinner
        if (this::edtSpinner.isInitialized) {
            edtSpinner.background = getDrawable(
                this,
                R.drawable.sds_corner_edittext,
                R.drawable.sds_corner_edittext_dark
            )
        }

        tvError.visibility = View.GONE
    }

    // Access definition

    @Suppress("unused")
    fun isErrorShown() = errorShown

    /** The error state, for callers that read it as a property. */
    @get:JvmName("errorShownState")
    val isErrorShown: Boolean
        get() = errorShown

    /** The field's text, as [getText] and [setText]. */
    var text: String
        /**
         * The JvmName annotations rename these accessors because getText, setText and setInputType
         * already take the JVM names the properties would generate, just as errorShownState avoids
         * clashing with isErrorShown().
         */
        @JvmName("textValue") get() = getText()
        @JvmName("updateText") set(value) = setText(value)

    /** The input type of the text field, as [setInputType]; spinner fields have none. */
    var inputType: Int
        /**
         * Spinner fields have no edtDefault, so 0 is returned for them.
         */
        @JvmName("inputTypeValue") get() = if (this::edtDefault.isInitialized) edtDefault.inputType else 0
        @JvmName("updateInputType") set(value) = setInputType(value)

    /**
     * The error is cleared even for an index outside the list, which is then ignored; a valid
     * index makes the spinner's listener update selectedItem and the shown label.
     */
    fun selectItem(idx: Int) {
        if (!this::spinner.isInitialized) return
        clearError()
        if (idx >= 0 && idx < items.size) spinner.setSelection(idx)
    }

    /**
     * Stores the list and gives the spinner an adapter of the labels in the same order, so a
     * spinner position maps directly to an entry of items.
     */
    fun setArrayList(items: List<ClsItemsAdapter>) {
        if (!this::spinner.isInitialized) return
        clearError()
        this.items = items
        val adapter = object : ArrayAdapter<String>(
            context,
            android.R.layout.simple_spinner_item,
            items.map { it.label }
        ) {
            // The closed spinner draws an empty view; the chosen label is shown by edtSpinner
            // through the spinner's transparent background instead.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                return View(context)
            }
        }
        spinner.adapter = adapter
    }

    // Edit layout
    private fun createEditLayout(): View {
        val font = getFont(this, R.font.avenir_next_it_pro_regular)
        val textColor = getColor(
            this,
            R.color.sds_color_text1,
            R.color.sds_color_background3
        )
        // Container
        val containerView = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(48)
            )
        }
        // Field
        edtDefault = EditText(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPaddingRelative(dpToPx(16), 0, dpToPx(16), 0)
            background = getDrawable(
                this@BAZFieldFormView,
                R.drawable.sds_corner_edittext,
                R.drawable.sds_corner_edittext_dark
            )
            typeface = font
            textSize = 16f
            setTextColor(textColor)
            setHintTextColor(
                getColor(
                    this@BAZFieldFormView,
                    R.color.sds_color_text2
                )
            )
            isSingleLine = true
            // Any edit clears a visible error; the isErrorShown check skips resetting the
            // background on every keystroke when no error is shown.
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // No op
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // No op
                }

                override fun afterTextChanged(s: Editable?) {
                    if (isErrorShown()) clearError()
                }
            })
        }
        // Overlay
        imgRightIcon = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                setMargins(0, 0, dpToPx(16), 0)
            }
        }
        // Invisible overlay
        invisibleView = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Starts in the state matching isEnabled at build time, and setEnabled keeps it in
            // sync. When visible it covers edtDefault and swallows taps through NoOpClickListener,
            // so the disabled field cannot be focused.
            visibility = if (this@BAZFieldFormView.isEnabled) View.GONE else View.VISIBLE
            setOnClickListener(NoOpClickListener)
        }
        // Add order sets drawing and touch order: the overlay lies above the text box, and the
        // icon, added last, sits above the overlay and still receives taps.
        containerView.apply {
            addView(edtDefault)
            addView(invisibleView)
            addView(imgRightIcon)
        }
        return containerView
    }

    // Spinner layout
    private fun createSpinnerLayout(): View {
        val font = getFont(this, R.font.avenir_next_it_pro_regular)
        val textColor = getColor(
            this,
            R.color.sds_color_text1,
            R.color.sds_color_background3
        )
        // Container
        val containerView = RelativeLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(48)
            )
        }
        // Field
        edtSpinner = EditText(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPaddingRelative(dpToPx(16), 0, dpToPx(16), 0)
            background = getDrawable(
                this@BAZFieldFormView,
                R.drawable.sds_corner_edittext,
                R.drawable.sds_corner_edittext_dark
            )
            typeface = font
            textSize = 16f
            setTextColor(textColor)
            setHintTextColor(
                getColor(
                    this@BAZFieldFormView,
                    R.color.sds_color_text2
                )
            )
            isSingleLine = true
        }
        // Spinner
        spinner = Spinner(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The transparent background lets edtSpinner, added beneath it, show the chosen label
            // while taps still reach the spinner and open its list.
            background = GradientDrawable().apply { setColor(Color.TRANSPARENT) }
            // On each selection, records the index and item, clears any error and copies the label
            // into edtSpinner.
            setSpinnerListener(this) { _, _, position, _ ->
                selectedIndex = position
                this@BAZFieldFormView.selectedItem = items[position]
                clearError()
                edtSpinner.setText(items[position].label)
            }
        }
        // Overlay
        val overlayView = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.CENTER_IN_PARENT)
                setMargins(0, 0, dpToPx(16), 0)
            }
            setImageDrawable(
                getDrawable(
                    this@BAZFieldFormView,
                    R.drawable.ic_dropdown_input_icon
                )
            )
        }
        containerView.apply {
            addView(edtSpinner)
            addView(spinner)
            addView(overlayView)
        }
        return containerView
    }

    private fun createErrorView(): View {
        val font = getFont(this, R.font.avenir_next_it_pro_medium)
        val textColor = getColor(
            this,
            R.color.sds_color_system_error1,
            R.color.sds_color_system_error1_dark
        )
        // Field
        tvError = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(0, dpToPx(8), 0, 0)
            }
            typeface = font
            textSize = 16f
            setTextColor(textColor)
            text = titleField
            visibility = View.GONE
        }
        return tvError
    }

    private fun createTitleView(): View {
        val font = getFont(this, R.font.avenir_next_it_pro_medium)
        val textColor = getColor(
            this,
            R.color.sds_color_text1,
            R.color.sds_color_background3
        )
        // Field
        tvTitle = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(0, 0, 0, dpToPx(8))
            }
            typeface = font
            textSize = 16f
            setTextColor(textColor)
            text = titleField
        }
        return tvTitle
    }

    /**
     * Any type value other than 0 or 1 falls back to the text field layout.
     */
    private fun createLayoutForType(type: Int): View {
        return when (type) {
            0 -> createEditLayout()
            1 -> createSpinnerLayout()
            else -> createEditLayout()
        }
    }

    // Read attributes
    private fun readAttributes(attrs: AttributeSet?) {
        // Order matters: type is read before any child is built because it decides the middle
        // layout, and the title, hint, mandatory and length setters run afterwards so their
        // isInitialized guards find the views. mandatory follows titleField because it prefixes
        // the current title text.
        context.withStyledAttributes(attrs, mx.com.dradatro.bancadigital.R.styleable.BAZFieldFormView) {
            orientation = VERTICAL
            // Styleable indices: 0 hint, 1 length, 2 mandatory, 3 title, 4 type
            type = getInteger(4, 0)
            addView(createTitleView())
            addView(createLayoutForType(type))
            addView(createErrorView())
            titleField = getString(3) ?: ""
            hint = getString(0) ?: ""
            mandatory = getBoolean(2, false)
            lenght = getInteger(1, 0)
        }
    }

    // Edit layout methods
    fun addFilter(inputFilter: InputFilter) {
        // Avoid initialized
        if (!this::edtDefault.isInitialized) return
        // Copies the current filters into an array one longer and puts the new filter last; e.g.
        // with one LengthFilter present, the next call produces two filters, both applied to
        // edtDefault.
        val newFilters = arrayOfNulls<InputFilter>(filters.size + 1)
        for ((i) in filters.withIndex()) newFilters[i] = filters[i]
        newFilters[newFilters.lastIndex] = inputFilter
        this.filters = newFilters
        edtDefault.filters = newFilters
    }

    /**
     * Each call adds another watcher; block receives the full text after every change.
     */
    fun addOnTextChangedListener(block: (text: String) -> Unit) {
        // Avoid initialized
        if (!this::edtDefault.isInitialized) return
        edtDefault.addTextChangedListener(
            TextChangeWatcher(block)
        )
    }

    fun getText(): String {
        return if (!this::edtDefault.isInitialized) "" else edtDefault.text.toString()
    }

    fun setInputType(inputType: Int) {
        // Avoid initialized
        if (!this::edtDefault.isInitialized) return
        edtDefault.inputType = inputType
    }

    /**
     * Attaches the handler to the icon that shows leftDrawable; only the text field layout has it.
     */
    fun setOnLeftIconClickListener(block: () -> Unit) {
        if (!this::imgRightIcon.isInitialized) return
        imgRightIcon.setOnClickListener(LeftIconClickListener(block))
    }

    fun setText(value: String) {
        if (!this::edtDefault.isInitialized) return
        edtDefault.setText(value)
    }

    // Spinner layout methods
    private fun setSpinnerListener(
        spinner: Spinner,
        listener: (
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) -> Unit
    ) {
        spinner.onItemSelectedListener = ItemSelectedListener(listener)
    }

    // Override methods
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Captures text, list and selected position together; which of them are applied on restore
        // depends on type.
        return SavedState(superState).apply {
            text = getText()
            selectedIndex = this@BAZFieldFormView.selectedIndex
            items = this@BAZFieldFormView.items
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // type was already set from attributes in the constructor, so it selects which part of the
        // saved state to apply.
        if (state is SavedState) {
            when (type) {
                0 -> {
                    setText(state.text ?: "")
                    edtDefault.setText(state.text)
                }
                1 -> {
                    // The list is restored before setSelection because the position indexes into
                    // the new adapter.
                    this.setArrayList(state.items)
                    spinner.setSelection(state.selectedIndex)
                    selectedIndex = state.selectedIndex
                }
            }
            // The parent's own state is restored from the wrapped superState.
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Avoid initialized view
        if (!this::invisibleView.isInitialized) return
        // Shown when disabled to cover the text box and block input, hidden when enabled.
        invisibleView.visibility = if (!enabled) View.VISIBLE else View.GONE
    }

    /**
     * Parcels the field's state after the parent's; readFromParcel reads text, index and list in
     * exactly the order writeToParcel writes them, so both must change together.
     */
    private class SavedState : AbsSavedState {
        var text: String? = null
        var selectedIndex = 0
        var items: List<ClsItemsAdapter> = listOf()

        constructor(superState: Parcelable?) : super(superState!!)

        constructor(parcel: Parcel) : super(parcel) {
            readFromParcel(parcel)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeInt(selectedIndex)
            out.writeList(items)
        }

        private fun readFromParcel(parcel: Parcel?) {
            // With a null parcel, the values fall back to empty text, index 0 and an empty list;
            // the read list is filtered so only ClsItemsAdapter entries remain.
            text = parcel?.readString() ?: ""
            selectedIndex = parcel?.readInt() ?: 0
            val list = mutableListOf<Any?>()
            parcel?.readList(list, ClsItemsAdapter::class.java.classLoader)
            items = list.filterIsInstance<ClsItemsAdapter>()
        }

        @SuppressLint("ParcelCreator")
        companion object {
            @JvmField
            val CREATOR: Creator<SavedState> = object : Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

}
