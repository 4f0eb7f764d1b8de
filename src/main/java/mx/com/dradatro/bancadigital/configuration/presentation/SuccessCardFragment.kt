/*
 * Shows a success card whose title, subtitle, optional folio, button labels and header visual all
 * come from fragment arguments. The companion factories fill a Bundle under fixed string keys, and
 * onViewCreated reads the same keys back to set up the inflated layout. The header is either a
 * static drawable, when SHOW_IMAGE is true, or a Lottie animation picked from the JSON argument,
 * the session flag and the app theme position. Taps on both buttons go to a ButtonListener. That
 * listener comes from the host context in onAttach or from setListener, and onAttach replaces an
 * earlier one whenever the host implements the interface.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.SessionFlags
import mx.com.dradatro.bazdigitalmovil.R

class SuccessCardFragment : Fragment() {

    /**
     * This must be assigned before either button is tapped. The click handlers read it directly,
     * so an unassigned listener throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListenerBtnNext: ButtonListener

    interface ButtonListener {
        /**
         * The main button. Screens know it under several names; each hands on to the next, so a
         * screen overrides whichever name it uses. One that overrides none gets the exception.
         */
        fun onContinueClicked3() = onContinueClicked()

        fun onContinueClicked() = onAcceptClicked()

        fun onAcceptClicked() = onFinishClicked()

        fun onFinishClicked() = onCloseClicked()

        fun onCloseClicked() = ButtonListenerDefaults.notSupported(this)


        /** The secondary (exit) button, also known as onSecondaryClicked. */
        fun onExitClicked() = onSecondaryClicked()

        /**
         * This ends the exit-button chain, so an exit tap throws unless one of the two exit names
         * is overridden.
         */
        fun onSecondaryClicked() = ButtonListenerDefaults.notSupported(this)

        object ButtonListenerDefaults {
            // It ignores the listener it is given and always throws. Both default chains end here.
            @JvmStatic
            fun notSupported(listener: ButtonListener?) {
                throw UnsupportedOperationException()
            }
        }
    }

    /**
     * This replaces whatever listener onAttach assigned. If it is called before the fragment
     * attaches, onAttach overwrites it whenever the host implements ButtonListener.
     */
    fun setListener(onclick: ButtonListener) {
        onClickListenerBtnNext = onclick
    }

    /**
     * An alias of setListener with the same effect.
     */
    fun setOnNextListener(onclick: ButtonListener) = setListener(onclick)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ButtonListener is skipped silently and the field stays as
        // it was, so such hosts must call setListener.
        try {
            onClickListenerBtnNext = context as ButtonListener
        } catch (e: ClassCastException) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.include_card_success_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title_succes).text = requireArguments().getString("TITLE")
        requireView().findViewById<TextView>(R.id.tv_subtitle_succes).text = requireArguments().getString("SUBTITLE")
        // getString with a default returns an empty string when FOLIO is absent. So cards from
        // createBasic and createWithAnimation hide the folio line, and so does any card given an
        // empty folio.
        if (requireArguments().getString("FOLIO","").equals("")){
            requireView().findViewById<TextView>(R.id.tv_title_folio).visibility = View.GONE
        }else {
            requireView().findViewById<TextView>(R.id.tv_title_folio).text =
                requireArguments().getString("FOLIO")
        }
        // createBasic omits TITLEBTN for an empty label, which keeps the layout's own text.
        // createWithAnimation and the folio factories always store it, so an empty label there
        // blanks the button.
        if (requireArguments().containsKey("TITLEBTN")) {
            requireView().findViewById<Button>(R.id.btn_continue_flow).text =
                requireArguments().getString("TITLEBTN")
        }
        // Only createWithExitButton stores TITLEBTNEXIT, so cards from every other factory hide
        // the exit button.
        if (requireArguments().containsKey("TITLEBTNEXIT")) {
            requireView().findViewById<TextView>(R.id.btn_exit).text =
                requireArguments().getString("TITLEBTNEXIT")
            requireView().findViewById<TextView>(R.id.btn_exit).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.btn_exit).visibility = View.GONE
        }

        // Entering at the top of the main-button chain means the tap reaches whichever name the
        // listener overrides.
        requireView().findViewById<Button>(R.id.btn_continue_flow).setOnClickListener { onClickListenerBtnNext.onContinueClicked3() }

        requireView().findViewById<TextView>(R.id.btn_exit).setOnClickListener { onClickListenerBtnNext.onExitClicked() }

        // getBoolean returns false when the key is missing. Only createWithAnimation with an empty
        // animation name sets it, so every other factory shows the Lottie header and never uses
        // IDIMAGE.
        if (requireArguments().getBoolean("SHOW_IMAGE")) {
            // IDIMAGE is read here as a drawable resource id.
            requireView().findViewById<ImageView>(R.id.iv_tile).setImageDrawable(ContextCompat.getDrawable(requireContext(), requireArguments().getInt("IDIMAGE")))
            requireView().findViewById<ImageView>(R.id.iv_tile).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.lav_top).visibility = View.GONE
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.lav_top).imageAssetsFolder =
                "assets/"

            // The animation choice checks SessionFlags first, then themePosition: an active session
            // gets the pink variant, a themePosition of 0 gets the plain file, and any other count
            // gets the dark file. Only "reloj.json" selects the clock family; any other name,
            // including an empty one from createWithFolio, falls back to the success family.
            val animation = if (requireArguments().containsKey("JSON")) {
                if (requireArguments().getString("JSON").equals("reloj.json")) {
                    if (SessionFlags.getActive()){
                        "reloj_pink.json"
                    } else if (BadApplication.themePosition ==0 ){
                        "reloj.json"
                    }else {
                        "reloj_dark.json"
                    }
                } else {
                    if (SessionFlags.getActive()){
                        "exito_pink.json"
                    } else if (BadApplication.themePosition ==0){
                        "exito.json"
                    }else {
                        "exito_dark.json"
                    }
                }
            } else {
                if (SessionFlags.getActive()){
                    "exito_pink.json"
                } else if (BadApplication.themePosition ==0 ){
                    "exito.json"
                }else {
                    "exito_dark.json"
                }
            }
            // For example, JSON "reloj.json" with no active session and themePosition 2 loads
            // "reloj_dark.json", while a missing JSON key with themePosition 0 loads "exito.json".
            requireView().findViewById<LottieAnimationView>(R.id.lav_top).setAnimation(animation)
            requireView().findViewById<LottieAnimationView>(R.id.lav_top).playAnimation()

            // The clock animation loops
            if (requireArguments().containsKey("JSON")) {
                if (requireArguments().getString("JSON").equals("reloj.json")) {
                    requireView().findViewById<LottieAnimationView>(R.id.lav_top).repeatCount = LottieDrawable.INFINITE
                }

            }

            // Hiding the image leaves only one header visual on screen.
            requireView().findViewById<ImageView>(R.id.iv_tile).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.lav_top).visibility = View.VISIBLE
        }

        // This runs after both header branches, so an active session tints the main button
        // whichever header is shown.
        if (SessionFlags.getActive()){
            requireView().findViewById<Button>(R.id.btn_continue_flow).backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.color_cancer_one);
        }
    }

    companion object Factory {
        /**
         * canonicalName is nullable on the Java side, so TAG and both of its accessors are typed
         * String?.
         */
        val TAG = SuccessCardFragment::class.java.canonicalName

        val logTag: String? get() = TAG

        /**
         * The logTag property's getter already compiles to getLogTag on the JVM, so this function
         * needs a different JVM name to avoid a signature clash.
         */
        @JvmName("logTagOf")
        fun getLogTag(): String? = TAG

        fun newInstance(): SuccessCardFragment {
            return SuccessCardFragment()
        }

        /**
         * SHOW_IMAGE and JSON stay unset, so the card shows the default success animation rather
         * than idImage.
         */
        fun createBasic(title: String, subtitle: String, idImage: Int, titleBtn: String = ""): SuccessCardFragment {
            val fragment = newInstance()

            val args = Bundle().apply {
                putString("TITLE", title)
                putString("SUBTITLE", subtitle)
                putInt("IDIMAGE", idImage)
                if (titleBtn.isNotEmpty()) putString("TITLEBTN", titleBtn)
            }

            fragment.arguments = args

            return fragment
        }

        fun createWithAnimation(title: String, subtitle: String, idImage: Int, subtitleBtn: String, jsonAnimation: String): SuccessCardFragment {
            val fragment = newInstance()

            val args = Bundle().apply {
                putString("TITLE", title)
                putString("SUBTITLE", subtitle)
                putInt("IDIMAGE", idImage)
                putString("TITLEBTN", subtitleBtn)
                putString("JSON", jsonAnimation)
                // An empty animation name switches the header to the idImage drawable.
                if (jsonAnimation.isEmpty()) {
                    putBoolean("SHOW_IMAGE", true)
                }
            }

            fragment.arguments = args

            return fragment
        }

        /** [createWithFolio] under the names the assistant screens pass. */
        fun createWithFolio(titleText: String, resId: Int, bodyText: String, buttonLbl: String, lotie: String, invoiceMsg: String): SuccessCardFragment =
            createWithFolio(titleText, bodyText, resId, buttonLbl, lotie, invoiceMsg)

        /**
         * SHOW_IMAGE is never set, so an empty jsonAnimation still yields a success animation
         * rather than idImage. The stored folio is shown unless it is empty.
         */
        fun createWithFolio(title: String, subtitle: String, idImage: Int, subtitleBtn: String, jsonAnimation: String, folio: String): SuccessCardFragment{
            val fragment = newInstance()

            val args = Bundle().apply {
                putString("TITLE", title)
                putString("SUBTITLE", subtitle)
                putInt("IDIMAGE", idImage)
                putString("TITLEBTN", subtitleBtn)
                putString("JSON", jsonAnimation)
                putString("FOLIO", folio)
            }

            fragment.arguments = args

            return fragment
        }

        /**
         * @param title Title of the fragment
         * @param subtitle Text of the fragment
         * @param idImage Image to show
         * @param subtitleBtn Text of the button
         * @param subtitleBtnExit Text of the button of exit
         * @param jsonAnimation Name of json to show
         * @param folio Folio of the operation
         */
        fun createWithExitButton(title: String, subtitle: String, idImage: Int, subtitleBtn: String,
                                 subtitleBtnExit: String, jsonAnimation: String, folio: String): SuccessCardFragment{
            // This is the only factory that stores TITLEBTNEXIT, which makes the exit button
            // visible. Like createWithFolio, it never sets SHOW_IMAGE.
            val fragment = newInstance()

            val args = Bundle().apply {
                putString("TITLE", title)
                putString("SUBTITLE", subtitle)
                putInt("IDIMAGE", idImage)
                putString("TITLEBTN", subtitleBtn)
                putString("TITLEBTNEXIT", subtitleBtnExit)
                putString("JSON", jsonAnimation)
                putString("FOLIO", folio)
            }

            fragment.arguments = args

            return fragment
        }
    }

}
