/*
 * Displays FAQ items supplied by a ThirtyInch presenter and opens the one the user taps in
 * HtmlViewerActivity. providePresenter builds FaqsPresenter from the fragment context, and that
 * presenter drives the screen through the FaqsView calls setProgressState and showFaqs.
 * onViewCreated styles the shared toolbar of the inflated layout and logs an analytics event. The
 * progressDialog field carries the current loading dialog from one setProgressState call to the
 * next.
 */
package mx.com.dradatro.bancadigital.profile.help.faqs

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.faq.FaqItem
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.data.analytics.FaqTracker
import mx.com.dradatro.bancadigital.profile.data.analytics.FaqTracker as FaqTrackerImpl
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class FaqsFragment : TiFragment<FaqsPresenter, FaqsView>(), FaqsView {

    companion object {
        val TAG = FaqsFragment::class.java.canonicalName
    }

    /**
     * Holds the dialog from the most recent state-1 call so that a later 0 or 1 can dismiss it; it
     * is null until the first show.
     */
    private var progressDialog: LoadingDialogFragment? = null

    override fun providePresenter(): FaqsPresenter = FaqsPresenter(context)

    /**
     * Only 0 (hide) and 1 (show) are handled; any other value does nothing.
     */
    override fun setProgressState(state: Int) {
        when (state) {
            0 -> {
                // Hide dialog
                progressDialog?.dismiss()
            }
            // Dismissing before replacing keeps at most one loading dialog from this fragment on
            // screen when 1 arrives twice in a row.
            1 -> {
                // Remove previous dialog
                progressDialog?.dismiss()
                // Show new dialog
                progressDialog = LoadingDialogFragment()
                // Without a fragment manager the new dialog is still stored but not shown.
                if (fragmentManager != null) {
                    progressDialog!!.show(fragmentManager!!, null)
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the terms layout, whose toolbar views and list_terms are found by id in
        // onViewCreated and showFaqs.
        return inflater.inflate(R.layout.activity_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! and context!! throw if the fragment is detached when the view is created.
        Utils.setStatusBarColor(activity!!, R.color.green_dropdown_open, 0)
        // Toolbar info button
        requireView().findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE
        // Toolbar subtitle
        requireView().findViewById<TextView>(ViewIds.tv_subtitle).visibility = View.GONE
        // Title Text View
        requireView().findViewById<TextView>(ViewIds.tv_title).setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tv_title).text = "Preguntas frecuentes"
        // Close Image View
        requireView().findViewById<ImageView>(ViewIds.img_close).setImageResource(R.drawable.sds_icons_cerrar)
        // Close Button Listener
        requireView().findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
            // Pops whatever entry is on top of the fragment manager's back stack.
            fragmentManager!!.popBackStack()
        }

        // Sent once per view creation, each time the view is rebuilt.
        FaqTrackerImpl(context).trackEvent(FaqTracker.FaqEvent.FAQ_TAG_2)
    }

    /**
     * Each call replaces the adapter and listener, so a later list fully replaces an earlier one.
     */
    override fun showFaqs(lstQuestions: List<FaqItem>) {
        requireView().findViewById<ListView>(ViewIds.list_terms).adapter = FaqsAdapter(this.context!!, lstQuestions)
        requireView().findViewById<ListView>(ViewIds.list_terms).setOnItemClickListener { _, _, position, _ ->
            Utils.onSafeClick(context!!) {
                // The item is read back from the adapter currently set, so the position always
                // refers to the latest list.
                val item = requireView().findViewById<ListView>(ViewIds.list_terms).adapter.getItem(position) as FaqItem

                val intent = Intent(this@FaqsFragment.context, HtmlViewerActivity::class.java)
                // The title and URL use keys defined by HtmlViewerActivity; IS_FAQS is passed as a
                // plain string key.
                intent.putExtra(HtmlViewerActivity.titleExtraKey, "Preguntas frecuentes")
                intent.putExtra(HtmlViewerActivity.urlExtraKey, item.getUrl())
                intent.putExtra("IS_FAQS", true)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
