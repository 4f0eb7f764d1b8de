/*
 * Shows a full-screen bonus reward popup as a plain Fragment. onCreate reads a BonusDialogModel
 * from the "bonus_model" argument, and onViewCreated tracks the open event, plays a sound and then
 * wires the views. The model's texts fill the title and the button, and two Lottie animations
 * play, with the confetti starting two seconds after setup. The close icon and the continue button
 * share a local isPressed flag, so a close is tracked only when the user has not continued.
 * Continuing notifies the host listener, opens BonusActivity with the model, and later closes the
 * popup through the close icon.
 */
package mx.com.dradatro.bancadigital.bonus.ui.fragment

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsAnalytics
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker.BonusEvent
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel
import mx.com.dradatro.bancadigital.bonus.ui.activity.BonusActivity
import mx.com.dradatro.bancadigital.common.util.removeFragmentByTag
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

class BonusDialogFragment :  Fragment() {

    /**
     * Set in onAttach only when the host context implements BonusDialogListener. Otherwise it
     * stays null and onContinue is skipped.
     */
    private var listener: BonusDialogListener? = null
    /**
     * Starts as a default model so the views can be filled even without a "bonus_model" argument.
     * onCreate replaces it when one is present.
     */
    private var model: BonusDialogModel = BonusDialogModel()

    companion object {
        // The same value is returned by getTag and passed to removeFragmentByTag in dismissDialog.
        private val TAG = BonusDialogFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance() = BonusDialogFragment()
    }

    interface BonusDialogListener {
        fun onContinue()
    }

    private fun setupViews() {
        // Shared by both click handlers. It stays true until continue is pressed, so BON_REW_TAG_1
        // is logged only for a close that did not follow a continue. The delayed performClick
        // after continue therefore closes without logging.
        var isPressed = true
        val tvTitle = requireView().findViewById<TextView>(ViewIds.tvTitle)
        tvTitle.text = model.rewardText.title

        val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
        btnContinue.text = model.rewardText.buttonLabel

        val closeIcon = requireView().findViewById<AppCompatImageView>(ViewIds.ivCloseDialog)
        closeIcon?.setOnClickListener {
            if(isPressed)
                BonusRewardsAnalytics(closeIcon.context).trackEvent(BonusEvent.BON_REW_TAG_1,"","PCR","","")
            dismissDialog()
        }

        // view? is used because the fragment may already be gone after the 2000 ms delay, and then
        // the confetti is skipped. The confetti sets no repeat count, unlike the gift animation
        // below, which loops forever.
        Handler(Looper.getMainLooper()).postDelayed({
            val correctLottie = view?.findViewById<LottieAnimationView>(ViewIds.lottieConfetti)
            correctLottie?.let { lottie ->
                lottie.setAnimation("shake_confetti_v2.json")
                lottie.playAnimation()
            }
        },2000)

        val lottieAnim = requireView().findViewById<LottieAnimationView>(ViewIds.lottieGift)
        lottieAnim?.let { lottie ->
            lottie.setAnimation("shake_principal_gift.json")
            lottie.repeatCount = LottieDrawable.INFINITE
            lottie.playAnimation()
        }

        val button = requireView().findViewById<Button>(ViewIds.btnContinue)
        button.setOnClickListenerButton {
            // The listener is called and the event tracked before the activity starts. The model
            // is sent under the same "bonus_model" key this fragment reads in onCreate.
            Intent(requireContext(), BonusActivity::class.java).also {
                listener?.onContinue()
                isPressed = false
                BonusRewardsAnalytics(button.context).trackEvent(BonusEvent.BON_REW_TAG_2,"","PCR","","")
                // Closes the dialog once the bonus screen has had time to open
                Handler(Looper.getMainLooper()).postDelayed({
                    // Runs 2 seconds later; skipped when the view was already destroyed, for
                    // example after the close icon was tapped first.
                    view?.findViewById<AppCompatImageView>(ViewIds.ivCloseDialog)?.performClick()

                },2000)
                it.putExtra("bonus_model", model)
                startActivity(it)
            }
        }
    }

    private fun playSound() {

        // The raw sound is looked up by name at runtime. getIdentifier returns 0 when no such
        // resource exists, and then no sound plays.
        val logoId: Int = resources.getIdentifier(
            "premiosound".lowercase(Locale.ENGLISH), "raw", requireContext().packageName)

        if (logoId > 0) {
           // The player is not kept; it releases itself once playback completes.
           val mp = MediaPlayer.create(requireContext(),logoId)
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.isLooping = false
            mp.setOnCompletionListener { it.release() }
            mp.start();
        }
    }

    /**
     * For a fragment this context is the host activity. A host that does not implement the
     * interface never receives onContinue.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BonusDialogListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<BonusDialogModel>("bonus_model")?.let {
            model = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_bonus, container,false)
    }

    /**
     * setupViews uses requireView, so it can only run here, once the view exists. The open event
     * and the sound come before it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            BonusRewardsAnalytics(it).trackEvent(BonusEvent.BON_REW_TAG_0,"","PCR","","")
        }

        playSound()
        setupViews()
    }

    /**
     * Takes the host window out of full-screen mode before removing this fragment by TAG. The cast
     * expects the context to be a FragmentActivity.
     */
    fun dismissDialog(){
        activity?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
        (context as FragmentActivity).removeFragmentByTag(TAG!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
