/*
 * Shows the confirmation step for sending money to a phone contact. It reads the selected bank and
 * contact from the fragment arguments, fills the recipient header, and collects an optional alias
 * and email before handing the result to the host activity through
 * SendPhoneListener.onSendRequested. The same checks run from three entry points: the continue
 * button, the email field's keyboard action, and the alias field's keyboard action through
 * submitSend. Each one branches on the switch state, the bank code and isEmailNotRequired.
 * isEmailNotRequired is read from one of two activities when the view is created, and
 * isSpeiInfoShown is raised by showSpeiInfo and passed along with every request, while
 * PhoneSearchPresenter drives the loading dialog, alert dialogs and back-stack pops through the
 * SendPhoneView2 callbacks.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter4.PhoneSearchPresenter
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils as KeyboardHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.SendMoneyActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView2
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bancadigital.utils.widget.FlashInfoAppSnackbar

/**
 * Serves as its own view for the ThirtyInch presenter, which calls updateLoading, popBackStackTo,
 * showMessage, showTitle and showMessageRes. In this class the send itself does not go through the
 * presenter; it goes to the host activity through listener.
 */
class NewPhoneAllReadyFragment : TiFragment<PhoneSearchPresenter, SendPhoneView2>(), SendPhoneView2 {
    /**
     * Set in onAttach by casting the host activity. It stays null when that cast fails, and every
     * send path checks it first, so with no listener the buttons and keyboard actions send
     * nothing.
     */
    private var listener: SendPhoneListener? = null
    /**
     * At most one loading dialog is tracked. updateLoading dismisses the previous one before
     * creating and showing a new one, so repeated step 1 calls do not stack dialogs.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Only showSpeiInfo sets this, and only for banks other than "127". It is forwarded as the
     * last argument of every onSendRequested call, and nothing in this class sets it back to
     * false.
     */
    var isSpeiInfoShown: Boolean = false
        private set
    /**
     * Read in onViewCreated from NewSendMoneyActivity or SendMoneyActivity, depending on
     * IS_FROM_NEW_PAYMENT_FLOW. When true, the continue button is hidden behind the not-found
     * snackbar, and for bank "127" it switches the alias from mandatory to optional. The cancel
     * handler clears it after popping.
     */
    var isEmailNotRequired: Boolean = false
    /**
     * Created by initSnackbar before anything else in onViewCreated. It is set to null when the
     * user closes it, so a later showNotFoundMessage skips the snackbar but still hides the
     * button.
     */
    private var snackbar: FlashInfoAppSnackbar? = null

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_send_money_new_all_ready, viewGroup, false)
    }

    /**
     * Both BANK_SELECT and CONTACT_SELECT must be in the arguments. bank and contactDestination
     * are dereferenced with !! during setup, so a missing parcelable throws before any handler is
     * installed. Every click and keyboard handler installed here reads its views again through
     * requireView() at the moment it runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before showNotFoundMessage at the end of this method, because that method only
        // shows the snackbar when this field is non-null.
        initSnackbar()
        // Logs the screen-shown analytics event once per view creation. A fresh tracker is built
        // for each event, here and in the switch and button handlers.
        val sendPhoneAnalyticsTracker = SendPhoneAnalyticsTracker(requireContext())
        sendPhoneAnalyticsTracker.trackSendPhoneEvent(
            SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_8,
            ""
        )
        // Back arrow: a favorite flow finishes the whole activity, and any other flow pops only
        // the top back-stack entry. The snackbar is dismissed in every case so it does not remain
        // over the previous screen.
        requireView().findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            if (requireArguments().getBoolean("IS_FAVORITE", false)) {
                requireActivity().finish()
            } else if (arguments?.getBoolean("FLOW_SEND_ACCOUNTS", false)!!) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
            snackbar?.dismiss()
        }
        val mActivity = requireActivity()
        Utils.setStatusBarColor(
            mActivity,
            R.color.sds_color_secondary_statusbar2,
            0
        )
        // getParcelable returns null for a missing key. The value is first forced non-null with !!
        // at the bank-code check below.
        val bank = requireArguments().getParcelable<CatalogoBancos>("BANK_SELECT")
        val contactDestination =
            requireArguments().getParcelable<ClsItemsDestination>("CONTACT_SELECT")
        requireArguments().getBoolean("CLIENT_NOT_FOUND", false)
        // A custom title replaces the layout text only when the argument is both non-null and
        // non-empty. An empty string keeps the default title from the layout.
        val toolbarTitle = requireArguments().getString("TOOLBAR_TITLE");
        if(toolbarTitle != null && toolbarTitle.isNotEmpty()){
            val title = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
            title.text = requireArguments().getString("TOOLBAR_TITLE")
        }
        // In the new payment flow the flag comes from NewSendMoneyActivity and the email block is
        // set to GONE, which also removes its space. The older flow asks SendMoneyActivity and
        // leaves the email block visible.
        if (requireArguments().getBoolean("IS_FROM_NEW_PAYMENT_FLOW")) {
            this.isEmailNotRequired = NewSendMoneyActivity.isEmailNotRequired()
            requireView().findViewById<LinearLayout>(ViewIds.ll_data_email).visibility =
                View.GONE
        } else {
            this.isEmailNotRequired = SendMoneyActivity.isEmailNotRequired()
        }
        // Favorites hide the switch block and the email block with INVISIBLE rather than GONE, so
        // the layout keeps their space and the content below does not move up.
        if (requireArguments().getBoolean("IS_FAVORITE", false)) {
            requireView().findViewById<LinearLayout>(ViewIds.ll_finger).visibility =
                View.INVISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_data_email).visibility =
                View.INVISIBLE
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_group).text =
            java.lang.String.format("Persona que recibe:")
        // Cancel: the accounts flow finishes the activity. Otherwise, when the email is not
        // required, the stack is popped back through the BankDetailFragment.TAG entry; flag 1
        // equals FragmentManager.POP_BACK_STACK_INCLUSIVE, so that entry is removed too. In all
        // remaining cases only the top entry is popped.
        requireView().findViewById<TextView>(ViewIds.tv_cancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (arguments?.getBoolean("FLOW_SEND_ACCOUNTS", false)!!) {
                        activity?.finish()
                    } else {
                        if (isEmailNotRequired) {
                            requireActivity().supportFragmentManager.popBackStack(
                                BankDetailFragment.TAG, 1
                            )
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                    // Cleared after the pop so that no later read of the public field on this
                    // instance still sees the not-required state.
                    isEmailNotRequired = false
                }
            })
        requireView().findViewById<TextView>(ViewIds.tv_help_alias).text =
            java.lang.String.format("El nombre con el que se identificará el celular")
        // Bank "127" keeps the avatar image empty and shows only initials. With the email optional
        // it shows the contact title and an "Opcional" alias hint; with the email required it
        // shows subtitleTwo as the name. Every other bank gets a built lavender initials avatar,
        // an optional alias hint and the SPEI notice from showSpeiInfo.
        if (bank!!.bankCode == "127") {
            if (this.isEmailNotRequired) {
                requireView().findViewById<EditText>(ViewIds.edt_alias).hint = "Opcional"
                // contactDestination is forced non-null here. A missing CONTACT_SELECT argument
                // throws on whichever branch runs first.
                requireView().findViewById<TextView>(ViewIds.tv_title_item).text = contactDestination!!.title
                requireView().findViewById<ImageView>(ViewIds.iv_avatar).setImageDrawable(null)
                requireView().findViewById<TextView>(ViewIds.tv_avatar_initials)
                    .setText(TextFormatter.getInitials(contactDestination.title))
            } else {
                requireView().findViewById<TextView>(ViewIds.tv_title_item).text =
                    contactDestination!!.subtitleTwo
                requireView().findViewById<ImageView>(ViewIds.iv_avatar).setImageDrawable(null)
                requireView().findViewById<TextView>(ViewIds.tv_avatar_initials)
                    .setText(
                        TextFormatter.getInitials(
                            contactDestination.title
                        )
                    )
            }
        } else {
            requireView().findViewById<EditText>(ViewIds.edt_alias).hint = "Opcional"
            requireView().findViewById<TextView>(ViewIds.tv_title_item).text = contactDestination!!.title
            // The avatar is drawn from the title's initials on a lavender background resolved
            // through the current theme's context.
            val avatarDrawable = AvatarDrawable.builder().build(
                TextFormatter.getInitials(contactDestination.title),
                ContextCompat.getColor(requireContext(), R.color.lavender)
            )
            requireView().findViewById<ImageView>(ViewIds.iv_avatar)
                .setImageDrawable(avatarDrawable)
            showSpeiInfo()
        }
        // The phone line is the contact id turned into a string and passed through
        // Utils.formatPhone. The bank line shows the catalogue's shortName.
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_one_desc).text = bank.shortName
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_two_desc).text =
            Utils.formatPhone(contactDestination.id.toString())

        // The switch state picks the send path in all three handlers. When on, the alias row is
        // VISIBLE and alias and email are validated before sending with emailValue true. When off,
        // the row turns INVISIBLE and sends go out with an empty email and emailValue false. Each
        // toggle also logs analytics tag 9 or 10.
        requireView().findViewById<Switch>(ViewIds.switch_finger)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton?,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        val sendPhoneAnalyticsTracker = SendPhoneAnalyticsTracker(requireContext())
                        sendPhoneAnalyticsTracker.trackSendPhoneEvent(
                            SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_9,
                            ""
                        )
                        requireView().findViewById<LinearLayout>(ViewIds.ll_data_alias)
                            .setVisibility(View.VISIBLE)
                    } else {
                        val sendPhoneAnalyticsTracker = SendPhoneAnalyticsTracker(requireContext())
                        sendPhoneAnalyticsTracker.trackSendPhoneEvent(
                            SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_10,
                            ""
                        )
                        requireView().findViewById<LinearLayout>(ViewIds.ll_data_alias)
                            .setVisibility(View.INVISIBLE)
                    }
                }
            })

        // Both branches install the same listener, so favorite and non-favorite alias fields
        // behave alike. The label "Aceptar" is attached to the same action id used on the email
        // field.
        if (requireArguments().getBoolean("IS_FAVORITE", false)) {
            requireView().findViewById<EditText>(ViewIds.edt_alias).setImeActionLabel("Aceptar", 5)
            requireView().findViewById<EditText>(ViewIds.edt_alias)
                .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                        // Runs the shared validation for any editor action id. Returning false
                        // lets the framework continue its own handling of the action, such as
                        // moving focus.
                        submitSend(bank, contactDestination)
                        return false;
                    }
                })
        } else {
            requireView().findViewById<EditText>(ViewIds.edt_alias).setImeActionLabel("Aceptar", 5)
            requireView().findViewById<EditText>(ViewIds.edt_alias)
                .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                        submitSend(bank, contactDestination)
                        return false;
                    }
                })
        }
        // This handler repeats submitSend's checks inline instead of calling it. Any change to the
        // validation has to be made here, in the continue button and in submitSend alike.
        requireView().findViewById<EditText>(ViewIds.edt_email)
            .setImeActionLabel("Aceptar", 5)
        requireView().findViewById<EditText>(ViewIds.edt_email)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (listener != null) {
                        if (requireView().findViewById<Switch>(ViewIds.switch_finger)
                                .isChecked
                        ) {
                            // For bank "127" with the email required, the alias is mandatory and
                            // is sent as typed. Any other combination falls through to the title
                            // fallback in the else branch.
                            if (bank.bankCode == "127" && !isEmailNotRequired) {
                                // An empty alias stops the send: focus moves to the alias field,
                                // til_alias shows nickname_null, and ll_alias takes the error
                                // background.
                                if (isAliasEmpty) {
                                    requireView().findViewById<EditText>(ViewIds.edt_alias)
                                        .requestFocus()
                                    requireView().findViewById<TextInputLayout>(ViewIds.til_alias)
                                        .setError(getString(R.string.nickname_null))
                                    requireView().findViewById<LinearLayout>(ViewIds.ll_alias).setBackground(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                        )
                                    )
                                } else {
                                    // The email is optional. Empty text sends "" immediately,
                                    // while any typed text must pass isEmailValid before the
                                    // keyboard is hidden and the request goes out.
                                    if (TextUtils.isEmpty(
                                            requireView().findViewById<EditText>(
                                                ViewIds.edt_email
                                            ).text.toString()
                                        )
                                    ) {
                                        KeyboardHelper.hideKeyboard(
                                            requireActivity(),
                                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                        )
                                        listener!!.onSendRequested(
                                            requireView().findViewById<EditText>(
                                                ViewIds.edt_alias
                                            ).text.toString(), "", true,
                                            isSpeiInfoShown
                                        )
                                    } else {
                                        if (isEmailValid(
                                                requireView().findViewById<EditText>(ViewIds.edt_email).text.toString()
                                            )
                                        ) {
                                            KeyboardHelper.hideKeyboard(
                                                requireActivity(),
                                                requireView().findViewById<EditText>(ViewIds.edt_email)
                                            )
                                            listener!!.onSendRequested(
                                                requireView().findViewById<EditText>(
                                                    ViewIds.edt_alias
                                                ).text.toString(),
                                                requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                                                true,
                                                isSpeiInfoShown
                                            )
                                        } else {
                                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                                .requestFocus()
                                            requireView().findViewById<TextInputLayout>(ViewIds.til_email)
                                                .setError(getString(R.string.error_email))
                                            requireView().findViewById<LinearLayout>(ViewIds.ll_email)
                                                .setBackground(
                                                    ContextCompat.getDrawable(
                                                        requireContext(),
                                                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                                    )
                                                )
                                        }
                                    }
                                }
                            } else {
                                // The alias overrides the contact title. With an empty alias and
                                // the title "Casa", "Casa" is sent; with the alias "Oficina",
                                // "Oficina" is sent. An empty alias with a null title throws at
                                // !!.
                                val title =
                                    if (TextUtils.isEmpty(
                                            requireView().findViewById<EditText>(ViewIds.edt_alias).text.toString()
                                        )
                                    ) contactDestination.title!! else requireView().findViewById<EditText>(
                                        ViewIds.edt_alias
                                    ).text.toString()
                                if (TextUtils.isEmpty(
                                        requireView().findViewById<EditText>(
                                            ViewIds.edt_email
                                        ).text.toString()
                                    )
                                ) {
                                    KeyboardHelper.hideKeyboard(
                                        requireActivity(),
                                        requireView().findViewById<EditText>(ViewIds.edt_email)
                                    )
                                    listener!!.onSendRequested(
                                        title,
                                        "",
                                        true,
                                        isSpeiInfoShown
                                    )
                                } else {
                                    if (isEmailValid(
                                            requireView().findViewById<EditText>(ViewIds.edt_email).text.toString()
                                        )
                                    ) {
                                        KeyboardHelper.hideKeyboard(
                                            requireActivity(),
                                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                        )
                                        listener!!.onSendRequested(
                                            title,
                                            requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                                            true,
                                            isSpeiInfoShown
                                        )
                                    } else {
                                        requireView().findViewById<EditText>(ViewIds.edt_email)
                                            .requestFocus()
                                        requireView().findViewById<TextInputLayout>(ViewIds.til_email)
                                            .setError(getString(R.string.error_email))
                                        requireView().findViewById<LinearLayout>(ViewIds.ll_email)
                                            .setBackground(
                                                ContextCompat.getDrawable(
                                                    requireContext(),
                                                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                                )
                                            )
                                    }
                                }
                            }
                        } else {
                            // With the switch off, nothing typed is used. Bank "127" sends the
                            // contact's subtitleTwo and other banks send its title, always with an
                            // empty email and emailValue false.
                            if (bank.bankCode == "127") {
                                listener!!.onSendRequested(
                                    contactDestination.subtitleTwo!!,
                                    "",
                                    false, isSpeiInfoShown
                                )
                            } else {
                                listener!!.onSendRequested(
                                    contactDestination.title!!,
                                    "",
                                    false, isSpeiInfoShown
                                )
                            }
                        }
                    }
                    // false is returned on every path, including validation failures, so the
                    // framework still processes the action after the errors are shown.
                    return false;
                }
            })
        // The continue button logs analytics tag 11 on every tap, before the listener check. It
        // then runs the same decision tree as the email keyboard action.
        requireView().findViewById<Button>(ViewIds.btn_continue)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val sendPhoneAnalyticsTracker = SendPhoneAnalyticsTracker(requireContext())
                    sendPhoneAnalyticsTracker.trackSendPhoneEvent(
                        SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_11,
                        ""
                    )
                    if (listener != null) {
                        if (requireView().findViewById<Switch>(ViewIds.switch_finger)
                                .isChecked
                        ) {
                            // Same rule as in the email handler: only bank "127" with the email
                            // required makes the alias mandatory.
                            if (bank.bankCode == "127" && !isEmailNotRequired) {
                                if (isAliasEmpty) {
                                    requireView().findViewById<EditText>(ViewIds.edt_alias)
                                        .requestFocus()
                                    requireView().findViewById<TextInputLayout>(ViewIds.til_alias)
                                        .setError(getString(R.string.nickname_null))
                                    requireView().findViewById<LinearLayout>(ViewIds.ll_alias).setBackground(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                        )
                                    )
                                } else {
                                    if (TextUtils.isEmpty(
                                            requireView().findViewById<EditText>(
                                                ViewIds.edt_email
                                            ).text.toString()
                                        )
                                    ) {
                                        KeyboardHelper.hideKeyboard(
                                            requireActivity(),
                                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                        )
                                        listener!!.onSendRequested(
                                            requireView().findViewById<EditText>(
                                                ViewIds.edt_alias
                                            ).text.toString(), "", true,
                                            isSpeiInfoShown
                                        )
                                    } else {
                                        // An invalid email focuses the email field, sets
                                        // error_email on til_email, and paints ll_email with the
                                        // themed error background. Nothing is sent.
                                        if (isEmailValid(
                                                requireView().findViewById<EditText>(ViewIds.edt_email).text.toString()
                                            )
                                        ) {
                                            KeyboardHelper.hideKeyboard(
                                                requireActivity(),
                                                requireView().findViewById<EditText>(ViewIds.edt_email)
                                            )
                                            listener!!.onSendRequested(
                                                requireView().findViewById<EditText>(
                                                    ViewIds.edt_alias
                                                ).text.toString(),
                                                requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                                                true,
                                                isSpeiInfoShown
                                            )
                                        } else {
                                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                                .requestFocus()
                                            requireView().findViewById<TextInputLayout>(ViewIds.til_email)
                                                .setError(getString(R.string.error_email))
                                            requireView().findViewById<LinearLayout>(ViewIds.ll_email)
                                                .setBackground(
                                                    ContextCompat.getDrawable(
                                                        requireContext(),
                                                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                                    )
                                                )
                                        }
                                    }
                                }
                            } else {
                                // An empty alias falls back to the contact title, so a blank alias
                                // never reaches the listener on this path.
                                val title =
                                    if (TextUtils.isEmpty(
                                            requireView().findViewById<EditText>(ViewIds.edt_alias).text.toString()
                                        )
                                    ) contactDestination.title!! else requireView().findViewById<EditText>(
                                        ViewIds.edt_alias
                                    ).text.toString()
                                if (TextUtils.isEmpty(
                                        requireView().findViewById<EditText>(
                                            ViewIds.edt_email
                                        ).text.toString()
                                    )
                                ) {
                                    KeyboardHelper.hideKeyboard(
                                        requireActivity(),
                                        requireView().findViewById<EditText>(ViewIds.edt_email)
                                    )
                                    listener!!.onSendRequested(
                                        title,
                                        "",
                                        true,
                                        isSpeiInfoShown
                                    )
                                } else {
                                    if (isEmailValid(
                                            requireView().findViewById<EditText>(ViewIds.edt_email).text.toString()
                                        )
                                    ) {
                                        KeyboardHelper.hideKeyboard(
                                            requireActivity(),
                                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                        )
                                        listener!!.onSendRequested(
                                            title,
                                            requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                                            true,
                                            isSpeiInfoShown
                                        )
                                    } else {
                                        requireView().findViewById<EditText>(ViewIds.edt_email)
                                            .requestFocus()
                                        requireView().findViewById<TextInputLayout>(ViewIds.til_email)
                                            .setError(getString(R.string.error_email))
                                        requireView().findViewById<LinearLayout>(ViewIds.ll_email)
                                            .setBackground(
                                                ContextCompat.getDrawable(
                                                    requireContext(),
                                                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                                )
                                            )
                                    }
                                }
                            }
                        } else {
                            // With the switch off, the name sent depends only on the bank code:
                            // subtitleTwo for "127", title otherwise.
                            if (bank.bankCode == "127") {
                                listener!!.onSendRequested(
                                    contactDestination.subtitleTwo!!,
                                    "",
                                    false, isSpeiInfoShown
                                )
                            } else {
                                listener!!.onSendRequested(
                                    contactDestination.title!!,
                                    "",
                                    false, isSpeiInfoShown
                                )
                            }
                        }
                    }
                }
            })
        // Runs after all handlers are set. When the email is not required, the continue button
        // starts hidden and the not-found snackbar appears; closing the snackbar makes the button
        // visible again.
        if (isEmailNotRequired) {
            requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
            showNotFoundMessage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Step 0 only dismisses. Step 1 replaces any current dialog with a new LoadingDialogFragment
     * shown without a tag. Any other value is ignored.
     */
    override fun updateLoading(step: Int) {
        when (step) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireActivity().supportFragmentManager, null)
            }
        }
    }

    /**
     * The inclusive flag also removes the entry named by tag, not just the entries above it.
     */
    override fun popBackStackTo(tag: String) {
        requireActivity().supportFragmentManager
            .popBackStack(
                tag,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
    }

    /**
     * Shows an alert with an empty title and a single accept button. The dialog's remaining button
     * and callback arguments are passed as null or empty.
     */
    override fun showMessage(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    /**
     * Shows the text in the same one-button alert that showMessage uses.
     */
    override fun showTitle(text: String) = showMessage(text)

    override fun showMessageRes(res: Int) = updateLoading(res)

    // Validates alias and email, then hands the send request to the host activity
    private fun submitSend(bank: CatalogoBancos, contactDestination: ClsItemsDestination) {
        // Does nothing without a host listener. With the switch on, the send depends on the bank
        // code and isEmailNotRequired; with it off, a fixed contact field is sent without email.
        if (listener != null) {
            if (requireView().findViewById<Switch>(ViewIds.switch_finger)
                    .isChecked
            ) {
                // Only bank "127" with the email required demands an alias. Every other bank, and
                // "127" with an optional email, uses the title fallback below.
                if (bank.bankCode == "127" && !isEmailNotRequired) {
                    // An empty alias marks the alias field in error and stops here. The email is
                    // not checked until the alias is filled.
                    if (isAliasEmpty) {
                        requireView().findViewById<EditText>(ViewIds.edt_alias)
                            .requestFocus()
                        requireView().findViewById<TextInputLayout>(ViewIds.til_alias)
                            .setError(getString(R.string.nickname_null))
                        requireView().findViewById<LinearLayout>(ViewIds.ll_alias).setBackground(
                            ContextCompat.getDrawable(
                                requireContext(),
                                if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                            )
                        )
                    } else {
                        // Empty email text means no email: the keyboard is hidden and the alias is
                        // sent with "" and emailValue true.
                        if (TextUtils.isEmpty(
                                requireView().findViewById<EditText>(
                                    ViewIds.edt_email
                                ).text.toString()
                            )
                        ) {
                            KeyboardHelper.hideKeyboard(
                                requireActivity(),
                                requireView().findViewById<EditText>(ViewIds.edt_email)
                            )
                            listener!!.onSendRequested(
                                requireView().findViewById<EditText>(
                                    ViewIds.edt_alias
                                ).text.toString(),
                                "",
                                true,
                                this@NewPhoneAllReadyFragment.isSpeiInfoShown
                            )
                        } else {
                            if (isEmailValid(
                                    requireView().findViewById<EditText>(
                                        ViewIds.edt_email
                                    ).text.toString()
                                )
                            ) {
                                KeyboardHelper.hideKeyboard(
                                    requireActivity(),
                                    requireView().findViewById<EditText>(ViewIds.edt_email)
                                )
                                listener!!.onSendRequested(
                                    requireView().findViewById<EditText>(
                                        ViewIds.edt_alias
                                    ).text.toString(),
                                    requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                                    true,
                                    this@NewPhoneAllReadyFragment.isSpeiInfoShown
                                )
                            } else {
                                // A failed email keeps the user on the screen: focus, the
                                // error_email text and the themed error background all go to the
                                // email controls.
                                requireView().findViewById<EditText>(ViewIds.edt_email)
                                    .requestFocus()
                                requireView().findViewById<TextInputLayout>(ViewIds.til_email)
                                    .setError(getString(R.string.error_email))
                                requireView().findViewById<LinearLayout>(ViewIds.ll_email)
                                    .setBackground(
                                        ContextCompat.getDrawable(
                                            requireContext(),
                                            if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                        )
                                    )
                            }
                        }
                    }
                } else {
                    // The alias typed by the user wins; when it is empty the contact title is
                    // used. For example, an empty alias with the title "Casa" sends "Casa".
                    val title =
                        if (TextUtils.isEmpty(
                                requireView().findViewById<EditText>(ViewIds.edt_alias).text.toString()
                            )
                        ) contactDestination.title!! else requireView().findViewById<EditText>(
                            ViewIds.edt_alias
                        ).text.toString()
                    // Same optional-email rule as above. Only a non-empty, well-formed email is
                    // forwarded, otherwise "" is sent.
                    if (TextUtils.isEmpty(
                            requireView().findViewById<EditText>(
                                ViewIds.edt_email
                            ).text.toString()
                        )
                    ) {
                        KeyboardHelper.hideKeyboard(
                            requireActivity(),
                            requireView().findViewById<EditText>(ViewIds.edt_email)
                        )
                        listener!!.onSendRequested(
                            title,
                            "",
                            true,
                            this@NewPhoneAllReadyFragment.isSpeiInfoShown
                        )
                    } else {
                        if (isEmailValid(
                                requireView().findViewById<EditText>(ViewIds.edt_email).text.toString()
                            )
                        ) {
                            KeyboardHelper.hideKeyboard(
                                requireActivity(),
                                requireView().findViewById<EditText>(ViewIds.edt_email)
                            )
                            listener!!.onSendRequested(
                                title,
                                requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                                true,
                                this@NewPhoneAllReadyFragment.isSpeiInfoShown
                            )
                        } else {
                            requireView().findViewById<EditText>(ViewIds.edt_email)
                                .requestFocus()
                            requireView().findViewById<TextInputLayout>(ViewIds.til_email)
                                .setError(getString(R.string.error_email))
                            requireView().findViewById<LinearLayout>(ViewIds.ll_email).setBackground(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error
                                )
                            )
                        }
                    }
                }
            } else {
                // With the switch off, the typed alias and email are ignored, and emailValue is
                // false.
                if (bank.bankCode == "127") {
                    listener!!.onSendRequested(
                        contactDestination.subtitleTwo!!,
                        "",
                        false, isSpeiInfoShown
                    )
                } else {
                    listener!!.onSendRequested(
                        contactDestination.title!!,
                        "",
                        false, isSpeiInfoShown
                    )
                }
            }
        }
    }

    /**
     * Favorites get the cellphone_not_found_favorite text and other flows get cellphone_not_found.
     * The snackbar's close callback shows the continue button again and drops the snackbar
     * reference, so it is shown at most once per view.
     */
    private fun showNotFoundMessage() {
        val message =
            if (requireArguments().getBoolean("IS_FAVORITE", false)) R.string.cellphone_not_found_favorite else R.string.cellphone_not_found
        if (snackbar != null) {
            snackbar!!.show(
                R.drawable.ic_alert_icon, message,
                R.drawable.sds_icons_cerrar
            ) {
                requireView().findViewById<Button>(ViewIds.btn_continue)
                    .setVisibility(View.VISIBLE)
                snackbar = null
            }
        }
        // Hidden even when the snackbar is already gone. In that case nothing here brings the
        // button back.
        requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
        // Slides the main content down and hides it, so only the not-found notice remains in view.
        SlideAnimator.slideDownAndHide(
            requireView().findViewById<LinearLayout>(ViewIds.ll_content),
            context
        )
    }

    /**
     * Anchored to ll_new_phone and bound to viewLifecycleOwner, so it follows the view's lifecycle
     * rather than the fragment's.
     */
    private fun initSnackbar() {
        snackbar =
            FlashInfoAppSnackbar(requireView().findViewById<LinearLayout>(ViewIds.ll_new_phone), requireActivity(), viewLifecycleOwner)
    }

    /**
     * Counts characters in the field, so a single space already counts as a non-empty alias and
     * passes the mandatory-alias check.
     */
    private val isAliasEmpty: Boolean
        get() {
            val alias = requireView().findViewById<EditText>(ViewIds.edt_alias)
            return alias.length() == 0
        }

    /**
     * Called by ThirtyInch to create the presenter for this view. It receives the fragment's
     * current context.
     */
    override fun providePresenter(): PhoneSearchPresenter {
        return PhoneSearchPresenter(context)
    }

    /**
     * The host activity is expected to implement SendPhoneListener. A failed cast is logged under
     * TAG and leaves listener null, which turns every send path into a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as SendPhoneListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        val pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

    /**
     * Implemented by the host activity. receiverName is the alias or a contact field, email is ""
     * when none was given, emailValue is true only on switch-on paths, and IsInfoSpeichecked
     * carries isSpeiInfoShown.
     */
    interface SendPhoneListener {
        fun onSendRequested(receiverName: String, email: String, emailValue: Boolean, IsInfoSpeichecked: Boolean)
    }

    /**
     * Shows the SPEI notice row and its icon with the save-registry message. It also records that
     * the notice was shown, and that flag travels with each send request.
     */
    private fun showSpeiInfo() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_available_info_spei_send_phone).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_icon_left_info_spei_send_phone).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_flashbar_message_info_spei_send_phone).text =
            requireContext().getString(R.string.lbl_message_info_save_registry_spei)
        isSpeiInfoShown = true
    }

    companion object {
        /**
         * Used as the log tag in onAttach and as the fragment's class-based identifier.
         */
        val TAG: String = NewPhoneAllReadyFragment::class.java.canonicalName

        /**
         * No arguments bundle is attached here. onViewCreated calls requireArguments, so callers
         * must set arguments with at least BANK_SELECT and CONTACT_SELECT before the fragment is
         * shown.
         */
        fun newInstance(): NewPhoneAllReadyFragment {
            return NewPhoneAllReadyFragment()
        }
    }
}
