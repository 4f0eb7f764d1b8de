/*
 * Supplies one MovementsDetailFragment per Movement to a ViewPager. Every page gets the same
 * account, amount, clabe, card and balance-visibility values, plus its own position and the total
 * page count.
 */
package mx.com.dradatro.bancadigital.movements.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import mx.com.dradatro.bancadigital.movements.fragment.MovementsDetailFragment
import mx.com.dradatro.bancadigital.movements.model.Movement

class MovementsPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val pages: ArrayList<Movement>,
    private val cuenta: String,
    private val cuentaNoFormat: String,
    private val amount: Double,
    private val clabe: String,
    private val initialPage: Int,
    private val hideBalance: Boolean,
    private val numCard: String
) : FragmentPagerAdapter(fragmentManager) {

     override fun getCount(): Int {
         return pages.size
     }

     /**
      * Builds a new fragment on each call. FragmentPagerAdapter keeps fragments it has already
      * added, so this runs when a page is first created. The list index wraps modulo the list
      * size, while the raw position is passed on unchanged.
      */
     override fun getItem(position: Int): Fragment {
         val index = position % pages.size
         return MovementsDetailFragment.newInstance(
             pages[index],
             position,
             getCount(),
             cuenta,
             cuentaNoFormat,
             amount,
             clabe,
             initialPage,
             hideBalance,
             numCard
         )
     }


    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated
        return -2
    }
}
