/*
 * Shows the signed-in user's profile (name, phone, email, address, client ID) and links to the
 * email update, security, cards-and-accounts and account selection screens. ProfileUserPresenter
 * fills the screen through the AccountListView callbacks, and each callback writes to views
 * through requireView(), so they only work once the view exists. The arguments bundle (EMAIL,
 * IS_VALID, LOAD_EMAILS) is shared state: onViewCreated and the click handlers read it, and
 * showAccountStatus replaces it. The accounts list and the axisAccEnabled flag hold presenter
 * results until a click or onResume uses them.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textview.MaterialTextView

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithBackStackFromFragment
import mx.com.dradatro.bancadigital.common.util.setVisibleOrGone
import mx.com.dradatro.bancadigital.configuration.data.adapter.BlurredShape
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.ISelectAxisAccTracker
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.SelectAxisAccTracker
import mx.com.dradatro.bancadigital.profile.profileuser.presenter.ProfileUserPresenter
import mx.com.dradatro.bancadigital.profile.profileuser.view.AccountListView
import mx.com.dradatro.bancadigital.profile.security.SecurityActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bancadigital.settings.analitics.SettingsEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.SettingsTracker
import mx.com.dradatro.bancadigital.settings.presentation.view.CardsAndAccountsLinkingFragment
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the presenter's view and as the click listener for the account selection option only;
 * the other views get their own lambdas.
 */
class ProfileUserFragment : TiFragment<ProfileUserPresenter, AccountListView>(), AccountListView, View.OnClickListener {

    /**
     * Loading dialog shown by showMessage(1); a new one replaces the old each time.
     */
    private var dialog: LoadingDialogFragment? = null
    /**
     * Stays false until setProgressVisible runs, so the account selection option starts hidden and
     * onResume keeps it hidden until then.
     */
    private var axisAccEnabled: Boolean = false
    /**
     * First name from showAccountDetails, readable from outside; it is empty until that callback
     * runs and is passed to the email update screen as NAME_USER.
     */
    var userName: String = ""
        private set
    /**
     * Email received in showAccountDetails, forwarded as CURRENT_EMAIL; empty if the user taps
     * before that callback.
     */
    private var currentEmail = ""
    /**
     * Replaced as a whole by showAccounts; an empty list is passed on if the option is tapped
     * before that.
     */
    private var accounts = ArrayList<AccountProduct>()

    /**
     * Routes taps to onClick, which checks the view id.
     */
    private fun initAxisAccOption() {
        requireView().findViewById<MaterialTextView>(ViewIds.tv_perfil_opt_select_axis_acc).setOnClickListener(this)
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.ic_info).visibility = View.INVISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info).setOnClickListener {
            Toast.makeText(activity, "Próximamente", Toast.LENGTH_LONG).show()
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = getString(R.string.profile)
        // Back closes the whole activity rather than popping this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
    }

    override fun providePresenter(): ProfileUserPresenter {
        return ProfileUserPresenter(requireContext(), this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_profile_user, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the last computed visibility whenever the screen returns to the foreground.
        updateAxisAccVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.medium_green, 0)
        SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG5)
        val shape = ContextCompat.getDrawable(requireContext(), R.drawable.circle_account_background)
        val graShape = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(ContextCompat.getColor(requireContext(), R.color.dark_transparent), ContextCompat.getColor(requireContext(), R.color.dark_transparent))
        )
        BlurredShape(context, shape, graShape, 4f)
        setupToolbar()
        initAxisAccOption()
        requireView().findViewById<TextView>(ViewIds.tv_change_email).setOnClickListener {
            // EMAIL and IS_VALID are read from the current arguments, which showAccountStatus may
            // already have replaced with fetched values.
            var bundle = Bundle()
            bundle.putString("EMAIL", requireArguments().getString("EMAIL"))
            bundle.putString("CURRENT_EMAIL", currentEmail)
            bundle.putBoolean("IS_VALID", requireArguments().getBoolean("IS_VALID", false))
            bundle.putString("NAME_USER", userName)

            var fragment = UpdateEmailFragment.newInstance()
            fragment.arguments = bundle
            SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG6)
            // Replace plus back stack, so Back returns to this profile screen.
            requireFragmentManager().beginTransaction().replace(R.id.root_layout, fragment, UpdateEmailFragment.getTag()).addToBackStack(UpdateEmailFragment.getTag()).commit()
        }
        requireView().findViewById<TextView>(ViewIds.tv_security).setOnClickListener {
            Utils.runDelayed(requireContext()) {
                // The block runs later, and the fragment may be detached by then; without this
                // guard requireContext() and requireActivity() would throw.
                if (!isAdded) return@runDelayed
                SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG7)
                // Started from the activity, so the result for request code 2 goes to the
                // activity, not this fragment.
                requireActivity().startActivityForResult(Intent(context, SecurityActivity::class.java), 2)
            }
        }
        requireView().findViewById<TextView>(ViewIds.tv_cards_and_accounts).setOnClickListener {
            SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG8)
            requireFragmentManager().beginTransaction().replace(R.id.root_layout,  CardsAndAccountsLinkingFragment.newInstance())
                .addToBackStack("CardsAndAccountsLinkingFragment").commit()
        }
        if (requireArguments().getBoolean("LOAD_EMAILS", false))
            getPresenter()!!.loadEmailAddresses()
        else
            if (org.apache.commons.lang3.StringUtils.isEmpty(requireArguments().getString("EMAIL")) || !requireArguments().getBoolean("IS_VALID"))
                SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.cl_flashbar_invalide_email), context)
                    .run { requireView().findViewById<TextView>(ViewIds.tv_flashbar_invalide_email_message).text = getString(R.string.profile_user_notification_subtitle, requireArguments().getString("EMAIL")) }
            else
                requireView().findViewById<TextView>(ViewIds.tv_email).text = requireArguments().getString("EMAIL")!!.lowercase(Locale.getDefault())

        // The EMAIL argument is read at tap time, so it picks up a bundle replaced by
        // showAccountStatus.
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_invalide_email_action).setOnClickListener { getPresenter().updateEmail(requireArguments().getString("EMAIL")) }
    }

    /**
     * Only decides whether the account selection option shows. Both the callback flag and the
     * "androidShowAxisAcc" preference (default false) must be true, e.g. containsAccounts = true
     * with the preference unset leaves it hidden.
     */
    override fun setProgressVisible(containsAccounts: Boolean) {
        val isRemoteFlagEnabledSelectAxisAcc = getDefaultPreferences().getBoolean("androidShowAxisAcc", false)
            .also { println("isRemoteFlagEnabledSelectAxisAcc::$it") }
            .also { println("isContainsAccounts::$containsAccounts") }
        axisAccEnabled = containsAccounts && isRemoteFlagEnabledSelectAxisAcc
        updateAxisAccVisibility()
    }

    override fun showAccountDetails(name: String, lastName: String, numPhone: String, email: String, cu: String, address: String) {
        userName = name
        // Initials come from the full name, e.g. name "Ana" and lastName "Ruiz" give the initials
        // of "Ana Ruiz".
        requireView().findViewById<TextView>(ViewIds.image_item_contact).text = TextFormatter.getInitials("$name $lastName")
        requireView().findViewById<TextView>(ViewIds.tv_name_user).text = "$name $lastName"
        if (TextUtils.isEmpty(numPhone))
            requireView().findViewById<TextView>(ViewIds.tv_phone).text = ""
        else requireView().findViewById<TextView>(ViewIds.tv_phone).text = Utils.formatPhone(numPhone).replace("(", "").replace(")", "")

        // When IS_VALID is true, the email shown in onViewCreated stays in place and is not
        // overwritten here.
        if (!requireArguments().getBoolean("IS_VALID"))
            requireView().findViewById<TextView>(ViewIds.tv_email).text = email

        currentEmail = email
        var sPref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // Address and client ID come from default shared preferences, not from the parameters. An
        // empty or missing key hides both the title and the value.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(sPref.getString("domicilioUsr", "")))
            requireView().findViewById<TextView>(ViewIds.tv_address).text = sPref.getString("domicilioUsr", "")
        else {
            requireView().findViewById<TextView>(ViewIds.address_title).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_address).visibility = View.GONE
        }
        if (!org.apache.commons.lang3.StringUtils.isEmpty(sPref.getString("clienteUnicoBD", "")))
            // Dashes become spaces, e.g. "12-34" is shown as "12 34".
            requireView().findViewById<TextView>(ViewIds.tv_cu).text = sPref.getString("clienteUnicoBD", "")!!.replace("-", " ")
        else {
            requireView().findViewById<TextView>(ViewIds.unique_client_title).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_cu).visibility = View.GONE
        }
    }

    override fun showTitle(userName: String) {
        // Both views are made visible first, so a later non-empty name shows again after an empty
        // one hid them.
        requireView().findViewById<TextView>(ViewIds.user_name_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_user_name).visibility = View.VISIBLE
        if (userName.isNotEmpty())
            requireView().findViewById<TextView>(ViewIds.tv_user_name).text = userName
        else {
            requireView().findViewById<TextView>(ViewIds.user_name_title).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_user_name).visibility = View.GONE
        }
    }

    override fun showMessage(code: Int) {
        // Code 0 dismisses any dialog. Code 1 dismisses the current one before showing a new one,
        // so at most one is tracked. Other codes are ignored.
        when (code) {
            0 -> dialog?.run { dismiss() }
            1 -> {
                dialog?.dismiss()
                dialog = LoadingDialogFragment()
                dialog?.show(requireFragmentManager(), null)
            }
        }
    }

    override fun showAccountStatus(emailAddress: String, isValid: Boolean) {
        val bundleEmail = Bundle()
        bundleEmail.putBoolean("LOAD_EMAILS",false)
        bundleEmail.putString("EMAIL",emailAddress)
        bundleEmail.putBoolean("IS_VALID",isValid)
        // The new bundle has LOAD_EMAILS false, so a recreated view takes the display branch
        // instead of fetching again. Later reads of EMAIL and IS_VALID see the fetched values.
        arguments= bundleEmail
        // Same choice as in onViewCreated, but the valid email is shown without lowercasing.
        if (org.apache.commons.lang3.StringUtils.isEmpty(emailAddress) || !isValid) {
            SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.cl_flashbar_invalide_email),context).run {
                requireView().findViewById<TextView>(ViewIds.tv_flashbar_invalide_email_message).text =  getString(R.string.profile_user_notification_subtitle, emailAddress )
            }
        } else
            requireView().findViewById<TextView>(ViewIds.tv_email).text = emailAddress
    }

    override fun showAccounts(newAccounts: ArrayList<AccountProduct>) {
        this.accounts = newAccounts
    }

    private fun updateAxisAccVisibility() {
        val selectAccContainer = requireView().findViewById<ConstraintLayout>(ViewIds.cl_opt_select_axis_acc)
        // Called from onResume and after setProgressVisible, so the option tracks axisAccEnabled
        // in both cases.
        selectAccContainer.setVisibleOrGone(axisAccEnabled)
    }

    override fun onClick(v: View?) {
        // Only the account selection option is registered with this listener; the id check
        // confirms the source.
        if (v!!.id == (requireView().findViewById<MaterialTextView>(ViewIds.tv_perfil_opt_select_axis_acc)).id) {
            SelectAxisAccTracker(requireActivity())
                .trackStep(ISelectAxisAccTracker.SelectAxisAccEvent.SELECT_AXIS_ACC_TAG_1)
            println("las cuentas a enviar son ${accounts.joinToString()}}")
            // Adds the selection screen over this one in root_layout and passes the list last set
            // by showAccounts.
            requireActivity().addFragmentWithBackStackFromFragment(SelectAxisAccFragment.Companion.newInstance(accounts = accounts), R.id.root_layout, addToBackStack = true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Canonical class name, exposed through getFragmentTag for fragment transactions.
         */
        private val TAG: String = ProfileUserFragment::class.java.canonicalName
        fun newInstance(): ProfileUserFragment = ProfileUserFragment()
        fun getFragmentTag(): String = TAG
    }
}
