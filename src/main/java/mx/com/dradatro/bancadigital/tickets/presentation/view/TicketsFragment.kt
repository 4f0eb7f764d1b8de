/*
 * Shows the ticket list in a RecyclerView and works with a presenter through the TicketsView
 * methods. The presenter pulls the request values from getTicketIds and the "more tickets" clicks
 * from onRefreshRequested, then pushes results back through showTickets, appendTickets,
 * showPosition and showMessage. The loading dialog opened in onViewCreated stays up until one of
 * these calls dismisses it: showPosition(0), appendTickets or showMessage. Tapping a card builds a
 * TicketSwipeFragment with the tapped position and hands it to the host, and on destroy the
 * presenter is released and the shared TicketObject state is cleared.
 */
package mx.com.dradatro.bancadigital.tickets.presentation.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.common.SpacingItemDecoration
import ObmeVia.common.getDimensionPixels
import ObmeVia.common.showSimpleDialog
import ObmeVia.crypto.encryptClean
import androidx.transition.TransitionInflater
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.tickets4.TicketCardsAdapter as TicketsAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelTicket
import mx.com.dradatro.bancadigital.tickets.presentation.presenter.TicketsPresenter
import mx.com.dradatro.bazdigitalmovil.R
import rx.Observable
import rx.subjects.PublishSubject

class TicketsFragment : Fragment(), TicketsView {

    private lateinit var presenter: TicketsPresenter
    private lateinit var adapter: TicketsAdapter

    /**
     * Needs a host that implements TouchActionDelegate, since it is assigned only in onAttach and
     * is read on every card tap.
     */
    private lateinit var touchActionDelegate: TouchActionDelegate
    /**
     * Emits one Unit per "more tickets" click; as a PublishSubject it passes on only the clicks
     * made after a subscriber subscribes.
     */
    private val loadMoreSubject = PublishSubject.create<Unit>()

    ///////// SIMPLE VARS
    private var lastPage: Boolean = false
    /**
     * Stays null if fragmentManager is null in onViewCreated, and hideLoading then does nothing.
     */
    private var progressDialog: LoadingDialogFragment? = null

    ///////// API DELEGATE
    interface TouchActionDelegate {
        fun openTicketDetail(fragment: Fragment)
    }

    ///////// COMPANION
    companion object {
        val tag = TicketsFragment::class.java.canonicalName
        fun newInstance(): TicketsFragment {
            return TicketsFragment()
        }
    }

    // Picks the ticket height for the screen density
    private fun getTicketHeight(): Int {

        val wm: WindowManager =  requireActivity().windowManager
        val size = DisplayMetrics().also { wm.defaultDisplay.getMetrics(it) }

        val options = resources.displayMetrics

        val dpi = options.densityDpi

        // Buckets densityDpi into ranges that include their lower bound; for example, 420 dpi
        // misses 240..319 and matches 320..479, so ticket_height_Xhigh is used.
        return when {
            dpi < 120 -> getDimensionPixels(requireContext(), R.dimen.ticket_height_lowest)
            120 <= dpi && 160 > dpi -> getDimensionPixels(requireContext(), R.dimen.ticket_height_low)
            160 <= dpi && 240 > dpi -> getDimensionPixels(requireContext(), R.dimen.ticket_height_medium)
            240 <= dpi && 320 > dpi -> getDimensionPixels(requireContext(), R.dimen.ticket_height_high)
            320 <= dpi && 480 > dpi -> getDimensionPixels(requireContext(), R.dimen.ticket_height_Xhigh)
            480 <= dpi && 640 > dpi -> getDimensionPixels(requireContext(), R.dimen.ticket_height_XXhigh)
            640 <= dpi -> getDimensionPixels(requireContext(), R.dimen.ticket_height_XXXhigh)
            else -> getDimensionPixels(requireContext(), R.dimen.ticket_height_high)
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_back_light_icon)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = String.format("Comprobantes")
        requireView().findViewById<TextView>(ViewIds.tvMoreTickets).text =
            String.format("VER MÁS COMPROBANTES")
    }

    override fun showTickets(list: List<ModelTicket>, isLastPage: Boolean) {
        this.lastPage = isLastPage
        if (isLastPage) {
            requireView().findViewById<TextView>(ViewIds.tvMoreTickets).visibility = View.INVISIBLE
        }

        // Insert the new items at the top
        adapter.tickets.addAll(0, list)
        // New tickets go in at index 0, so a page of 5 moves the old item 0 to index 5, and this
        // notify covers exactly the 5 new positions.
        adapter.notifyItemRangeInserted(0, list.size)

        // Scroll to top
        requireView().findViewById<RecyclerView>(ViewIds.rvTickets).scrollToPosition(0)

        // Refresh all items after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // After 100 ms on the main thread, rebinds every item, including those shifted by the
            // insert.
            adapter.notifyDataSetChanged()
        }, 100)
    }

    override fun showPosition(position: Int) {
        // Only position 0 ends the loading state; any other position leaves the dialog up.
        if (position == 0) { hideLoading() }
    }

    override fun showMessage(title: String?, message: String) {
        hideLoading()
        // Both the positive button and cancelling dismiss the dialog and finish the host activity,
        // so any message shown here ends the screen.
        showSimpleDialog(
            title = title,
            message = message,
            listenerPositive = { dialogInterface, _ -> dialogInterface.dismiss(); requireActivity().finish() },
            listenerNegative = null,
            onCancel = { it.dismiss(); requireActivity().finish() },
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TouchActionDelegate) {
            touchActionDelegate = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fades this list out when it leaves in a fragment transaction.
        exitTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ticket_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter, then clears the shared ticket store the same way the host
        // activity does, so either teardown leaves it empty.
        presenter.release()

        with(TicketsPresenter.TicketObject) {
            chunks = null
            tickets = null
            lastChunk = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentManager?.let { progressDialog = LoadingDialogFragment.show(it) }

        setupToolbar()

        presenter =
            TicketsPresenter(requireContext()).also { it.attachView(this) }

        adapter = TicketsAdapter(
            requireContext(),
            arrayListOf(),
            getTicketHeight(),
        ) { position ->
            val subFragment = TicketSwipeFragment.newInstance().also {
                val bundle = Bundle()
                // Passes the tapped adapter position under the imagePosition key.
                bundle.putInt("imagePosition", position)
                it.arguments = bundle
            }
            touchActionDelegate.openTicketDetail(subFragment)
        }

        val layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(ViewIds.rvTickets).apply {
            this.layoutManager = layoutManager
            addItemDecoration(SpacingItemDecoration(-160))
            this.adapter = this@TicketsFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The label shows only while the first item is at the top of the list and more
                    // pages remain; scrolling so item 3 is first, or reaching the last page, hides
                    // it.
                    requireView().findViewById<TextView>(ViewIds.tvMoreTickets).visibility =
                        if (layoutManager.findFirstVisibleItemPosition() == 0 && !lastPage) View.VISIBLE else View.INVISIBLE
                }
            })
        }

        requireView().findViewById<TextView>(ViewIds.tvMoreTickets).apply {
            // Each click emits into loadMoreSubject, the stream that onRefreshRequested returns to
            // the presenter.
            setOnClickListener { loadMoreSubject.onNext(Unit) }
        }
    }

    override fun appendTickets(list: List<ModelTicket>, isLastPage: Boolean) {
        this.lastPage = isLastPage
        if (isLastPage) requireView().findViewById<TextView>(ViewIds.tvMoreTickets).visibility = View.INVISIBLE
        // Unlike showTickets, this replaces the adapter's list instead of inserting at the top,
        // then closes the loading dialog.
        adapter.replaceTickets(list)
        hideLoading()
    }

    override fun getTicketIds(): Observable<List<String>> {
        // Keeps the first 10 digits of the millisecond clock, which gives whole seconds:
        // 1234567890123 becomes 1234567890.
        val date = System.currentTimeMillis().toString().substring(0, 10)
        var idO: String? = null
        var tipO: String? = null

        arguments?.let {
            // ID_OPERATION goes through encryptClean before use, while TYPE_OPERATION is used as
            // given.
            idO = it.getString("ID_OPERATION").encryptClean()
            tipO = it.getString("TYPE_OPERATION")
        }

        // Emits one list in the order id, type, seconds; the !! assertions throw if either value
        // is null, including when there are no arguments at all.
        return Observable.just(listOf(idO!!, tipO!!, date))
    }

    override fun onRefreshRequested(): Observable<Unit> {
        return loadMoreSubject
    }

    fun hideLoading() {
        // Does nothing if the dialog was never shown.
        progressDialog?.dismiss()
    }
}
