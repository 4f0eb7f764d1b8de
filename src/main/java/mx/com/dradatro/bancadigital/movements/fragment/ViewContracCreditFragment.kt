/*
 * Shows the credit contracts passed in the fragment arguments as a list under a styled title bar,
 * and opens the tapped contract's page in HtmlViewerActivity. onViewCreated does all the work: it
 * styles the bar, reads the parcelable list into tickets, hands that list to ResumeItemsAdapter
 * and registers a touch listener. Each tap runs through Utils.runDelayed, then reads the title and
 * url from the adapter's item and starts the viewer with the new-task flag. The arguments must
 * carry the list under LIST_TICKET, or the non-null assertions throw.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.adapter.ResumeItemsAdapter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

class ViewContracCreditFragment : Fragment() {

    /**
     * Starts empty and is replaced by the argument list in onViewCreated before the adapter is
     * built, so the adapter receives the passed list.
     */
    private var tickets = java.util.ArrayList<ClsItemsResume>()
    private var adapter: ResumeItemsAdapter? = null

    companion object {
        private val TAG = ViewContracCreditFragment::class.java.canonicalName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contract_credit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping close finishes the whole hosting activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }
        // The background colour depends on whether themePosition is zero.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)
        )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Contratos de mi crédito"
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(
            ContextCompat.getColor(context!!, R.color.sds_color_background3)
        )
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).setVisibility(View.GONE)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        // Throws if the arguments are missing or hold no list under this key; the list read here
        // is what gets passed to the adapter.
        tickets = arguments!!.getParcelableArrayList<ClsItemsResume>("LIST_TICKET")!!
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.ltvContractCredit)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        adapter = ResumeItemsAdapter(context!!, tickets, fragmentManager!!, true)
        recyclerView.setAdapter(adapter)
        recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(
                context,
                recyclerView,
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        Utils.runDelayed(context!!) {
                            // The callback runs after a delay, so the fragment may have been
                            // detached by then, and starting an activity from a detached fragment
                            // would throw.
                            if (!isAdded) return@runDelayed
                            val resume = adapter!!.getItem(position)
                            val intent =
                                Intent(context, HtmlViewerActivity::class.java)
                            // A null item or a null title throws here, while a null url is passed
                            // on as it is.
                            intent.putExtra(HtmlViewerActivity.titleExtraKey, resume!!.title!!)
                            intent.putExtra(HtmlViewerActivity.urlExtraKey, resume.url)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    }
                }
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
