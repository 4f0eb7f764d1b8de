/*
 * Flips the account screen's ViewFlipper back to child 0 and reloads the card at the current pager
 * position; showEmpty attaches it on the lock result page.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.view.View
import android.widget.ViewFlipper
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager

class CardFlipperHomeListener(private val mAccountFragment: ConfigurationAccountFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        mAccountFragment.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper).displayedChild = 0

        val position = mAccountFragment.requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem
        mAccountFragment.requestLocationAndLoad(position)
    }
}
