/*
 * Shows RecentNewsItem pages from the fragment arguments in a pager, with two indicators bound to
 * it and a button that stores a do-not-show value and closes. The adapter calls back through
 * NewsCloseDelegate to record the page index, jump pages or close, and page selections go to an
 * optional RecentNewsNavigator. Closing restores the window's non-fullscreen flags, removes this
 * fragment, may put a fresh copy of the return fragment in the main container, clears
 * PagesTutorial and then notifies the navigator.
 */
package mx.com.dradatro.bancadigital.recentnews

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import me.huseyinozer.TooltipIndicator

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.presentation.fragmnet.FragmentAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.NewFeaturesPrefs
import mx.com.dradatro.bancadigital.configuration.data.adapter.CirclePageIndicator
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.push.util.PagesTutorial
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialEventTracker
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker
import mx.com.dradatro.bazdigitalmovil.R

class RecentNewsFragment : Fragment, ViewPager.OnPageChangeListener, RecentNewsAdapter.NewsCloseDelegate {


    private var pages = ArrayList<RecentNewsItem>()
    /**
     * Changed only through openNewsAt, not by swiping, and reported when the button is pressed.
     */
    private var pageIndex = 0
    /**
     * Null until onViewCreated reads the arguments, where it is later unwrapped with !!, so
     * arguments carrying "numOfTutorial" must be set.
     */
    private var tutorialNumber: Int? = null
    private var isShown: Boolean? = false
    /**
     * Only its class is used, to build a new instance when closing.
     */
    private var returnFragment: Fragment? = null
    private var gotoNavigator: RecentNewsNavigator? = null

    fun setGotoNavigator(gotoAction: RecentNewsNavigator) {
        gotoNavigator = gotoAction
    }

    // interfaz para navegar a otro fragmento.
    interface RecentNewsNavigator {
        fun onTutorialPageChanged(position: Int)
        fun onBackRequested()
    }

    /**
     * The framework recreates fragments through this constructor, which leaves returnFragment and
     * gotoNavigator null.
     */
    constructor() {}

    /**
     * Inside LoginActivity the navigator always gets page 100, whatever s holds; elsewhere only s
     * equal to "0" requests back, and a null s matches neither case.
     */
    override fun closeNews(s: String?) {
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        requireFragmentManager().beginTransaction().remove(this).commit()
        if (returnFragment != null) {
            // Reflection needs a public no-argument constructor on the return fragment's class.
            val fac = returnFragment!!::class.java.newInstance()

            if (returnFragment!!::class.java.getCanonicalName() == FragmentAccount.getFragmentTag())
                replaceFragment(fac)
        }
        PagesTutorial.clearPages()
        if (requireActivity() is LoginActivity) {
            gotoNavigator?.onTutorialPageChanged(100)
        } else if (s.equals("0")) {
            gotoNavigator?.onBackRequested()
        }
    }

    constructor(fragmentRet: Fragment, navigator: RecentNewsNavigator?) : this() {
        returnFragment = fragmentRet
        gotoNavigator = navigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recentnews_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            // The "LIST_PAGES" list must be present whenever arguments exist, or the !! throws.
            pages = args.getParcelableArrayList<RecentNewsItem>("LIST_PAGES")!!
            tutorialNumber = args.getInt("numOfTutorial")
        }

        requireView().findViewById<ViewPager>(ViewIds.view_pager).setAdapter(RecentNewsAdapter(requireContext(), pages, this, tutorialNumber!!))
        // With zero or one page there is nothing to move between, so the tooltip indicator is
        // hidden.
        if (pages.size <= 1) {
            val tooltipIndicator: TooltipIndicator = requireView().findViewById<TooltipIndicator>(ViewIds.tooltip_indicator)
            tooltipIndicator.setVisibility(View.GONE)
        }

        val newsInApp = ArrayList<RecentNewsItem>()
        val it = pages.iterator()
        while (it.hasNext()) {
            val item = it.next()
            // An item counts only when all three hold: for example, empty description, priority 0
            // and not archived counts, while priority 1 does not.
            if (item.description.isNullOrEmpty() && item.priority == 0 && !item.isArchived)
                newsInApp.add(item)
        }

        if (newsInApp.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(ViewIds.layout_recent_news).setBackgroundColor(resources.getColor(R.color.darkgray_transparency))
            // themePosition 0 picks the light background; any other count picks the dark one.
            requireView().findViewById<LinearLayout>(ViewIds.layout_content).setBackgroundColor(requireActivity().resources.getColor(if (BadApplication.themePosition == 0) R.color.sds_color_background2 else R.color.sds_color_background2_dark))
        }


        // Both indicators are bound to the same pager, and page selections reach onPageSelected
        // through the circle indicator.
        requireView().findViewById<CirclePageIndicator>(ViewIds.circle_page_indicator).setOnPageChangeListener(this)
        requireView().findViewById<TooltipIndicator>(ViewIds.tooltip_indicator).setupViewPager(requireView().findViewById<ViewPager>(ViewIds.view_pager))
        requireView().findViewById<CirclePageIndicator>(ViewIds.circle_page_indicator).setViewPager(requireView().findViewById<ViewPager>(ViewIds.view_pager))

        requireView().findViewById<TextView>(ViewIds.btn_show_no_more).setText(String.format((BtnSecText.SHOW_NO_MORE.txt)))
        requireView().findViewById<TextView>(ViewIds.btn_show_no_more).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                TutorialEventTracker(requireContext()).trackTutorialEvent(TutorialTracker.TutorialEvent.ON_IAP_TAG_3, pageIndex.toString(), RecentNewsAdapter.getContainer().value)

                val o: NewFeaturesPrefs = BadApplication.createDialog(tutorialNumber!!)

                // Tutorial 17 maps to "17", 9 to "9", and every other number, including 1 and 5,
                // falls to "5".
                var tutorialPrv = "5"
                if (tutorialNumber == 1) {
                    tutorialPrv = "5"
                } else if (tutorialNumber == 17) {
                    tutorialPrv = "17"
                } else if (tutorialNumber == 5) {
                    tutorialPrv = "5"
                } else if (tutorialNumber == 9) {
                    tutorialPrv = "9"
                } else {
                    tutorialPrv = "5"
                }

                // For example tutorial 9 stores "2|9", while tutorial 3 stores "2|5".
                o.saveValue("2|" + tutorialPrv)
                closeNews()
            }
        })
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // No-operation
    }

    override fun onPageScrollStateChanged(state: Int) {
        // No-operation
    }

    fun updatePageIndex(i: Int) {
        pageIndex = i
    }

    override fun openNewsAt(index: Int) = updatePageIndex(index)

    /**
     * Inside LoginActivity selections are not forwarded, even when a navigator is set.
     */
    override fun onPageSelected(position: Int) {
        if (gotoNavigator != null && requireActivity() !is LoginActivity) {
            gotoNavigator?.onTutorialPageChanged(position)
        }
    }

    /**
     * Always jumps to index 1, the second page, not to the page after the current one.
     */
    override fun advancePage() {
        val pager: ViewPager = requireView().findViewById<ViewPager>(ViewIds.view_pager)
        pager.setCurrentItem(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The "lastRefreshMessage" value in the default preferences is set to 0 before the main
     * container is replaced; apply writes it in the background.
     */
    private fun replaceFragment(fragment: Fragment) {

        run {
            val sp = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = sp.edit()
            editor.putLong("lastRefreshMessage", 0)
            editor.apply()
        }
        val fragmentManager = requireFragmentManager()
        fragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
    }

    enum class BtnSecText(txt: String) {
        SHOW_NO_MORE("NO VOLVER A MOSTRAR");

        val txt: String

        init {
            this.txt = txt
        }
    }


    /**
     * Both factories build the fragment with a plain Fragment as return target and no navigator,
     * so a navigator has to come from setGotoNavigator.
     */
    companion object RecentNewsFragmentFactory {
        val TAG: String = RecentNewsFragment::class.java.getCanonicalName()

        fun getTag(): String {
            return TAG
        }

        fun getLogTag(): String = TAG

        fun newInstance(): RecentNewsFragment = newInstance2()

        fun newInstance2(): RecentNewsFragment {
            return RecentNewsFragment(Fragment(), null)
        }
    }
}
