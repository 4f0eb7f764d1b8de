/*
 * Shows a blocked-account screen in one of three modes picked from its arguments: recovery
 * password, generic message, or the default unlock flow. The two companion factories fill the
 * argument Bundle, onCreate copies it into fields, and onViewCreated checks recovery first, then
 * generic, and otherwise uses unlock. In unlock mode the main button starts UnlockUserActivity
 * with request code 44, and a RESULT_OK reply pops this fragment off the back stack. Generic mode
 * calls back through the listener given to setNextListener, and recovery mode finishes the host
 * activity. When no username is passed, the greeting name comes from a LogIn emitted by
 * LogInGatewayImpl.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import org.apache.commons.lang3.text.WordUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.analytics.LoginEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.LoginTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.unlockuser.view.UnlockUserActivity
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber

class BlockedAppFragment : Fragment() {
    /**
     * Read from "is_recovery_password"; when true this mode wins over isGeneric in onViewCreated.
     */
    private var isRecoveryPassword = false
    /**
     * Sent as a string with both recovery-password tracking events; it stays 0 when the argument
     * is absent.
     */
    private var ideOptionAuth = 0

    //generic fields
    private var isGeneric = false
    /**
     * Must be set through setNextListener before the generic button is tapped, because reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListenerBtnNext: OnClickListener
    private var textTitle = ""
    private var textSubtitle = ""
    private var descBtn = ""
    interface OnClickListener {
        fun onNextClicked()
    }

    fun setNextListener(onclick: OnClickListener) {
        onClickListenerBtnNext = onclick
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 44: request code used to launch UnlockUserActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 44) {
            // Only a successful unlock removes this screen; a canceled result leaves it showing.
            fragmentManager!!.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its initializer, which selects the unlock branch;
        // that branch reads getArguments() with !!, so the fragment has to come from a factory.
        val arguments = getArguments()
        if (arguments != null) {
            isRecoveryPassword = arguments.getBoolean("is_recovery_password")
            ideOptionAuth = arguments.getInt("ide_option_auth")
            isGeneric = arguments.getBoolean("isGeneric", false)
            textTitle = arguments.getString("textTitle", "")
            textSubtitle = arguments.getString("textSubtitle", "")
            // When "descBtn" is absent the button label falls back to the btn_accept string.
            descBtn = arguments.getString("descBtn", getString(R.string.btn_accept))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_blocked_app, container, false)
        // LOGIN_TAG_8 is logged each time the view is inflated, so it fires again when the
        // fragment returns from the back stack.
        LoginEventTracker(getContext()).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_8)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.cool_grey, 0)
        if (isRecoveryPassword) {
            val btnSecContinue: TextView = view.findViewById(ViewIds.btnSecContinue)
            btnSecContinue.visibility = View.GONE
            val tvTitleHeadBlockApp: TextView = view.findViewById(ViewIds.tvTitleHeadBlockApp)
            tvTitleHeadBlockApp.visibility = View.VISIBLE
            // createForUser never stores "textTitle", so in recovery mode the header shows
            // title_user_blocked unless the caller put that key into the arguments.
            tvTitleHeadBlockApp.text =
                getArguments()?.getString("textTitle", getString(R.string.title_user_blocked))
            val tvTitleBlockApp: TextView = view.findViewById(ViewIds.tvTitleBlockApp)
            // getString returns the fallback only when "userAlias" is missing or null;
            // createForUser always stores it, so the alias itself normally shows.
            tvTitleBlockApp.text = getArguments()
                ?.getString("userAlias", getString(R.string.message_helper_block_user_rp))
            val btnContinue: Button = view.findViewById(ViewIds.btnContinue)
            btnContinue.text = getString(R.string.btn_accept)
            // The button logs RP_TAG_17 and then closes the whole host activity, not just this
            // fragment.
            btnContinue.setOnClickListener(View.OnClickListener {
                if (getContext() != null) {
                    RecoveryPasswordTrackerImp(requireContext())
                        .trackRecoveryPassword(
                            ideOptionAuth.toString(),
                            RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_17
                        )
                }
                getActivity()?.finish()
            })
            if (getContext() != null) {
                // RP_TAG_16 marks that the recovery screen was shown, and the click logs RP_TAG_17
                // later.
                RecoveryPasswordTrackerImp(requireContext())
                    .trackRecoveryPassword(ideOptionAuth.toString(), RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_16)
            }
        } else if (isGeneric) {
            val btnSecContinue: TextView = view.findViewById(ViewIds.btnSecContinue)
            btnSecContinue.visibility = View.GONE
            val tvTitleHeadBlockApp: TextView = view.findViewById(ViewIds.tvTitleHeadBlockApp)
            tvTitleHeadBlockApp.visibility = View.VISIBLE
            // These three texts come from createGeneric's arguments and are copied verbatim, with
            // no formatting.
            tvTitleHeadBlockApp.text = textTitle
            val tvTitleBlockApp: TextView = view.findViewById(ViewIds.tvTitleBlockApp)
            tvTitleBlockApp.text = textSubtitle
            val btnContinue: Button = view.findViewById(ViewIds.btnContinue)
            btnContinue.text = descBtn
            btnContinue.setOnClickListener(View.OnClickListener {
                if (onClickListenerBtnNext != null) {
                    onClickListenerBtnNext.onNextClicked()
                }
            })
        } else {
            val tvTitleHeadBlockApp: TextView = view.findViewById(ViewIds.tvTitleHeadBlockApp)
            tvTitleHeadBlockApp.visibility = View.GONE
            val btnContinue: Button = view.findViewById(ViewIds.btnContinue)
            btnContinue.text = getString(R.string.btn_login_blockapp_next)
            val btnSecContinue: TextView = view.findViewById(ViewIds.btnSecContinue)
            btnSecContinue.text = getString(R.string.btn_login_bloackapp_second)
            // INVISIBLE keeps the secondary button's layout space, unlike GONE in the other modes,
            // and its click handler is still attached.
            btnSecContinue.visibility = View.INVISIBLE
            btnContinue.setOnClickListener(View.OnClickListener {
                LoginEventTracker(getContext()).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_9)
                val intent = Intent(getActivity(), UnlockUserActivity::class.java)
                val arguments: Bundle = getArguments()!!
                intent.putExtra("userAlias", arguments.getString("userAlias"))
                // Request code 44 is the value onActivityResult matches to pop this screen after a
                // successful unlock.
                startActivityForResult(intent, 44)
            })
            btnSecContinue.setOnClickListener(View.OnClickListener {
                LoginEventTracker(getContext())
                    .trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_10)
            })
            val arguments: Bundle = getArguments()!!
            val username: String? = arguments.getString("username")
            // A missing or whitespace-only username defers the greeting to the LogIn observable;
            // otherwise the name is title-cased with space as the delimiter, so "aBC dEF" becomes
            // "Abc Def".
            if (username == null || username.isBlank()) {
                LogInGatewayImpl().observeLogIn().subscribe(createBlockedAppObserver())
            } else {
                val tvTitleBlockApp: TextView = view.findViewById(ViewIds.tvTitleBlockApp)
                tvTitleBlockApp.text = TextFormatter.formatText(
                    getString(
                        R.string.login_message_blocked_app,
                        WordUtils.capitalizeFully(getArguments()!!.getString("username"), ' ')
                    )
                )
            }
        }
    }

    /**
     * onNext reads the title through requireView(), so it must arrive while the view exists and on
     * the main thread that Android views need; a null LogIn falls back to "Estimado usuario", and
     * errors or completion leave the title unchanged.
     */
    private fun createBlockedAppObserver(): Subscriber<LogIn?> {
        return object : Subscriber<LogIn?>() {
            override fun onError(e: Throwable) {}
            override fun onNext(logIn: LogIn?) {
                val tvTitleBlockApp: TextView =
                    requireView().findViewById(ViewIds.tvTitleBlockApp)
                tvTitleBlockApp.text = TextFormatter.formatText(
                    getString(
                        R.string.login_message_blocked_app, if (logIn != null) logIn.nombre else "Estimado usuario"
                    )
                )
            }

            override fun onCompleted() {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = BlockedAppFragment::class.java.getCanonicalName()

        /**
         * Returns TAG, the canonical class name.
         */
        val logTag: String
            get() = TAG

        /**
         * No "isGeneric" key is stored here, so the recovery flag alone decides between the
         * recovery and unlock modes.
         */
        fun createForUser(
            nameUser: String, aliasUser: String,
            isRecoveryPassword: Boolean, ideOptionAuth: Int
        ): BlockedAppFragment {
            val blockedAppFragment = BlockedAppFragment()
            val bundle = Bundle()
            bundle.putString("username", nameUser)
            bundle.putString("userAlias", aliasUser)
            bundle.putBoolean("is_recovery_password", isRecoveryPassword)
            bundle.putInt("ide_option_auth", ideOptionAuth)
            blockedAppFragment.setArguments(bundle)
            return blockedAppFragment
        }

        fun createGeneric(
            textTitle: String,
            textSubtitle: String,
            descBtn: String
        ): BlockedAppFragment {
            val blockedAppFragment = BlockedAppFragment()
            val bundle = Bundle()
            bundle.putString("textTitle", textTitle)
            bundle.putString("textSubtitle", textSubtitle)
            bundle.putString("descBtn", descBtn)
            // No "is_recovery_password" key is stored here, so it reads as false and the generic
            // branch is the one that runs.
            bundle.putBoolean("isGeneric", true)
            blockedAppFragment.setArguments(bundle)
            return blockedAppFragment
        }
    }
}
