/*
 * Shows a welcome screen whose title, subtitle, step texts and button visibility all come from the
 * Bundle that newInstance builds, with fallback texts when a key is missing. onAttach restores the
 * two flow flags and finds the host listener, onCreateView inflates the layout, and onViewCreated
 * calls initViews before wiring the two buttons. Every analytics call picks Flow.CONAVI or
 * Flow.CALP from conavi and passes the negation of socialProgram as the last argument. The primary
 * button hands control to the host activity through WelcomeListener, while the secondary one opens
 * LoginActivity directly.
 */
package ObmeVia.personData

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.Flow
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.SocialProgramEvent
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.SocialProgramsTracker
import mx.com.dradatro.bazdigitalmovil.R

class WelcomeSucursalFragment : Fragment() {

    /**
     * Host activity cast in onAttach; it stays null if that cast throws.
     */
    private var listener: WelcomeListener? = null
    /**
     * conavi and socialProgram are set by newInstance and also stored in arguments, from which
     * onAttach reads them back when the system recreates the fragment.
     */
    private var conavi : Boolean = false
    private var socialProgram : Boolean = false




    private fun initViews() {
        // getString returns null for a key stored with a null value, so a null title or subtitle
        // passed to newInstance also falls back to these texts.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = arguments?.getString("TITLE") ?: "Acerca de ti"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = arguments?.getString("OLIVIA") ?: "¡Soy Olivia! Tu asesora digital, yo te guiaré durante el proceso."
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        requireView().findViewById<TextView>(ViewIds.tvFirstStepText).visibility=
            run {
                // arguments?.getBoolean is non-null whenever a Bundle exists, so this test only
                // checks for a Bundle. With no Bundle the text is visible, and with one the flag
                // is read with a default of true.
                if (arguments?.getBoolean("FIRSTSTEPVISIBILITY") != null) if (requireArguments().getBoolean("FIRSTSTEPVISIBILITY", true)) View.VISIBLE else View.INVISIBLE else {
                    View.VISIBLE
                }
            }

        requireView().findViewById<TextView>(ViewIds.tvFirstStepText).text = arguments?.getString("FIRSTTEXTDESC") ?:
        "Para comenzar escanea tu código de barras e Ingresa tus datos. Necesitarás tu CURP y tu IFE/INE ."

        // Shown only when arguments are present and the flag is true
        requireView().findViewById<TextView>(ViewIds.tvInstructions2).visibility =
             run{
                // The default here is false, unlike the first step, so a missing key or missing
                // Bundle hides the second step.
                if (arguments?.getBoolean("SECONDSTEPVISIBILITY", false) == true) View.VISIBLE else {
                    View.INVISIBLE
                }
            }
        // Without an argument, the text already set by the layout is kept by writing it back to
        // itself.
        requireView().findViewById<TextView>(ViewIds.tvInstructions2).text = arguments?.getString("SECONDTEXTDESC") ?:
                requireView().findViewById<TextView>(ViewIds.tvInstructions2).text.toString()

        requireView().findViewById<TextView>(ViewIds.txtTituloAbout2).text = arguments?.getString("SECONDTEXTTITLE") ?:
                requireView().findViewById<TextView>(ViewIds.txtTituloAbout2).text.toString()

        // SHOWSECONDBUTTON defaults to true. Only an explicit false hides the secondary button,
        // clears its click listener and removes the privacy text with GONE, which frees its space
        // rather than only hiding it.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility =
            if (arguments == null || arguments!!.getBoolean("SHOWSECONDBUTTON",true)) View.VISIBLE else View.INVISIBLE

        if(arguments!=null && !arguments!!.getBoolean("SHOWSECONDBUTTON",true)) requireView().findViewById<TextView>(ViewIds.btnSecContinue).setOnClickListener(null)
        requireView().findViewById<TextView>(ViewIds.tvPrivacidad).visibility =
            if (arguments!=null && !arguments!!.getBoolean("SHOWSECONDBUTTON",true)) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).text = "INICIAR SESIÓN"
        // SRC_IN keeps each drawable's shape and alpha but replaces its color, so the icons match
        // the primary-colored label set next.
        for (image in requireView().findViewById<TextView>(ViewIds.btnSecContinue).compoundDrawablesRelative)
            image?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary), PorterDuff.Mode.SRC_IN
            )
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no Bundle the current field values are kept; with one, a missing key also keeps
        // them through the default argument.
        conavi = arguments?.getBoolean("CONAVI", conavi) ?: conavi
        socialProgram = arguments?.getBoolean("SOCIALPROGRAM", socialProgram) ?: socialProgram
        try {
            // If the activity does not implement WelcomeListener, the ClassCastException is
            // swallowed and the field keeps its previous value.
            listener = activity as WelcomeListener?
        } catch (ignored: Exception){}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welcome_sucursal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses requireView, so it can run only after the view exists, which is why it is
        // called here and not in onCreateView.
        initViews()

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The displayed title selects the event: a title containing "Crea tu cuenta" logs
            // EVENT_18, any other logs EVENT_4. For example socialProgram false and conavi true
            // logs Flow.CONAVI with true.
            if(requireView().findViewById<TextView>(ViewIds.tvTitleBar).text.contains("Crea tu cuenta")) {
                if(socialProgram) if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_18,Flow.CONAVI, false)
                else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_18,Flow.CALP, false)
                else if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_18,Flow.CONAVI, true)
                else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_18,Flow.CALP, true)
            }
            else {
                if(socialProgram) if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_4,Flow.CONAVI, false)
                else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_4,Flow.CALP, false)
                else if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_4,Flow.CONAVI, true)
                else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_4,Flow.CALP, true)
            }
            // Passes the TITLE argument, or the same default initViews shows, rather than the
            // on-screen text.
            listener!!.onContinue(arguments?.getString("TITLE") ?: "Acerca de ti")
        }

        // Logs EVENT_5 with the same flag-to-Flow mapping as above, then starts LoginActivity.
        // This listener is set after initViews, so it is attached even when SHOWSECONDBUTTON was
        // false.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).setOnClickListener {
            if(socialProgram) if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5,Flow.CONAVI, false)
            else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5,Flow.CALP, false)
            else if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5,Flow.CONAVI, true)
            else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5,Flow.CALP, true)
            activity?.startActivity(Intent(requireActivity(),LoginActivity::class.java))
        }
        // EVENT_3 is logged here rather than on a click, so it fires each time the view is created
        // for a title without "Crea tu cuenta", including when the fragment returns from the back
        // stack.
        if(!requireView().findViewById<TextView>(ViewIds.tvTitleBar).text.contains("Crea tu cuenta")) {
            if(socialProgram) if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_3,Flow.CONAVI, false)
            else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_3,Flow.CALP, false)
            else if(conavi) SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_3,Flow.CONAVI, true)
            else SocialProgramsTracker(requireContext()).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_3,Flow.CALP, true)
        }
    }



    companion object {

        /**
         * canonicalName is nullable in Java, hence String?.
         */
        val TAG : String? = WelcomeSucursalFragment::class.java.canonicalName

        /**
         * withSession is stored under SOCIALPROGRAM and drives the socialProgram flag. Null text
         * parameters are stored as nulls, which initViews treats like missing keys.
         */
        fun newInstance(title: String?,olivia: String?,firstStepVisibility: Boolean,firstTextDesc :String?, secondStepVisibility: Boolean,secondTextDesc :String?,secondTextTitle :String? = null,  showSecondButton:Boolean=true, isConavi: Boolean = false,withSession:Boolean=false) =
            WelcomeSucursalFragment().apply {
                arguments = Bundle().apply {
                    putString("TITLE", title)
                    putString("OLIVIA", olivia)
                    putBoolean("FIRSTSTEPVISIBILITY", firstStepVisibility)
                    putString("FIRSTTEXTDESC", firstTextDesc)
                    putBoolean("SECONDSTEPVISIBILITY", secondStepVisibility)
                    putString("SECONDTEXTDESC", secondTextDesc)
                    putString("SECONDTEXTTITLE", secondTextTitle)
                    putBoolean("SHOWSECONDBUTTON", showSecondButton)
                    putBoolean("CONAVI", isConavi)
                    putBoolean("SOCIALPROGRAM", withSession)
                }
                this.conavi = isConavi
                this.socialProgram = withSession
            }
    }

    /**
     * Implemented by the host activity; onContinue receives the screen title so the host can
     * decide which step follows.
     */
    interface WelcomeListener {
        fun onContinue(title: String)
    }
}
