package ObmeVia.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion
import mx.com.dradatro.bancadigital.availableproducts.presentation.fragment.PromotionFragment
import mx.com.dradatro.bancadigital.availableproducts.presentation.view.ViewClicks

/**
 * The promotions carousel: one PromotionFragment page per promotion, reporting taps to viewClicks.
 */
class CardPromotionPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val promotions: ArrayList<CardPromotion>,
    private val viewClicks: ViewClicks
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = promotions.size

    override fun getItem(position: Int): Fragment =
        PromotionFragment.newInstance(promotions[position], position, promotions.size, viewClicks)
}
