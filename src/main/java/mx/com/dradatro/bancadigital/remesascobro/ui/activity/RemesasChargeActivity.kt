/*
 * Runs a step-by-step remittance charge flow inside one activity. onCreate puts the first step
 * into the main container, and each listener callback the fragments invoke swaps in the next step
 * through showFragment, which also moves the header progress bar through updateProgress. The
 * ticket step instead hides the main container and adds its fragment to a second container. A
 * loading dialog follows UiState changes. When a promotion result arrives, the activity plays a
 * sound, logs an analytics event, opens the bonus activity with a parcelable model and then
 * finishes itself.
 */
package mx.com.dradatro.bancadigital.remesascobro.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.Locale
import mx.com.dradatro.bancadigital.bonus.data.model.BonusDialogModel
import mx.com.dradatro.bancadigital.bonus.data.model.BonusUIDataModel
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithTransitionOptional
import mx.com.dradatro.bancadigital.common.util.replaceFragmentWithTransitionOptional
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrOptionFragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment.CashOutQrPartialFragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.RemesasBonusActivity
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaPromotionEntity
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ChargeRemesaFragment
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ChargeResumeFragment
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ConsultMtcnFragment
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ReceiveMoneyConfirmFragment
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.SecurityDataFragment
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.state.UiState

class RemesasChargeActivity : LocationPermissionActivity(),
    ConsultMtcnFragment.Navigator,
    ReceiveMoneyConfirmFragment.ConfirmFragmentListener,
    ChargeRemesaFragment.Listener,
    SecurityDataFragment.SecurityDataListener,
    ChargeResumeFragment.ChargeResumeListener,
    CashOutQrOptionFragment.FragmentNavigator,
    CashOutQrPartialFragment.ChargeResumeListener {

    /**
     * Holds the dialog created for the Initial state so a later state change can dismiss it; stays
     * null until the first Initial state.
     */
    private var loadingDialog: LoadingDialogFragment? = null


    /**
     * Only the positive button ends the activity; the negative one just closes the dialog and
     * leaves the current step on screen.
     */
    private fun onBackConfirm() {
        showSimpleDialog(
            "Atención",
            "¿Estás seguro que deseas cancelar la operación?",
            listenerPositive = { _, _ -> finish() },
            listenerNegative = { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Initial dismisses any dialog still showing before creating a new one, so repeated Initial
     * states leave a single dialog. Done dismisses it but keeps the reference, and every other
     * state is ignored.
     */
    override fun onStateChanged(state: UiState) {
        when (state) {
            UiState.Initial -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment().apply { show(supportFragmentManager, "") }
            }
            UiState.Done -> {
                loadingDialog?.dismiss()
            }
            else -> Unit
        }
    }


    /**
     * Replaces the main container's fragment rather than adding to it, so the previous step's view
     * is removed before the progress bar moves.
     */
    override fun showFragment(fragment: Fragment, tag: String, step: Int, percentage: Int) {
        replaceFragmentWithTransitionOptional(
            fragment,
            tag,
            R.id.charge_remesas_fragment_container
        )
        updateProgress(step, percentage)
    }

    /**
     * The partial cash-out step opens the charge summary like any other step of the flow; its two
     * numbers (6 and 5) are the step and the progress, as the other steps pass them to showFragment.
     */
    override fun onChargeResume(fragment: Fragment, tag: String, enterAnim: Int, exitAnim: Int) =
        showFragment(fragment, tag, enterAnim, exitAnim)

    /** The cash-out option step opens its next step like any other step of the flow. */
    override fun navigate(fragment: Fragment, tag: String, currentTab: Int, step: Int) =
        showFragment(fragment, tag, currentTab, step)

    /**
     * The ticket fragment is added to its own container while the main container is hidden, so the
     * last step's fragment stays attached but out of sight.
     */
    override fun showTicketFragment(fragment: Fragment, tag: String, step: Int, percentage: Int) {
        findViewById<FrameLayout>(R.id.charge_remesas_fragment_container).setGone()
        findViewById<FrameLayout>(R.id.charge_remesas_ticket_container).setVisible()
        addFragmentWithTransitionOptional(
            fragment,
            tag,
            R.id.charge_remesas_ticket_container
        )
        updateProgress(step, percentage)
    }


    /**
     * SRC_IN recolors only the opaque pixels of the progress drawable. onCreate calls this once,
     * before the first updateProgress.
     */
    fun setupProgressBar() {
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar_receive_remesas)
        progressBar.progressDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.sds_color_secondary_progress2),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The indicator selects the header state. 2 hides the close button, and nothing here shows it
     * again. Any positive value shows the bar, 0 or a zero step hides it, and -1 or -2 hide the
     * bar and the title box. For example, onCreate's call with 6 and 1 keeps the close button,
     * shows the bar and animates it with those two numbers.
     */
    fun updateProgress(step: Int, indecator: Int) {
        var iconClose =  findViewById<ImageView>(R.id.btn_close_act_remesas)

        if (indecator == 2) iconClose.visibility = View.GONE

        if (findViewById<ProgressBar>(R.id.progress_bar_receive_remesas) != null && indecator > 0) findViewById<ProgressBar>(
            R.id.progress_bar_receive_remesas
        )?.setVisible()

        // Runs for every indicator, including 0 and negative ones; for those values the following
        // checks hide the bar right after.
        Utils.animateProgress(
            findViewById<ProgressBar>(R.id.progress_bar_receive_remesas),
            step,
            indecator,
            false,
            false
        )

        if (indecator == 0 || step == 0) findViewById<ProgressBar>(R.id.progress_bar_receive_remesas).visibility =
            View.GONE

        // Negative indicators hide the header and switch the status bar color
        if (indecator == -1) {
            findViewById<ProgressBar>(R.id.progress_bar_receive_remesas).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.box_title_acr).visibility = View.GONE
            Utils.setStatusBarColor(this, R.color.medium_green, 0)
        }
        if (indecator == -2) {
            findViewById<ProgressBar>(R.id.progress_bar_receive_remesas).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.box_title_acr).visibility = View.GONE
            Utils.setStatusBarColor(this, R.color.flash_white, 0)
        }
    }

    /**
     * Does not call super, so back never pops a fragment. Every back press goes through the
     * confirmation dialog instead.
     */
    override fun onBackPressed() {
        onBackConfirm()
    }

    /**
     * Reapplies the theme whenever this activity receives a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.applyTheme(this)
    }

    /**
     * The theme is set up before setContentView so the inflated layout picks it up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.themeHelper.setupTheme(this)
        setContentView(R.layout.activity_remesas_charge)

        setupProgressBar()
        replaceFragmentWithTransitionOptional(
            ConsultMtcnFragment(),
            ConsultMtcnFragment.getTag(),
            R.id.charge_remesas_fragment_container
        )
        updateProgress(6, 1)

        // The close button finishes at once and skips the confirmation that back shows.
        findViewById<ImageView>(R.id.btn_close_act_remesas).setOnClickListener {
            finish()
        }
    }


    /**
     * The raw resource is looked up by name at runtime. getIdentifier returns 0 when no such
     * resource exists, and then no sound plays. A null MediaPlayer also stops silently, and the
     * player releases itself when playback completes.
     */
    private fun playRewardSound() {
        val soundName = "premiosound".lowercase(Locale.ENGLISH)
        val soundId = resources.getIdentifier(soundName, "raw", packageName)
        if (soundId > 0) {
            val mp = MediaPlayer.create(this, soundId) ?: return
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.isLooping = false
            mp.setOnCompletionListener { it.release() }
            mp.start()
        }
    }

    /**
     * Despite its name, this shows no dialog here. It builds the bonus model, starts the bonus
     * activity and finishes the flow. The amount gets a "$" prefix, so "150" becomes "$150".
     */
    private fun showBonusDialog(img: String, amount: String) {
        val bonus = BonusDialogModel(
            title = "Regalo Remesas",
            promotionId = img,
            timeSec = 12,
            counter = 34567,
            size = 12,
            id = "REMESAS_REGALO",
            amount = "$$amount",
            false,
            uiData = BonusUIDataModel(
                length = "¡Participa por un regalo!",
                shakeMessage = "Agita tu celular",
                telephone = "y participa por un regalo."
            )

        )
        // The UI data is stored both inside the model and under its own key.
        val bundle = Bundle().apply {
            putParcelable("bonus_model", bonus)
            putParcelable("bonus_ui_data", bonus.uiData)
        }
        openBonusActivity(bundle)
        // Finishing right after starting the bonus activity means going back from it does not
        // return to this flow.
        onFlowFinished()
    }


    /**
     * The sound plays for both outcomes. Success logs the promotion amount with a "$" prefix and
     * passes that amount on. Failure logs "$0" and passes an empty amount. Both branches end in
     * showBonusDialog, so the activity finishes either way.
     */
    override fun onPromotionReceived(promotionEntity: RemesaPromotionEntity) {
        playRewardSound()
        if (promotionEntity.isSuccess) {

            PromotionsRemesasAnalytics(
                this
            ).trackPromotionsRemesasEvent(
                PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_1,
                "",
                "$${promotionEntity.amountPromotion}"
            )

            val img = String.format(
                "https://servicios.example:8443/content/CMS/app20/avisoExtendido/Android/RecompensaRemesas.html"
            )
            showBonusDialog(img, promotionEntity.amountPromotion)

        } else {

            PromotionsRemesasAnalytics(
                this
            ).trackPromotionsRemesasEvent(
                PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_1,
                "",
                "$0"
            )

            val img = String.format(
                "https://servicios.example:8443/content/CMS/app20/avisoExtendido/Android/Envios.html"
            )
            showBonusDialog(img, "")
        }
    }
    /**
     * The whole bundle travels as one nested extra under a single key instead of being merged into
     * the intent's own extras.
     */
    private fun openBonusActivity(bundle: Bundle) {
        val intent = Intent(this, RemesasBonusActivity::class.java).apply {
            putExtra("REMESAS_BONUS_EXTRA", bundle)
        }
        startActivity(intent)
    }

    /**
     * Opens the screen a step of the flow hands over.
     */
    override fun startActivityFromFlow(intent: Intent) {
        intent?.let { startActivity(it) }
    }

    /**
     * Fragments call this when the flow ends, and showBonusDialog calls it after opening the bonus
     * screen; it only finishes this activity.
     */
    override fun onFlowFinished() {
        finish()
    }
}
