/*
 * Success screen of the unlock flow. It is built with the user's name in its arguments and reuses
 * a shared success-card layout. It hides the subtitle, plays the success animation, pushes the
 * content down 50dp and shows a greeting built from that name. Its continue button sets RESULT_OK
 * on the host activity, finishes it and logs an analytics event.
 */
package mx.com.dradatro.bancadigital.unlockuser.view

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker
import mx.com.dradatro.bazdigitalmovil.R

class UnlockUserFragment : Fragment() {

    companion object Factory {
        /**
         * The canonical class name, which both host activities use as the fragment tag and as the
         * back-stack entry name.
         */
        private val className = UnlockUserFragment::class.java.canonicalName

        /**
         * Bundle key for the user name; newInstance writes it and onViewCreated reads it back
         * through this same field.
         */
        private var argNameUserKey: String? = "mx.com.dradatro.bancadigital.token.fragment.arg.NAME_USER"

        fun getArgNameUserKey() = argNameUserKey

        fun getClassName() = className

        fun newInstance(nameUsr: String): UnlockUserFragment {
            val fragment = UnlockUserFragment()

            val args = Bundle()
            args.putString(getArgNameUserKey(), nameUsr)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceStete: Bundle?): View? {
        return inflater.inflate(R.layout.include_card_success_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!,
            R.color.status_bar, 0)

        val tvSubtitleSucces : TextView = requireView().findViewById(ViewIds.tv_subtitle_succes)
        tvSubtitleSucces.visibility = View.GONE


        requireView().findViewById<LottieAnimationView>(ViewIds.lav_top).let {
            it.setImageAssetsFolder("assets/")
            // The light animation is used only when themePosition is 0, and the dark variant is used
            // otherwise.
            it.setAnimation(if (BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
            it.playAnimation()
        }

        requireView().findViewById<LinearLayout>(ViewIds.ll_content).let {
            // The cast requires the parent of ll_content in include_card_success_flow to be a
            // RelativeLayout; any other parent throws ClassCastException.
            val params = it.layoutParams as RelativeLayout.LayoutParams
            // Converts 50dp to pixels for this display; for example 50 × density 2.75 = 137.5,
            // which Math.round turns into 138.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f, context!!.resources.displayMetrics
            )
            params.topMargin = (Math.round(px))
        }

        requireView().findViewById<TextView>(ViewIds.tv_title_succes).let {
            // The name stored by newInstance fills the placeholder of unlock_success; arguments!!
            // throws if the fragment was created without arguments.
            it.text = getString(R.string.unlock_success, arguments!!.get(argNameUserKey!!))
        }
        requireView().findViewById<Button>(ViewIds.btn_continue).let {
            it.setOnClickListener {
                // The result is set before finish so that the caller receives RESULT_OK.
                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
                UnlockUserEventTracker(context)
                        .trackEvent(UnlockUserTracker.UnlockUserEvent.ON_UNLOCKUSER_TAG_9)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
