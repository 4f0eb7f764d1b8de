/*
 * Shows the user's ID number from userData and asks whether it matches their identification.
 * populateViews fills every view and sets every listener, and onResume calls it on each resume. A
 * confirming tap logs an event and asks userData, acting as host, to show IneKeyElectorFragment
 * with the same userData. A denying tap logs two events and opens an alert dialog whose callbacks
 * finish the hosting activity, as the close icon also does. userData must be set, normally through
 * newInstance, before the fragment resumes, because populateViews dereferences it with !!.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ObmeVia.analytics.ScreenTracker
import ObmeVia.confirmdata.ConfirmDataContract
import ObmeVia.dialog.DialogCallbacks
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class StepZeroUpN4RemFragment : Fragment() {

    companion object{
        private val className = this.javaClass.canonicalName!!
        /**
         * Assigns userData directly to the field; it is not put into the arguments Bundle.
         */
        fun newInstance(userData: ConfirmDataContract?): StepZeroUpN4RemFragment {
            return StepZeroUpN4RemFragment().apply {
                this.userData = userData
            }
        }
    }

    var userData: ConfirmDataContract? = null

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_step_zero_up_n4_rem, container, false)
    }

    /**
     * populateViews runs on every resume, so the TAG_6 event is logged again and the listeners are
     * set again each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker.instance.trackScreen("StepZeroUpN4RemFragment")
        populateViews()
    }

    fun populateViews() {
        // Hides the click-to-call section and shows the progress bar, which is recolored and
        // animated below.
        requireView().findViewById<ConstraintLayout>(ViewIds.llClickToCall).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
            text = "Por favor verifica que este número coincida con el de tu identificación."

        }
        requireView().findViewById<TextView>(ViewIds.txtVIdUser).apply {
            text = userData!!.getIdNumber()
        }
        requireView().findViewById<Button>(ViewIds.btnContinue).text = "SÍ COINCIDE"
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).text = "NO COINCIDE"
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBar), 4, 1, false,
            false
        )

        UpdateN4RemTracker.track(
            UpdateN4RemAnalytics(context!!),
            UpdateN4RemTracker.UpdateN4RemEvent.TAG_6)

        // The close icon ends the whole activity, not just this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {

            UpdateN4RemTracker.track(
                UpdateN4RemAnalytics(context!!),
                UpdateN4RemTracker.UpdateN4RemEvent.TAG_7)

            // userData supplies both the value handed to the next fragment and the showFragment
            // call that displays it, under IneKeyElectorFragment.tag.
            userData!!.showFragment(IneKeyElectorFragment.newInstance(userData!!), IneKeyElectorFragment.tag)

        }
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setOnClickListener {

            UpdateN4RemTracker.track(
                UpdateN4RemAnalytics(context!!),
                UpdateN4RemTracker.UpdateN4RemEvent.TAG_8)


            // One tap logs two events, TAG_8 and then TAG_4.
            UpdateN4RemTracker.track(
                UpdateN4RemAnalytics(context!!),
                UpdateN4RemTracker.UpdateN4RemEvent.TAG_4)


            // Assumes the fragment's context is a FragmentActivity; any other host throws
            // ClassCastException here. The dialog goes on the activity's fragment manager, not
            // this fragment's child manager.
            val supportFragmentManager = (context as FragmentActivity).supportFragmentManager!!

            // The dialog title interpolates userData.getUserName(), so userData must still be
            // non-null when the tap happens.
            Utils.showAlertDialog(
                supportFragmentManager,
                false,
                "${userData!!.getUserName()}, usar la App te conviene.",
                "Por favor, recibe tu primer envío de dinero en sucursal para que sigas disfrutando todos los beneficios de la App.",
                "",
                true,
                "SALIR",
                false,
                "",
                object : DialogCallbacks {
                    // Both callbacks finish the activity, so whichever one fires, the flow ends;
                    // only onStart also logs TAG_5.
                    override fun onStart(dialog: Dialog) {

                        UpdateN4RemTracker.track(
                            UpdateN4RemAnalytics(context!!),
                            UpdateN4RemTracker.UpdateN4RemEvent.TAG_5)

                         activity!!.finish()
                    }

                    override fun onShow(di: DialogInterface?) {
                        di!!.dismiss()
                        activity!!.finish()
                    }
                })

        }




    }
}
