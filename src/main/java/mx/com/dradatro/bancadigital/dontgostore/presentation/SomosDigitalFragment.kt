/*
 * Lets a new customer choose an account type. The main button reports true (debit) and the
 * secondary button reports false to the host through OnSomosSuccess, each after logging an
 * analytics event tagged "nuevo" with the RENAPO state. onViewCreated sends both button clicks to
 * this fragment's onClick, sets the texts, hides the back icon, and tints and shows the progress
 * bar. onResume replays the progress animation each time the screen comes back to the foreground.
 * The host activity must implement OnSomosSuccess, because onAttach casts to it.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bazdigitalmovil.R

class SomosDigitalFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onAttach, and used only from onClick to report the chosen option.
     */
    private var iOnSomosSuccess: OnSomosSuccess? = null
    /**
     * Interface to communicate this fragment with their attache activity
     */
    interface OnSomosSuccess {
        fun onOptionSelected(isDebit: Boolean)
    }

    companion object {
        /**
         * Takes no arguments and sets none, so it is the same as calling the constructor.
         */
        fun newInstance(): SomosDigitalFragment {
            return SomosDigitalFragment()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement OnSomosSuccess.
        iOnSomosSuccess = activity as OnSomosSuccess
    }

    open override fun onClick(view: View?) {
        // A null view or an id other than the two buttons matches no branch, so nothing is logged
        // or reported.
        when (view?.id) {
            R.id.btn_continue -> {
                // Event 78 is logged before the host is told, so it is recorded even if the host
                // then leaves the screen.
                DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_78,
                    null,
                    "nuevo",
                    if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
                )
                // true goes with the "QUIERO MI DÉBITO" button.
                iOnSomosSuccess?.onOptionSelected(true)
            }
            R.id.btn_sec_continue -> {
                DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_79,
                    null,
                    "nuevo",
                    if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo")
                // false goes with the secondary "QUIERO GUARDADITO" button.
                iOnSomosSuccess?.onOptionSelected(false)
            }
        }
    }

    open override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The value from super is discarded, and this fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_somos_digital, container, false)
    }

    override fun onResume() {
        super.onResume()
        // view is checked for null because the bar can only be found once the layout exists.
        // Because this runs on every resume, coming back to the screen restarts the animation.
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        if (progressBar != null) {
            Utils.animateProgress(
                progressBar,
                4,
                3,
                true,
                true
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById<View>(R.id.btn_continue) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn_sec_continue) as TextView).setOnClickListener(
            this
        )
        (requireView().findViewById<View>(R.id.btn_continue) as Button).text="QUIERO MI DÉBITO"
        (requireView().findViewById<View>(R.id.btn_sec_continue) as TextView).text="QUIERO GUARDADITO"
        requireView().findViewById<TextView>(R.id.tv_title_bar).setText("Configura tu cuenta")
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).setText("Elige la cuenta que desees.")
        val ivBack = requireView().findViewById<ImageView>(R.id.ic_back)
        ivBack.setVisibility(View.GONE)



        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        // progressTintList exists only from Lollipop on. Older devices get the same color as a
        // SRC_ATOP filter on the bar's background drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).progressTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sds_color_secondary2
                    )
                )
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBar).background.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_secondary2
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
        // The status bar is set to flash_green here, while the setup screen uses flash_darkgreen.
        if (requireView().findViewById<ProgressBar>(R.id.progressBar) != null) {
            //Change status bar color
            Utils.setStatusBarColor(
                requireActivity(),
                R.color.flash_green,
                0
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
