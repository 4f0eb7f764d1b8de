/*
 * Shows a four-digit NIP taken from the fragment arguments for a limited time, then either masks
 * it or closes the host activity. On view creation it reads the arguments, configures the screen,
 * decrypts the NIP and hands it to showNip, which displays it and starts a self-rescheduling
 * one-second countdown through showCountdown and scheduleCountdown. The flow argument selects
 * between two behaviours. In flow 1 the countdown end or the button closes the activity with
 * result 555. Otherwise the NIP can be revealed once more after a hotword authentication dialog
 * succeeds. A NIP that is not four characters long is routed to showResult, which reports the
 * failure through a confirm dialog.
 */
package mx.com.dradatro.bancadigital.tor.nip.presentation.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ActivateTorTracker as ActivateTorTrackerImpl
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker
import mx.com.dradatro.bancadigital.tor.nip.presentation.presenter.ShowNipPresenter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.crypto.EncryptWSTORV2
import ObmeVia.shownip.ShowNipView
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult

class ShowNipFragment : TiFragment<ShowNipPresenter, ShowNipView>(), ShowNipView {

    /**
     * Holds the most recently shown loading dialog so that showProgress and hideProgress act on
     * the same instance.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    var origin = ""
        private set
    var flow = 0
        private set
    /**
     * Starts as the raw NIP argument; showNip replaces it with the value it displays whenever that
     * value has exactly four characters.
     */
    private var nip = ""
    /**
     * Countdown length in seconds and the progress bar maximum; both the first showing and the
     * re-shown NIP start from this value.
     */
    private var maxSeconds = 10
    /**
     * Cleared when the reveal-again button is used, so the second countdown ends by finishing the
     * activity instead of masking the NIP again.
     */
    var canSeeAgain = true

    override fun providePresenter(): ShowNipPresenter {
        // The force-unwrap requires the fragment to be attached to a context when the presenter is
        // created.
        return ShowNipPresenter(context!!)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cvv_tor_show, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters here: readArguments must set flow before setupViews and the click
        // handlers read it, and both run before showNip starts the countdown.
        readArguments()
        setupViews()
        onClickListener()

        // The NIP argument is decrypted before display; if the decrypted text is not four
        // characters long, showNip shows the error dialog instead.
        var text = EncryptWSTORV2.decryptSafeUrl(nip)

        showNip(text)

        if (flow == 1) {
            ActivateTorTrackerImpl(context).trackActivation(ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_13)
        } else {
            ConsultNipTorTracker(this.context).trackConsult(
                IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_9,
                "", "", "", "", this.origin
            )
        }
    }

    fun readArguments() {
        // Missing keys fall back to origin "TDC", an empty NIP and flow 0, which is the
        // non-activation behaviour.
        origin = requireArguments().getString("ORIGIN", "TDC")
        nip = requireArguments().getString("NIP", "")
        flow = requireArguments().getInt("FLOW", 0)
    }

    fun setupViews() {

        if (arguments == null) {
            arguments = Bundle()
        }

        this.requireView().findViewById<TextView>(R.id.tv_title_bar).text =
            requireArguments().getString("TITLE", "Ver NIP")

        this.requireView().findViewById<TextView>(R.id.tv_subtitle_bar).text = requireArguments().run {
            getString(
                "SUBTITLE",
                "Tu NIP sirve para realizar compras en establecimientos y retiros en cajero."
            )
        }

        // The circle background depends on whether the app's stored theme mode matches the current
        // one from ScreenHelper; if there is no context, the background is set to null.
        this.requireView().findViewById<View>(R.id.v_container_progress).background =
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    if (BadApplication.themeMode == ScreenHelper.ThemeHelper.getThemeMode()) R.drawable.background_circle else R.drawable.sds_circle_background2_dark
                )
            }

        // The status bar color comes from themeMode, where 0 selects the primary color and any
        // other value selects the dark navbar color.
        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            if (BadApplication.themeMode == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark,
            0
        )


        // Only the activation flow shows the info panel and keeps the button visible from the
        // start, relabelled with str_listo.
        if (flow == 1) {
            val ct = this.requireView()
                .findViewById<ConstraintLayout>(R.id.ll_info_nip)
            ct.visibility = View.VISIBLE

            this.requireView().findViewById<Button>(R.id.btn_see_again).visibility = View.VISIBLE
            this.requireView().findViewById<Button>(R.id.btn_see_again).text = getString(R.string.str_listo)
        }
    }

    fun onClickListener() {
        this.requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            try {
                // The activation flow reports 555 to the caller; finish sits in finally so it is
                // still attempted if setting the result throws.
                if (flow == 1) requireActivity().setResult(555)
            } catch (exception: Throwable) {
                exception.printStackTrace()
            } finally {
                requireActivity().finish()
            }
        }

        this.requireView().findViewById<Button>(R.id.btn_see_again).setOnClickListener {
            Utils.runDelayed(requireContext()) {
                // In flows other than 1 the button asks for authentication and hides itself, so
                // the NIP can be re-shown only once. Flow 1 instead ends the screen with result
                // 555.
                if (flow != 1) {
                    ConsultNipTorTracker(this.context).trackConsult(
                        IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_10,
                        "", "", "", "", this.origin
                    )

                    canSeeAgain = false
                    showAuthenticateDialog()

                    this.requireView().findViewById<Button>(R.id.btn_see_again).visibility = View.GONE
                } else {
                    ActivateTorTrackerImpl(context).trackActivation(ActivateTorTracker.ActivationTorEvent.CARD_ACTIVATE_TOR_TAG_13)

                    runCatching {
                        requireActivity().setResult(555)
                        requireActivity().finish()
                    }.onFailure { it.printStackTrace() }
                }
            }
        }
    }

    override fun showResult(codOperacion: String, status: String, desc: String, folio: String, hideAccount: Boolean) {
        // When hideAccount is true, HideAccountActivity opens with request code 999;
        // onActivityResult then finishes this screen if that activity returns RESULT_OK.
        if (hideAccount) {
            ConsultNipTorTracker(this.context).trackConsult(
                IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2,
                "", "", "", "", this.origin
            )

            val intent = Intent(context, HideAccountActivity::class.java).apply {
                putExtra("TITLE", status)
                putExtra("SUBTITLE", desc)
                putExtra("IDIMAGE", R.drawable.img_tdc_lock)
                putExtra("TITLEBTN", "ACEPTAR")
                putExtra("SHOW_IMAGE", true)
            }

            startActivityForResult(intent, 999)
        } else {
            ConsultNipTorTracker(this.context).trackConsult(
                IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_7,
                codOperacion, "", "", "", this.origin
            )

            // For a failed operation, a confirm dialog shows desc and folio with one accept
            // button, and every callback path ends the activity.
            requireActivity().run {
                Utils.showConfirmDialog(
                    supportFragmentManager,
                    false,
                    "Operación no realizada",
                    desc,
                    folio,
                    true,
                    "ACEPTAR",
                    false,
                    "",
                    object : DialogCallbacks {
                        // The dialog's onShow (the back key) finishes the activity; onStart
                        // also sets RESULT_OK and finishes.
                        override fun onShow(dialog: DialogInterface) {
                            requireActivity().finish()
                        }

                        override fun onStart(dialog: Dialog) {
                            ConsultNipTorTracker(context).trackConsult(
                                IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_8,
                                "", "", "", "", origin
                            )

                            dialog.dismiss()
                            requireActivity().apply {
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so a RESULT_OK from any request finishes the host activity.
        if (resultCode == Activity.RESULT_OK) {
            ConsultNipTorTracker(this.context).trackConsult(
                IConsultNIPTORTracker.ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_3,
                "", "", "", "", this.origin
            )
            requireActivity().finish()
        }
    }

    override fun showProgress() {
        // Any dialog that is still showing is dismissed first, so repeated calls do not stack
        // loading dialogs.
        loadingDialog?.apply {
            dismiss()
        }

        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(parentFragmentManager, null)
    }

    override fun showNip(nip: String) {
        if (this.view?.findViewById<TextView>(R.id.txv_cvv_1) != null) {
            // The digits are cleared first, so a rejected NIP leaves the field blank while the
            // error dialog is up.
            this.requireView().findViewById<TextView>(R.id.txv_cvv_1).text = ""
        }

        // A NIP is accepted only with exactly four characters; for example "1234" renders as " 1 2
        // 3 4 " and starts a countdown from maxSeconds.
        if (nip.isNotEmpty() && nip.toCharArray().size == 4) {
            this.nip = nip

            if (this.view?.findViewById<TextView>(R.id.txv_cvv_1) != null) {
                this.requireView().findViewById<TextView>(R.id.txv_cvv_1).text =
                    " ${nip[0]} ${nip[1]} ${nip[2]} ${nip[3]} "
            }

            showCountdown(maxSeconds)
        } else {
            // hideAccount is false here, so this path always goes to the failure confirm dialog
            // and not to HideAccountActivity.
            showResult("", "Error", "Por el momento no podemos procesar tu solicitud, intenta más tarde.", "", false)
        }
    }

    override fun onMessage(message: String?) {
        // No implementation
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    fun showAuthenticateDialog() {
        // An earlier authenticate dialog with the same tag is dismissed before a new one is shown,
        // so only one stays on screen.
        parentFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag)?.let {
            (it as? AuthenticateDialogFragment)?.apply { dismiss() }
        }

        AuthenticateDialogFragment().apply {
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setFragmentTag(CvvTorFragment::class.java.simpleName)
            setDialogInterface(object : AuthenticateCallback {
                override fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                    // A null status is ignored. FAIL and CANCEL only close the dialog, which
                    // leaves the NIP masked and the reveal button hidden.
                    status?.let { s ->
                        when (s) {
                            AuthenticateDialogFragment.Status.SUCCESS -> {
                                dismiss()

                                // This decrypts whatever is currently stored in the nip field and
                                // passes the result through showNip, which restarts the countdown.
                                var text = EncryptWSTORV2.decryptSafeUrl(this@ShowNipFragment.nip)

                                showNip(text)
                            }

                            AuthenticateDialogFragment.Status.FAIL -> {
                                dismiss()
                            }

                            AuthenticateDialogFragment.Status.CANCEL -> {
                                dismiss()
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                }

                override fun onDismiss() {
                    // do nothing
                }
            })

        }.show(parentFragmentManager, AuthenticateDialogFragment.tag)
    }

    // Ticks the countdown once per second; when it ends the NIP is masked again or the screen closes
    fun scheduleCountdown(secondsAux: Int) {
        android.os.Handler(Looper.myLooper()!!)
            .postDelayed({
                // Counting down from 10 shows 10, 9, down to 0 one second apart, and the callback
                // after 0 takes the ending branch, so the NIP stays visible for about eleven
                // seconds.
                if ((secondsAux - 1) >= 0) {
                    showCountdown(secondsAux - 1)
                } else {
                    // Masking happens only on the first expiry outside flow 1; every other expiry
                    // closes the activity, with result 555 in the activation flow.
                    if (canSeeAgain && flow != 1) {
                        if (this.view?.findViewById<TextView>(R.id.txv_cvv_1) != null) {
                            this.requireView().findViewById<TextView>(R.id.txv_cvv_1).text = " * * * * "
                        }

                        this.view?.findViewById<Button>(R.id.btn_see_again)?.visibility = View.VISIBLE
                    } else {
                        try {
                            if (flow == 1) requireActivity().setResult(555)
                        } catch (exception: Throwable) {
                            exception.printStackTrace()
                        } finally {
                            activity?.finish()
                        }
                    }
                }
            }, 1000)
    }

    fun showCountdown(seconds: Int) {
        // The chain continues only while the progress bar can be found, so once the view is
        // destroyed no further callbacks are scheduled.
        if (this.view?.findViewById<ProgressBar>(R.id.progressBarCard) != null) {
            this.requireView().findViewById<ProgressBar>(R.id.progressBarCard).max = maxSeconds
            this.requireView().findViewById<ProgressBar>(R.id.progressBarCard).progress = seconds

            // The text is built as HTML so that the remaining time appears in bold.
            this.requireView().findViewById<TextView>(R.id.tv_expiration_card).text = Html.fromHtml(
                "podrás verlo durante <b>${formatTime(seconds)}</b> segundos por tu seguridad"
            )

            scheduleCountdown(seconds)
        }
    }

    /**
     * The seconds are converted to milliseconds and split into minutes and seconds, so 10 gives "
     * 0:10" and 75 gives " 1:15".
     */
    fun formatTime(seconds: Int) = String.format(
        Locale.getDefault(), " %d:%02d",
        TimeUnit.MILLISECONDS.toMinutes((seconds * 1000).toLong()) % 60,
        TimeUnit.MILLISECONDS.toSeconds((seconds * 1000).toLong()) % 60
    ).replace("00 min ", "").replace("0 min ", "")

    companion object {
        private val className = ShowNipFragment::class.java.canonicalName!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
