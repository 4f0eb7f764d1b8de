/*
 * Shows a swipeable tutorial in one of two modes, chosen by the "SHOW_NEW_YEARS_EVE" intent extra:
 * a six-page sequence whose texts are filled from data kept in default shared preferences, or a
 * three-page onboarding. onCreate reads the flag, prepares preferences and views, builds the page
 * list and attaches it to the ViewPager, its TabLayout indicator and this activity's listeners.
 * onPageSelected records the current page and, in six-page mode, relabels the continue button and
 * sends tracking events. onClick uses that recorded page to advance, to exit, or to move on to
 * FragmentWelcomeV3. Exiting six-page mode flips a counter in preferences.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.NewYearsEveTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.TutorialTracker
import mx.com.dradatro.bancadigital.signup.presentation.data.model.TutorialItem
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMarkerView
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.ResponseModels.CfaFormArgs
import ObmeVia.onboarding.OnboardingPagerAdapter

/**
 * Serves as its own page-change and click listener, so both callbacks share currentPage and
 * showNewYearsEve.
 */
class ActivityOnBoardingPage : AppCompatActivity(), SignUpMarkerView, ViewPager.OnPageChangeListener,
    View.OnClickListener {
    /**
     * Replaced on every buildPages call; onPageScrolled reads its size, so it must exist before
     * the pager sends scroll callbacks.
     */
    private lateinit var pages: ArrayList<TutorialItem>
    /**
     * Stays false unless the launching intent carries the extra as true; it selects the page set,
     * the button labels and the click behavior.
     */
    private var showNewYearsEve: Boolean = false
    /**
     * Last position reported by onPageSelected; it starts at 0 because the pager opens on the
     * first page.
     */
    private var currentPage: Int = 0
    /**
     * Filled in onCreate from the "NewYearsEveString" preference only in six-page mode; its step
     * values become format arguments for the page texts.
     */
    private val userInfo = CfaFormArgs()
    private var text: String = ""
    /**
     * Resolved on first use through the application context, so onCreate, markFirstOpen and the
     * counter toggle all share the same default preferences file.
     */
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
    }

    /**
     * Runs on both exit paths of six-page mode, so the state alternates: the first exit writes 1,
     * and the next exit clears both the counter and the stored string.
     */
    private fun toogleNewYearsEveCounter() {
        // Si ya existe el contador se eliminan el contador y los datos guardados; si no, se inicia en 1
        if (preferences.contains("newYearsEveCounter")) {
            // Each removal uses its own editor and apply, so the two removals are committed as
            // separate asynchronous writes.
            preferences.edit().remove("newYearsEveCounter").apply()
            preferences.edit().remove("NewYearsEveString").apply()
        } else {
            preferences.edit().putInt("newYearsEveCounter", 1).apply()
        }
    }

    /**
     * Reached only in three-page mode; apply writes true under "FIRST_OPEN" without blocking the
     * UI thread.
     */
    private fun markFirstOpen() {
        val editor = preferences.edit()
        editor.putBoolean("FIRST_OPEN", true)
        editor.apply()
    }

    /**
     * Returns a fresh list that is also stored in pages; each item receives a title, a subtitle, a
     * per-page name, an empty string and a name that BadApplication.themePosition picks: 0 selects
     * the plain variant, any other value the "_dark" one.
     */
    private fun buildPages(): ArrayList<TutorialItem> {
        return if (this.showNewYearsEve) {
            // Six pages, indexes 0 to 5; onPageSelected and onClick treat index 5 as the exit
            // page.
            pages = ArrayList()
            pages.add(
                TutorialItem(
                    String.format(
                        getString2(R.string.str_cfa_title_step_one),
                        this.userInfo.stepOneTitleValue()
                    ),
                    getString(R.string.str_cfa_subtitle_step_one),
                    "cfa_step1",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    String.format(
                        getString2(R.string.str_cfa_title_step_two),
                        this.userInfo.stepTwoTitleValue()
                    ),
                    String.format(
                        getString2(R.string.str_cfa_subtitle_step_two),
                        this.userInfo.stepTwoSubtitleValue()
                    ),
                    "cfa_step2",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    getString(R.string.str_cfa_title_step_three),
                    String.format(
                        getString2(R.string.str_cfa_subtitle_step_three),
                        this.userInfo.stepThreeSubtitleValue()
                    ),
                    "cfa_step3",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    String.format(
                        getString2(R.string.str_cfa_title_step_four),
                        this.userInfo.stepFourTitleValue()
                    ),
                    getString(R.string.str_cfa_subtitle_step_four),
                    "cfa_step4",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    String.format(
                        getString2(R.string.str_cfa_title_step_five),
                        this.userInfo.stepFiveTitleValue()
                    ),
                    getString(R.string.str_cfa_subtitle_step_five),
                    "cfa_step5",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    getString(R.string.str_cfa_title_step_six),
                    getString(R.string.str_cfa_subtitle_step_six),
                    "cfa_step6",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )

            pages
        } else {
            // Three pages; in this mode the continue button leaves for FragmentWelcomeV3 from any
            // page.
            pages = ArrayList()
            pages.add(
                TutorialItem(
                    getString(R.string.dontgostore_onboarding_title_page1),
                    getString(R.string.dontgostore_onboarding_subtitle_page1),
                    "pg_onboarding_enrolamiento_1",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    getString(R.string.dontgostore_onboarding_title_page2),
                    getString(R.string.dontgostore_onboarding_subtitle_page2),
                    "pg_onboarding_enrolamiento_2",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages.add(
                TutorialItem(
                    getString(R.string.dontgostore_onboarding_title_page3),
                    getString(R.string.dontgostore_onboarding_subtitle_page3),
                    "pg_onboarding_enrolamiento_3",
                    "",
                    if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
                )
            )
            pages
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Sets the status bar at positions 0, 1 and the last one; with three pages the last is 2,
        // so every page is covered, while in six-page mode positions 2 to 4 keep the color left by
        // earlier scrolls.
        if (position == 0) {
            Utils.setStatusBarColor(this@ActivityOnBoardingPage, R.color.sds_color_separator, 0)
        } else if (position == 1) {
            Utils.setStatusBarColor(this@ActivityOnBoardingPage, R.color.sds_color_separator, 0)
        } else if (position == pages.size - 1) {
            Utils.setStatusBarColor(this@ActivityOnBoardingPage, R.color.sds_color_separator, 0)
        }
    }

    /**
     * Storing the position here keeps onClick in step with swipes as well as button taps.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        if (this.showNewYearsEve) {
            // The tracker receives a 1-based page number, for example position 2 is sent as "3".
            TutorialTracker(this).track(
                (position + 1).toString(),
                NewYearsEveTracker.NewYearsEveEvent.ON_SCREEN_SHOW
            )
            // Position 0 shows the "see now" label, positions 1 to 4 show "next" and position 5
            // shows "go out"; three-page mode never changes the label.
            when (position) {
                0 ->  {
                    findViewById<Button>(R.id.btn_continue).text =
                        resources.getString(R.string.str_button_see_now)
                }
                1, 2, 3, 4 -> {
                    findViewById<Button>(R.id.btn_continue).text =
                        resources.getString(R.string.str_button_next)
                }
                5 -> {
                    findViewById<Button>(R.id.btn_continue).text =
                        resources.getString(R.string.str_button_go_out)
                }
            }
        }
    }

    override fun onClick(v: View?) {

        if (v != null && v.id == R.id.btn_continue) {
            if (this.showNewYearsEve) {
                when (currentPage) {
                    // setCurrentItem moves one page ahead; the resulting onPageSelected call
                    // updates currentPage and the label.
                    0, 1, 2, 3, 4 -> {
                        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(currentPage + 1)
                        TutorialTracker(this).track(
                            event = NewYearsEveTracker.NewYearsEveEvent.ON_TAP_NEXT_BUTTON
                        )
                    }
                    5 -> {
                        // finish does not stop this method, so the counter toggle and the exit
                        // event still run after it.
                        finish()
                        toogleNewYearsEveCounter()
                        TutorialTracker(this).track(
                            event = NewYearsEveTracker.NewYearsEveEvent.ON_TAP_EXIT_BUTTON
                        )
                    }
                }
            } else {
                // Any continue tap in three-page mode opens FragmentWelcomeV3 and removes this
                // activity from the back stack.
                startActivity(Intent(this, FragmentWelcomeV3::class.java))
                finish()
            }
        }
        // This branch tracks the tap and flips the counter without checking showNewYearsEve;
        // onCreate makes the close button visible only in six-page mode.
        if (v != null && v.id == R.id.iv_close_btn) {
            TutorialTracker(this).track(
                event = NewYearsEveTracker.NewYearsEveEvent.ON_TAP_CLOSE_BUTTON)
            finish()
            toogleNewYearsEveCounter()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the theme after a configuration change that reaches this activity without
        // recreating it.
        ScreenHelper.ThemeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout picks it up.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.fragment_onboarding_viewpager_v2)
        // Extras may be null, and then the activity stays in three-page mode.
        val b = intent.extras
        if (b != null) {
            this.showNewYearsEve = b.getBoolean("SHOW_NEW_YEARS_EVE", false)
        }
        if (!this.showNewYearsEve) {
            markFirstOpen()
        } else {
            findViewById<ImageView>(R.id.iv_close_btn).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_continue).text =
                resources.getString(R.string.str_button_see_now)
            // Must run before buildPages, because the six-page texts format values taken from
            // userInfo; when the preference is absent, "" is passed.
            this.userInfo.loadData(
                preferences.getString(
                    "NewYearsEveString",
                    ""
                )!!
            )
        }

        // Theme position 0 selects charcoal_grey and sds_color_text2 for the adapter; any other
        // value selects the background and dark text colors.
        val themePosition = BadApplication.themePosition
        val adapter: OnboardingPagerAdapter = OnboardingPagerAdapter(
            this, this.buildPages(), this,
            if (themePosition == 0) R.color.charcoal_grey
            else R.color.sds_color_background3,
            if (themePosition == 0) R.color.sds_color_text2
            else R.color.sds_color_text2_dark,
            30F,
            18F
        )
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(this)
        // With the second argument true, the tab indicator refreshes whenever the adapter's data
        // changes.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(
            findViewById<ViewPager>(
                R.id.view_pager
            ), true
        )
        findViewById<ImageView>(R.id.common_left_btn).setOnClickListener(this)
        // The continue and close buttons both go to onClick, which tells them apart by view id.
        findViewById<Button>(R.id.btn_continue).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close_btn).setOnClickListener(this)
    }
}
