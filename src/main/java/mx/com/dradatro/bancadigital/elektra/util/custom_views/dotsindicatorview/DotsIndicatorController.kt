package mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps a [DotsIndicatorView] in step with a [ViewPager2]: one dot per page of the pager's
 * adapter, and the selected dot follows the current page.
 */
class DotsIndicatorController(
    private val pager: ViewPager2,
    private val indicator: DotsIndicatorView
) {

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            indicator.setSelectedPosition(position, true)
        }
    }

    /** Sizes the indicator to the pager's pages and follows page changes from now on. */
    fun attach() {
        indicator.numDots = pager.adapter?.itemCount ?: 0
        indicator.setSelectedPosition(pager.currentItem, false)
        pager.unregisterOnPageChangeCallback(pageCallback)
        pager.registerOnPageChangeCallback(pageCallback)
    }

    /** Same as [attach]. */
    fun initialize() = attach()
}
