/*
 * Shows the appearance settings screen, where the user picks one of five themes (rb_jovenes,
 * rb_azteca, rb_dark, rb_system, rb_program), previews it and saves it to the default
 * SharedPreferences. onViewCreated reads the stored keys "themeType", "themeTypeMode" and
 * "currentThemePosition" to check the matching radio button and fill the time fields, and it also
 * wires every listener. onClick then updates selectedThemeIndex, youthModeSelected and themeType,
 * and shows the save button depending on whether the choice differs from what is stored.
 * saveThemeSettings writes those fields back and, while the save button is visible, restarts the
 * tracked activity. A ViewFlipper switches between the list (child 0) and a full-size preview
 * (child 1). For the program choice, two AlphaAnimations restart each other to alternate the
 * preview between img_appearance_az and img_appearance_dark, until cancelFadeAnimations removes
 * their listeners.
 */
package ObmeVia.appearance

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.util.Calendar

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.data.analytics.AppearanceTracker as AnalyticsTracker
import mx.com.dradatro.bancadigital.profile.data.analytics.AppearanceTracker
import mx.com.dradatro.bancadigital.push.util.PagesTutorial
import mx.com.dradatro.bazdigitalmovil.R

class AppearanceFragment : Fragment(), View.OnClickListener {

    /**
     * Set to 0 by the rb_jovenes and rb_azteca branches and to 1 by rb_dark; the system and
     * program branches leave it at its previous value. saveThemeSettings stores it under
     * "currentThemePosition" only while the save button is visible.
     */
    private var selectedThemeIndex = 0
    /**
     * Written to "themeTypeMode" on every save; only the rb_jovenes branch sets it to true.
     */
    private var youthModeSelected = false
    lateinit var fadeInAnimation: Animation
    private lateinit var fadeInAlpha: AlphaAnimation
    private lateinit var fadeOutAlpha: AlphaAnimation
    /**
     * The value saved under "themeType": empty for the fixed themes, "SYSTEM", "PROGRAM" right
     * after the program choice, or an interval such as "9:00 PM - 7:00 AM" rebuilt from the time
     * fields on save.
     */
    private lateinit var themeType: String
    /**
     * Snapshot of the stored "themeType" taken in onViewCreated; the prefill and comparison code
     * splits it on "-" to recover the saved start and end times.
     */
    private lateinit var savedTimeInterval: String
    /**
     * Built from the application context when the fragment is constructed, so it is usable before
     * the fragment is attached.
     */
    val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    private val themeTypeKey = "themeType"
    private val themeTypeModeKey = "themeTypeMode"
    private val emptyThemeValue = ""
    private val systemThemeValue = "SYSTEM"
    private val programThemeValue = "PROGRAM"

    /**
     * Sent with TAG_APPEARANCE_0 on save; each radio branch and each time change overwrites it
     * with the view id of the latest choice.
     */
    private var analyticsViewId = ""


    companion object {
        private val CLASS_NAME: String = AppearanceFragment::class.java.canonicalName
        /**
         * Shared by every instance through the companion object. onViewCreated clears it and
         * ivClose reads it to decide between confirmApplyChanges and finishing directly.
         */
        var hasPendingChanges: Boolean = false

        fun newInstance(): AppearanceFragment = AppearanceFragment()
        fun getClassName(): String = CLASS_NAME
        fun hasPendingChanges() = hasPendingChanges
        fun setPendingChanges(value: Boolean) {
            hasPendingChanges = value
        }
    }


    /**
     * Sets listeners that loop fade in and fade out on the preview image,
     * switching it between the light and dark images.
     */
    private fun setupFadeInAnimations() {
        fadeInAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                requireView().findViewById<ImageView>(R.id.img_preview).apply {
                    // fadeOutAlpha has a 2000 ms start offset, so the swapped image stays fully
                    // visible for two seconds before fading.
                    this.startAnimation(fadeOutAlpha)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                requireView().findViewById<ImageView>(R.id.img_preview).apply {
                   val constantState =this.drawable.constantState
                    // Drawables loaded from the same resource share a ConstantState, so a match
                    // means the view currently shows the dark image; any other image, jovenes
                    // included, is replaced by the dark one.
                    val otherState=this@AppearanceFragment.resources.getDrawable(R.drawable.img_appearance_dark).constantState
                    if (constantState == otherState) {
                        requireView().findViewById<ImageView>(R.id.img_preview).setImageResource(R.drawable.img_appearance_az)
                    } else {
                        requireView().findViewById<ImageView>(R.id.img_preview).setImageResource(R.drawable.img_appearance_dark)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        fadeOutAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                requireView().findViewById<ImageView>(R.id.img_preview).apply {
                    // Closing the loop: each end starts the other animation, and the cycle runs
                    // until cancelFadeAnimations clears both listeners.
                    this.startAnimation(fadeInAlpha)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Sets up a fade-out animation sequence for dynamic images.
     */
    private fun startFadeOutSequence() {

        // Stops any loop running on img_preview before the same two animations are rebound to
        // img_preview_full.
        cancelFadeAnimations()
        fadeInAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                requireView().findViewById<ImageView>(R.id.img_preview_full).apply {
                    this.startAnimation(fadeOutAlpha)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                requireView().findViewById<ImageView>(R.id.img_preview_full).apply {
                    val contentState =this.drawable.constantState
                    val otherState =this@AppearanceFragment.resources.getDrawable(R.drawable.img_appearance_dark).constantState
                    if (contentState == otherState) {

                        requireView().findViewById<ImageView>(R.id.img_preview_full).setImageResource(R.drawable.img_appearance_az)
                    } else {
                        requireView().findViewById<ImageView>(R.id.img_preview_full).setImageResource(R.drawable.img_appearance_dark)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // A new instance replaces the old one; the fadeInAlpha listener reads the field only when
        // it fires, so it starts this instance.
        fadeOutAlpha = AlphaAnimation(1f, 0f).apply {
            duration = 500
            startOffset = 2000
        }

        fadeOutAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                requireView().findViewById<ImageView>(R.id.img_preview_full).apply {
                    this.startAnimation(fadeInAlpha)
                }
            }

            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Parses the text of a TextView and updates a TimePickerDialog accordingly.
     */
    private fun parseTimeIntoPicker(view: TextView, dialog: TimePickerDialog) {
        // Both stay null if parsing fails, which leaves the picker at the time it was built with.
        var hour: Int? = null
        var min: Int? = null
        try {
            // Hour is the text before the first ":"; for "9:30 PM" it is 9, and the minute below
            // comes from "9:30" split on ":", giving 30.
            hour = view.text.split(":")
                .get(0).trim()
                .toString().toInt()

            try {
                min = view.text.split(" ")
                    .get(0).trim()
                    .toString().trim().split(":").get(1).trim()
                    .toString().toInt()
                // Turns 12-hour text into 24-hour time: "9:30 PM" becomes 21:30 and "12:00 AM"
                // becomes 0:00. Text with no "AM" or "PM" keeps its hour as parsed.
                if (view.text.contains("PM") || view.text.contains("AM")) {
                    hour %= 12
                }
                if (view.text.contains("PM")) {
                    hour += 12

                }
            } catch (ex: Exception) {
                // A bad minute part leaves min null but keeps the parsed hour, so no update
                // happens.
                ex.printStackTrace()

            }
        } catch (ex: Exception) {
            ex.printStackTrace()

        }
        // Hour is passed in 24-hour form even though the dialogs are created with a 12-hour view.
        if (hour != null && min != null)
            dialog.updateTime(hour, min)
    }

    fun updateHasPendingChanges() {
        // Mirrors the save button: a pending change exists exactly when saving would be offered.
        hasPendingChanges = requireView().findViewById<Button>(R.id.btn_save_theme).visibility == View.VISIBLE
    }


    // True while the preview page of the flipper is shown
    fun isSecondPageShown(): Boolean {
        val viewFlipper = requireView().findViewById<ViewFlipper>(R.id.view_flipper_appearance)
        // Child 1 of view_flipper_appearance is the full preview opened from ll_preview.
        return viewFlipper.displayedChild == 1
    }

    fun triggerBackButtonClick() {
        // Works only after onViewCreated, whose iv_back_preview listener switches the flipper back
        // to child 0.
        requireView().findViewById<ImageView>(R.id.iv_back_preview).performClick()
    }

    /**
     * Handles click events for theme selection and related UI changes.
     */
    override fun onClick(v: View?) {
        // Each branch compares the clicked id with a radio button's id and acts only if that
        // button ended up checked. v must be non-null, or the !! throws.
        when (v!!.id) {
            requireView().findViewById<RadioButton>(R.id.rb_jovenes).id -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked) {
                    cancelFadeAnimations()
                    youthModeSelected = true
                    // The five buttons are unchecked one by one here, so exactly one stays checked
                    // after each choice.
                    requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_system).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_program).isChecked = false
                    selectedThemeIndex = 0
                    val activityMode = prefs.getBoolean(themeTypeModeKey, false)
                    // Hidden only when jovenes mode is already stored, because saving would then
                    // change nothing.
                    requireView().findViewById<Button>(R.id.btn_save_theme).visibility =
                        if (activityMode) View.GONE else View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_preview)
                        .setImageResource(R.drawable.img_appearance_jovenes)
                    requireView().findViewById<LinearLayout>(R.id.timepickers_content).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_preview).startAnimation(fadeInAnimation)
                    themeType =emptyThemeValue
                    analyticsViewId = AppearanceTracker.AppearanceViewId.AZTECA.viewId

                    updateHasPendingChanges()
                }
            }

            requireView().findViewById<RadioButton>(R.id.rb_azteca).id -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked) {
                    cancelFadeAnimations()
                    youthModeSelected = false
                    requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_system).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_program).isChecked = false
                    selectedThemeIndex = 0
                    val activityMode = prefs.getBoolean(themeTypeModeKey, false)
                    val activityTypeSelected = prefs.getString(themeTypeKey, emptyThemeValue)
                    // Example: nothing stored, mode false and themePosition 0 gives GONE; a stored
                    // "SYSTEM" or themePosition 1 gives VISIBLE.
                    requireView().findViewById<Button>(R.id.btn_save_theme).visibility =
                        if (activityMode || activityTypeSelected != emptyThemeValue || BadApplication.themePosition != selectedThemeIndex) View.VISIBLE else View.GONE
                    requireView().findViewById<ImageView>(R.id.img_preview)
                        .setImageResource(R.drawable.img_appearance_az)

                    requireView().findViewById<LinearLayout>(R.id.timepickers_content).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_preview).startAnimation(fadeInAnimation)

                    themeType = emptyThemeValue
                    analyticsViewId = AppearanceTracker.AppearanceViewId.AZTECA.viewId

                    updateHasPendingChanges()

                }
            }

            requireView().findViewById<RadioButton>(R.id.rb_dark).id -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked) {
                    cancelFadeAnimations()
                    youthModeSelected = false
                    requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_system).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_program).isChecked = false

                    // Index 1 is the dark position compared with BadApplication.themePosition.
                    selectedThemeIndex = 1


                    val activityType = prefs.getString(themeTypeKey, emptyThemeValue)
                    // Any stored system or program value, or an active position other than 1,
                    // makes the save button appear.
                    requireView().findViewById<Button>(R.id.btn_save_theme).visibility =
                        if (activityType != emptyThemeValue || BadApplication.themePosition != selectedThemeIndex) View.VISIBLE else View.GONE

                    requireView().findViewById<ImageView>(R.id.img_preview)
                        .setImageResource(R.drawable.img_appearance_dark)
                    requireView().findViewById<ImageView>(R.id.img_preview).startAnimation(fadeInAnimation)

                    themeType = emptyThemeValue
                    analyticsViewId = AppearanceTracker.AppearanceViewId.DARK.viewId

                    updateHasPendingChanges()

                    requireView().findViewById<LinearLayout>(R.id.timepickers_content).visibility = View.GONE
                }
            }

            requireView().findViewById<RadioButton>(R.id.rb_system).id -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_system).isChecked) {
                    cancelFadeAnimations()

                    youthModeSelected = false
                    requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_program).isChecked = false
                    val activityType = prefs.getString(themeTypeKey, emptyThemeValue)
                    requireView().findViewById<Button>(R.id.btn_save_theme).visibility =
                        if (activityType != systemThemeValue) View.VISIBLE else View.GONE
                    requireView().findViewById<ImageView>(R.id.img_preview)
                        .setImageResource(
                            if (BadApplication.themePosition == 0)
                                R.drawable.img_appearance_az
                            else
                                R.drawable.img_appearance_dark
                        )
                    requireView().findViewById<ImageView>(R.id.img_preview).startAnimation(fadeInAnimation)

                    themeType = systemThemeValue
                    analyticsViewId = AppearanceTracker.AppearanceViewId.SYSTEM.viewId

                    requireView().findViewById<LinearLayout>(R.id.timepickers_content).visibility = View.GONE

                    updateHasPendingChanges()
                }
            }

            // Unlike the other branches this one skips cancelFadeAnimations; setupFadeInAnimations
            // below replaces both listeners instead.
            requireView().findViewById<RadioButton>(R.id.rb_program).id -> {
                if (requireView().findViewById<RadioButton>(R.id.rb_program).isChecked) {

                    youthModeSelected = false
                    requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked =false
                    requireView().findViewById<RadioButton>(R.id.rb_system).isChecked =false


                    themeType = programThemeValue
                    analyticsViewId=AppearanceTracker.AppearanceViewId.PROGRAMMING.viewId
                    // A stored value containing "-" means a schedule is already saved, so the
                    // button stays hidden until a time field changes.
                    requireView().findViewById<Button>(R.id.btn_save_theme).visibility =
                        if (prefs.getString(themeTypeKey, emptyThemeValue)!!
                                .contains("-")
                        ) View.GONE else View.VISIBLE

                    setupFadeInAnimations()
                    // Starts the alternating light/dark loop on the small preview.
                    requireView().findViewById<ImageView>(R.id.img_preview).startAnimation(fadeInAlpha)
                    requireView().findViewById<LinearLayout>(R.id.timepickers_content).visibility = View.VISIBLE
                    if (!prefs.getString(themeTypeKey, emptyThemeValue)
                            .isNullOrEmpty() && prefs.getString(themeTypeKey, emptyThemeValue)!!
                            .contains("-")
                    ) {
                        // Example: savedTimeInterval "9:00 PM - 7:00 AM" splits into "9:00 PM "
                        // and " 7:00 AM", trimmed to fill from_time and to_time.
                        requireView().findViewById<TextView>(R.id.from_time).text = savedTimeInterval.split("-").get(0).trim()
                        requireView().findViewById<TextView>(R.id.to_time).text = savedTimeInterval.split("-").get(1).trim()
                        updateHasPendingChanges()

                    } else {
                        requireView().findViewById<TextView>(R.id.from_time).text = getString(R.string.default_init_time_picker)
                        requireView().findViewById<TextView>(R.id.to_time).text = getString(R.string.default_end_time_picker)
                        updateHasPendingChanges()

                    }


                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_appearance, container, false)
    }


    override fun onStop() {
        super.onStop()
        // Stops the preview loop so its listeners no longer call requireView once the fragment
        // stops.
        cancelFadeAnimations()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)
        requireView().findViewById<TextView>(R.id.tv_title_bar).text =
            getText(R.string.title_appearance)
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).text =
            getText(R.string.subtitle_appearance)

        // The stored position is also copied into BadApplication.themePosition. Later code compares
        // against that copy to decide whether a choice differs from the active theme.
        selectedThemeIndex = prefs.getInt("currentThemePosition", 0)
        BadApplication.themePosition = selectedThemeIndex

        // Runs before the radio states are read, because it can reset "themeTypeMode" to false
        // when "hasAccountJovenes" is not set.
        applyJovenesVisibility()
        // Both animations must exist before setupFadeInAnimations or cancelFadeAnimations touch
        // them below and in later clicks.
        fadeInAlpha = AlphaAnimation(0f, 1f).apply {
            duration = 500
        }
        fadeOutAlpha = AlphaAnimation(1f, 0f).apply {
            duration = 500
            startOffset = 2000
        }
        // toString turns a null result into the text "null"; the default keeps a missing key as
        // the empty string.
        savedTimeInterval = prefs.getString(themeTypeKey, emptyThemeValue).toString()

        // Jovenes comes from the mode flag alone, whatever "themeType" holds.
        requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked =
            prefs.getBoolean(themeTypeModeKey, false)
        // Rb_azteca needs no stored type, position 0 and jovenes mode off; rb_dark needs no stored
        // type and position 1.
        requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked =
            prefs.getString(themeTypeKey, emptyThemeValue) == emptyThemeValue && BadApplication.themePosition == 0 && !prefs.getBoolean(themeTypeModeKey, false)
        requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked =
            prefs.getString(themeTypeKey, emptyThemeValue) == emptyThemeValue && BadApplication.themePosition == 1
        requireView().findViewById<RadioButton>(R.id.rb_system).isChecked =
            prefs.getString(themeTypeKey, emptyThemeValue) == systemThemeValue
        // Any non-empty value other than "SYSTEM", such as a saved interval, checks rb_program.
        requireView().findViewById<RadioButton>(R.id.rb_program).isChecked =
            prefs.getString(themeTypeKey, emptyThemeValue)!=emptyThemeValue&&
                    prefs.getString(themeTypeKey, emptyThemeValue)!=systemThemeValue
        // A stored schedule resumes the preview loop and shows the time pickers right away.
        if (requireView().findViewById<RadioButton>(R.id.rb_program).isChecked){
            setupFadeInAnimations()
            requireView().findViewById<ImageView>(R.id.img_preview).startAnimation(fadeInAlpha)
            requireView().findViewById<LinearLayout>(R.id.timepickers_content).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.img_preview).setImageResource(
            if (BadApplication.themePosition == 0) {
                if (prefs.getBoolean(themeTypeModeKey, false))
                    R.drawable.img_appearance_jovenes
                else
                    R.drawable.img_appearance_az
            } else {
                R.drawable.img_appearance_dark
            }
        )

        // One shared onClick handles all five radio buttons.
        requireView().findViewById<RadioButton>(R.id.rb_jovenes).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_azteca).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_dark).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_system).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_program).setOnClickListener(this)
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        setupFadeInAnimations()
        // Starting from the stored value keeps an unchanged save writing the same "themeType"; a
        // value containing "-" is rebuilt from the time fields in saveThemeSettings.
        themeType = savedTimeInterval
        // Clears a value left in the companion object by an earlier instance.
        hasPendingChanges = false

        requireView().findViewById<Button>(R.id.btn_save_theme).setOnClickListener {
            saveThemeSettings()
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            if (hasPendingChanges()) {
                confirmApplyChanges()
            } else {
                activity?.finish()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_jovenes_container).setOnClickListener {
            // performClick checks the radio button and runs onClick, whose updateHasPendingChanges
            // then replaces this flag with the save button's visibility.
            setPendingChanges(true)
            requireView().findViewById<RadioButton>(R.id.rb_jovenes).performClick()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_azteca_container).setOnClickListener {
            setPendingChanges(true)
            requireView().findViewById<RadioButton>(R.id.rb_azteca).performClick()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_dark_container).setOnClickListener {
            setPendingChanges(true)
            requireView().findViewById<RadioButton>(R.id.rb_dark).performClick()
        }

        // The system option is made visible only on API levels above P (28); otherwise it keeps
        // the layout's visibility.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            requireView().findViewById<LinearLayout>(R.id.ll_system_container).visibility = View.VISIBLE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_system_container).setOnClickListener {
            setPendingChanges(true)
            requireView().findViewById<RadioButton>(R.id.rb_system).performClick()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_program_container).setOnClickListener {
            setPendingChanges(true)
            requireView().findViewById<RadioButton>(R.id.rb_program).performClick()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_preview).setOnClickListener {
            if (requireView().findViewById<RadioButton>(R.id.rb_program).isChecked) {
                // Rebinds the loop to the full-size image so the program preview alternates there
                // too; every other choice stops the loop.
                startFadeOutSequence()
                requireView().findViewById<ImageView>(R.id.img_preview_full).apply {
                    this.startAnimation(fadeInAlpha)
                }
            } else {
                cancelFadeAnimations()
                }

            requireView().findViewById<ViewFlipper>(R.id.view_flipper_appearance).displayedChild = 1
            // Rb_system and rb_program both fall through to the dark image; the program loop then
            // swaps it.
            requireView().findViewById<ImageView>(R.id.img_preview_full).setImageResource(
                if (requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked) {
                    R.drawable.img_appearance_az
                } else if (requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked) {
                    R.drawable.img_appearance_jovenes
                } else
                    R.drawable.img_appearance_dark
            )
            // Tracks opening the preview with an empty view id.
            AnalyticsTracker(requireContext()).trackAppearanceEvent(AppearanceTracker.AppearanceEvent.TAG_APPEARANCE_1,"")

            requireView().findViewById<TextView>(R.id.theme_title).text =
                when {
                    requireView().findViewById<RadioButton>(R.id.rb_jovenes).isChecked -> {
                        getString(R.string.jovenes_mode_label)
                    }
                    requireView().findViewById<RadioButton>(R.id.rb_azteca).isChecked -> {
                        getString(R.string.light_mode_label)
                    }
                    requireView().findViewById<RadioButton>(R.id.rb_dark).isChecked -> {
                        getString(R.string.dark_mode_label)
                    }
                    requireView().findViewById<RadioButton>(R.id.rb_system).isChecked -> {
                        getString(R.string.system_mode_label)
                    }
                    requireView().findViewById<RadioButton>(R.id.rb_program).isChecked -> {
                        getString(R.string.program_mode_label)

                    }
                    else -> getString(R.string.light_mode_label)
                }
        }
        requireView().findViewById<ImageView>(R.id.iv_back_preview).setOnClickListener {
            requireView().findViewById<ViewFlipper>(R.id.view_flipper_appearance).displayedChild = 0
        }
        // Setting a listener makes the full preview clickable, so it consumes its own taps.
        requireView().findViewById<ImageView>(R.id.img_preview_full).setOnClickListener(EmptyClickListener)

        // Text colours follow the active position: sds_color_text1 for 0, sds_color_background3
        // otherwise.
        requireView().findViewById<TextView>(R.id.to_time).setTextColor(
            if(BadApplication.themePosition==0){
                ContextCompat.getColor(requireContext(), R.color.sds_color_text1)
            }else{
                ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
            }
        )
        requireView().findViewById<TextView>(R.id.from_time).setTextColor(
            if(BadApplication.themePosition==0){
                ContextCompat.getColor(requireContext(), R.color.sds_color_text1)
            }else{
                ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
            }
        )

        // Without a stored interval, both fields show the default start and end strings.
        if (prefs.getString(themeTypeKey, emptyThemeValue).isNullOrEmpty() ||
            (!prefs.getString(themeTypeKey, emptyThemeValue)!!.contains("-"))) {
            requireView().findViewById<TextView>(R.id.from_time).text = getString(R.string.default_init_time_picker)
            requireView().findViewById<TextView>(R.id.to_time).text = getString(R.string.default_end_time_picker)
        } else {
            requireView().findViewById<TextView>(R.id.from_time).text =
                savedTimeInterval.split("-").get(0).trim()
            requireView().findViewById<TextView>(R.id.to_time).text =
                savedTimeInterval.split("-").get(1).trim()

        }

        requireView().findViewById<TextView>(R.id.from_time).setOnClickListener {
            // The picker opens at the current clock time unless parseTimeIntoPicker can read the
            // field's text.
            val myCalendar = Calendar.getInstance()
            val hour = myCalendar[Calendar.HOUR_OF_DAY]
            val minute = myCalendar[Calendar.MINUTE]
            val myTimeListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->

                requireView().findViewById<TextView>(R.id.from_time).text =
                    Utils.formatTime(hourOfDay, minute)
                // With a stored schedule, a start time different from the saved one shows the save
                // button; without one, the program branch has already made it visible.
                if (!prefs.getString(themeTypeKey, emptyThemeValue)
                        .isNullOrEmpty() && prefs.getString(themeTypeKey, emptyThemeValue)!!
                        .contains("-")
                ) {
                    if (requireView().findViewById<TextView>(R.id.from_time).text != savedTimeInterval.split(
                            "-"
                        )[0].trim()
                    ) {
                        requireView().findViewById<Button>(R.id.btn_save_theme).visibility = View.VISIBLE
                        hasPendingChanges = true
                    }
                }

                analyticsViewId = AppearanceTracker.AppearanceViewId.PROGRAMMING.viewId
                // Equal start and end times are rejected: an alert is shown and both fields fall
                // back to the defaults.
                if (requireView().findViewById<TextView>(R.id.from_time).text ==
                    requireView().findViewById<TextView>(R.id.to_time).text
                ) {
                    Utils.showAlertDialog(
                        requireContext(), "",
                        getString(R.string.different_time_label),
                        getString(R.string.btn_accept), null, "", null, null
                    )
                    requireView().findViewById<TextView>(R.id.from_time).text =
                        getString(R.string.default_init_time_picker)
                    requireView().findViewById<TextView>(R.id.to_time).text =
                        getString(R.string.default_end_time_picker)
                }
            }
            val timePickerDialog = TimePickerDialog(
                requireContext(),
                myTimeListener, hour, minute, false
            )
            parseTimeIntoPicker(requireView().findViewById<TextView>(R.id.from_time), timePickerDialog)
            timePickerDialog.show()
        }
        requireView().findViewById<TextView>(R.id.to_time).setOnClickListener {
            val myCalendar = Calendar.getInstance()
            val hour = myCalendar[Calendar.HOUR_OF_DAY]
            val minute = myCalendar[Calendar.MINUTE]
            val myTimeListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                requireView().findViewById<TextView>(R.id.to_time).text =
                    Utils.formatTime(hourOfDay, minute)

                if (!prefs.getString(themeTypeKey, emptyThemeValue)
                        .isNullOrEmpty() && prefs.getString(themeTypeKey, emptyThemeValue)!!
                        .contains("-")
                ) {
                    // Same as for from_time, but compared with the second half of the saved
                    // interval.
                    if (requireView().findViewById<TextView>(R.id.to_time).text != savedTimeInterval.split(
                            "-"
                        )[1].trim()) {
                        requireView().findViewById<Button>(R.id.btn_save_theme).visibility = View.VISIBLE
                        hasPendingChanges = true
                    }

                }
                analyticsViewId = AppearanceTracker.AppearanceViewId.PROGRAMMING.viewId
                if (requireView().findViewById<TextView>(R.id.from_time).text ==
                    requireView().findViewById<TextView>(R.id.to_time).text
                ) {
                    Utils.showAlertDialog(
                        requireContext(), "",
                        getString(R.string.different_time_label),
                        getString(R.string.btn_accept), null, "", null, null
                    )
                    requireView().findViewById<TextView>(R.id.from_time).text =
                        getString(R.string.default_init_time_picker)
                    requireView().findViewById<TextView>(R.id.to_time).text =
                        getString(R.string.default_end_time_picker)

                }
            }
            val timePickerDialog = TimePickerDialog(
                requireContext(),
                myTimeListener, hour, minute, false
            )
            parseTimeIntoPicker(requireView().findViewById<TextView>(R.id.to_time), timePickerDialog)

            timePickerDialog.show()
        }

    }

    fun saveThemeSettings() {
        val editor = prefs.edit()
        // Both "PROGRAM" and an earlier interval become a fresh "from - to" string, e.g. "9:00 PM
        // - 7:00 AM", which onViewCreated later splits on "-".
        if (themeType == programThemeValue || themeType.contains("-")) {
            themeType = "${requireView().findViewById<TextView>(R.id.from_time).text} - " +
                    requireView().findViewById<TextView>(R.id.to_time).text
            // "isAppClosed" is set to true only when a schedule is saved.
            editor.putBoolean("isAppClosed", true).apply()
        }
        // Each put is followed by apply on the same editor, so every value is written
        // asynchronously in turn.
        editor.putBoolean(themeTypeModeKey, youthModeSelected).apply()
        editor.putString(themeTypeKey, themeType).apply()
        // The position is stored and the screen restarted only while the save button is visible.
        if (requireView().findViewById<Button>(R.id.btn_save_theme).visibility == View.VISIBLE) {
            editor.putInt("currentThemePosition", selectedThemeIndex).apply()
            // Restarts the activity recorded as beforeActivity by the application's
            // activityTracker.
            ScreenHelper.restartActivity((BadApplication.getAppContext() as BadApplication).activityTracker.beforeActivity)
        }

        AnalyticsTracker(requireContext()).trackAppearanceEvent(AppearanceTracker.AppearanceEvent.TAG_APPEARANCE_0,analyticsViewId)

        // Updated even when nothing was saved, so later comparisons in onClick use the new choice.
        BadApplication.themePosition = selectedThemeIndex
        // Resets the tutorial id to "0" and empties its page list.
        PagesTutorial().setTutorialId("0")
        PagesTutorial.pages.clear()
    }

    fun applyJovenesVisibility() {
        // Without that flag the jovenes section keeps its layout visibility, and any stored
        // jovenes mode is turned off.
        if (prefs.getBoolean("hasAccountJovenes", false)) {
            requireView().findViewById<LinearLayout>(R.id.ll_jovenes_all).visibility = View.VISIBLE
        } else {
            val editor = prefs.edit()
            editor.putBoolean(themeTypeModeKey, false)
            editor.apply()
        }
    }

    /**
     * Shows a dialog to confirm applying changes and handles the user's choice.
     */
    fun confirmApplyChanges() {
        Utils.showAlertDialog(requireContext(), "", "¿Quieres aplicar los cambios?", "Sí",
            { dialog, it ->
                hasPendingChanges = false
                saveThemeSettings()
            }, "No", { dialog, it ->
                hasPendingChanges = false
                activity?.finish()
            }, null)
    }
    fun cancelFadeAnimations() {
        // Listeners are removed before cancel because cancelling a running animation reports its
        // end, which would otherwise start the partner animation again.
        fadeInAlpha.setAnimationListener(null)
        fadeOutAlpha.setAnimationListener(null)
        fadeInAlpha.cancel()
        fadeOutAlpha.cancel()
        // Reset returns both animations to their initial state, so the next startAnimation begins
        // from the start.
        fadeInAlpha.reset()
        fadeOutAlpha.reset()

    }
}
