/*
 * Shows the ticket images in a full-screen ViewPager that slides in from the bottom, opens at a
 * page given in the arguments, and keeps the left and right arrows in step with the selected page.
 * The ticket list comes from the shared TicketsPresenter.TicketObject holder rather than from the
 * arguments, so it has to be filled before the view is created. Closing is left to the host:
 * onAttach captures the host as OnCloseListener, and the close button calls it. Arrow state is set
 * once for the starting page and again on every later page selection.
 */
package mx.com.dradatro.bancadigital.tickets.presentation.view

import androidx.transition.TransitionInflater
import ObmeVia.tickets4.TicketPagerAdapter as TicketsPagerAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.tickets.presentation.presenter.TicketsPresenter
import mx.com.dradatro.bazdigitalmovil.R

class TicketSwipeFragment : Fragment() {

    /**
     * Page to show first; onViewCreated reads it from the "imagePosition" argument, with 0 when
     * the key is absent.
     */
    private var currentPosition: Int = 0

    /**
     * Assigned only when the host context implements OnCloseListener, so the host has to implement
     * it before the close button is tapped.
     */
    private lateinit var touchActionDelegate: OnCloseListener

    private lateinit var adapter: TicketsPagerAdapter

    companion object Factory {
        val TAG: String = TicketSwipeFragment::class.java.canonicalName

        fun newInstance(): TicketSwipeFragment {
            return TicketSwipeFragment()
        }
    }

    /**
     * Callback the host implements to close this screen; the fragment itself only forwards the
     * tap.
     */
    interface OnCloseListener{
        fun onClose()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCloseListener)
            touchActionDelegate = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the slide_bottom transition resource as the animation when the fragment enters.
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_bottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_swipe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.closeButton).setOnClickListener {
            touchActionDelegate.onClose()
        }

        // The caller must supply an arguments bundle, because a missing bundle makes !! throw.
        currentPosition = arguments?.getInt("imagePosition",0)!!

        // A null ticket list gives an empty pager here, and the size read below treats it as empty.
        adapter = TicketsPagerAdapter(requireContext(), TicketsPresenter.TicketObject.tickets ?: emptyList())

        // Index of the last page, e.g. 4 tickets give 3. With no tickets it is -1, so no page
        // equals it and page 0 takes the branch that hides only the left arrow.
        val lastImagePosition = (TicketsPresenter.TicketObject.tickets?.size ?: 0) -1

        val viewPager: ViewPager = requireView().findViewById(ViewIds.viewPager)
        viewPager.adapter = adapter
        // Set after the adapter is attached so the pager has pages to move to.
        viewPager.currentItem = currentPosition

        // The listener below only reports later selections, so the arrows for the starting page
        // are set here.
        setArrowsVisibility(currentPosition, lastImagePosition)

        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // lastImagePosition is captured once, so it assumes the ticket list does not change
            // while this view is alive.
            override fun onPageSelected(position: Int) {
                setArrowsVisibility(position, lastImagePosition)
            }
        })
    }

    /**
     * The first and last branches hide one arrow and show the other, and the else branch sets both
     * visible again when the user moves back to a middle page. E.g. with 3 tickets (last = 2): page 0 hides
     * left, page 2 hides right, page 1 shows both.
     */
    private fun setArrowsVisibility(currentPosition: Int, lastImagePosition: Int) {
        // A single ticket is both first and last, so neither arrow is shown.
        if(currentPosition == 0 && currentPosition == lastImagePosition) {
            requireView().findViewById<ImageView>(ViewIds.letfArrow).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.rightArrow).visibility = View.INVISIBLE
        } else if (currentPosition == 0){
            requireView().findViewById<ImageView>(ViewIds.letfArrow).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.rightArrow).visibility = View.VISIBLE
        } else if (currentPosition == lastImagePosition) {
            requireView().findViewById<ImageView>(ViewIds.rightArrow).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(ViewIds.letfArrow).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(ViewIds.letfArrow).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.rightArrow).visibility = View.VISIBLE
        }
    }
}
