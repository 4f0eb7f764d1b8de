/*
 * Hosts the ticket screens in two stacked containers, a list fragment in one and a detail fragment
 * in the other, and toggles their visibility so only one shows at a time. The list fragment asks
 * for a detail through TouchActionDelegate, and the detail returns to the list through
 * OnCloseListener or the back key. The activity also resets TicketsPresenter.TicketObject, the
 * state it shares with the fragment, when it is created and when it is destroyed.
 */
package mx.com.dradatro.bancadigital.tickets.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransitionOptional
import mx.com.dradatro.bancadigital.tickets.presentation.presenter.TicketsPresenter
import mx.com.dradatro.bazdigitalmovil.R

class TicketsActivity : AppCompatActivity(), TicketsFragment.TouchActionDelegate,
    TicketSwipeFragment.OnCloseListener {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyOnCreate(this)
        setContentView(R.layout.activity_tickets)
        // Gives the shared ticket store an empty list before the list fragment is added.
        TicketsPresenter.TicketObject.tickets = ArrayList()
        findViewById<FrameLayout>(ViewIds.ticketsListContainer).visibility = View.VISIBLE

        val data: Bundle? = intent.extras
        val ticketsFragment = TicketsFragment.newInstance().also {
            // The intent extras become the fragment's arguments, which is where getTicketIds reads
            // ID_OPERATION and TYPE_OPERATION.
            it.arguments = data
        }
        replaceFragmentWithTransitionOptional(
            ticketsFragment,
            TicketsFragment.tag,
            ViewIds.ticketsListContainer,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
    }

    /**
     * Shared by onClose and onBackPressed: pops the top back-stack entry, then swaps the
     * containers back to the list.
     */
    private fun showTicketsList() {
        supportFragmentManager.popBackStack()
        findViewById<FrameLayout>(ViewIds.ticketsSwipeContainer).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.ticketsListContainer).visibility = View.VISIBLE
    }

    override fun onClose() {
        showTicketsList()
    }

    override fun openTicketDetail(fragment: Fragment) {
        findViewById<FrameLayout>(ViewIds.ticketsListContainer).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.ticketsSwipeContainer).visibility = View.VISIBLE
        replaceFragmentWithTransitionOptional(
            fragment,
            TicketSwipeFragment.TAG,
            ViewIds.ticketsSwipeContainer
        )
    }

    override fun onBackPressed() {
        val subFragment = supportFragmentManager.findFragmentByTag(TicketSwipeFragment.TAG)
        val mainFragment = supportFragmentManager.findFragmentByTag(TicketsFragment.tag)
        when {
            // A visible detail fragment takes priority, so back returns to the list; any other
            // state closes the activity.
            subFragment?.isVisible == true -> showTicketsList()
            mainFragment?.isVisible == true -> finish()
            else -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears chunks, tickets and lastChunk so a later launch starts without this run's data.
        with(TicketsPresenter.TicketObject) {
            chunks = null
            tickets = null
            lastChunk = 0
        }
    }
}
