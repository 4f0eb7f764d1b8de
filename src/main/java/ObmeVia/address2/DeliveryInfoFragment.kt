/*
 * Shows the delivery contact form in a consumer credit checkout and acts as the ContactFormView
 * driven by a UserDataPresenter under ThirtyInch. onViewCreated attaches the view, reads the
 * credit type, applies the theme, wires the click and text streams, asks the presenter to load
 * data and logs a screen event, in that order. User actions go to the presenter as editAddress,
 * confirmDelivery and the on…Changed calls. The presenter answers through the view methods, which
 * set inline errors, show dialogs or push the next fragment through the FragmentHostView host.
 * Every analytics event depends on creditFor and the isRenewal argument, and every color choice
 * depends on the global BadApplication.themePosition.
 */
package ObmeVia.address2

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.checkout.AddressLoader
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.repository15.DefaultCreditRepository as AddressMapper
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.view9.ContactFormView
import ObmeVia.view9.FragmentHostView
import ObmeVia.presenter8.UserDataPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker.ConsumerCreditEvent
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker.ConsumerCreditTrackerDefaults
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Two separate presenters are in play: getPresenter() returns the UserDataPresenter built by
 * providePresenter and handles form logic, while the field named presenter is the screen host used
 * to change titles and swap fragments.
 */
class DeliveryInfoFragment : TiFragment<UserDataPresenter, ContactFormView>(), ContactFormView {
    /**
     * Host that owns the fragment container. setPresenter must set it before clearErrors or
     * setSaveEnabled run, because both dereference it with !!. It is also handed to the next
     * fragment, so the whole flow shares one host. onViewCreated uses a safe call, so a missing
     * host only skips the title message.
     */
    private var presenter: FragmentHostView? = null

    /**
     * Set only by showNextStep, and hideLoading dismisses whatever it holds.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Credit type used to build every ConsumerCreditAnalytics instance. It stays null until
     * onViewCreated reads it, so any tracking call before that point, or with no arguments bundle,
     * fails on the !!.
     */
    private var creditFor: String? = null

    /**
     * Needs the inflated view, so it can only run from onViewCreated or later. A themePosition of 0
     * picks the light resources and any other value picks the dark ones, matching the error and
     * reset branches below.
     */
    private fun applyTheme() {
        // Light colors when BadApplication.themePosition is 0, dark ones otherwise
        requireView().findViewById<CardView>(ViewIds.cardBack).setBackgroundColor(
            if (0 == BadApplication.themePosition) ContextCompat.getColor(
                requireContext(), R.color.sds_color_background3
            ) else ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
        )
        requireView().findViewById<ImageView>(ViewIds.imgBack).setColorFilter(
            if (0 == BadApplication.themePosition) requireActivity().resources
                .getColor(R.color.charcoal_grey) else requireActivity().resources
                .getColor(R.color.sds_color_background3)
        )

        requireView().findViewById<EditText>(ViewIds.txtReferences)
            .setBackgroundResource(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        requireView().findViewById<EditText>(ViewIds.txtEmail)
            .setBackgroundResource(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        requireView().findViewById<EditText>(ViewIds.txtPhone)
            .setBackgroundResource(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        requireView().findViewById<EditText>(ViewIds.txtPersonName)
            .setBackgroundResource(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
    }

    /**
     * Called by TiFragment to create the UserDataPresenter. One SessionDataRepositoryImpl instance
     * is built and passed both to AddressMapper and directly to AddressLoader, so both read the
     * same session source.
     */
    override fun providePresenter(): UserDataPresenter {
        val g1 = SessionDataRepositoryImpl()
        val b1 = DefaultUserAgentProvider()
        val b2 = AddressMapper(g1)
        return UserDataPresenter(AddressLoader(g1, b1, b2))
    }

    override fun getEmail(): String {
        return requireView().findViewById<EditText>(ViewIds.txtEmail).text.toString().trim()
    }

    override fun getPhone(): String {
        return requireView().findViewById<EditText>(ViewIds.txtPersonName).text.toString().trim()
    }

    override fun setEmail(s: String?) {
        requireView().findViewById<TextView>(ViewIds.lblAddress).text = s
    }

    /**
     * Shared contract for the error setters: a non-null s shows s in red, swaps the field to the
     * error background, focuses the field and, unless b1 is true, logs INPUT_ERRORS_FROM_DELIVERY
     * with s as the seventh argument. A null s restores the helper text, color and normal
     * background.
     */
    override fun setErrorEmail(s: String?, b1: Boolean?) {
        val textView = requireView().findViewById<TextView>(ViewIds.lblErrorEmail)
        textView.text = s

        if (s != null) {
            // Context.getColor exists only from API 23, so older devices fall back to the
            // deprecated Resources.getColor.
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorEmail).setTextColor(
                    requireActivity().getColor(
                        R.color.sds_color_system_error1
                    )
                )
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorEmail).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.sds_color_system_error1
                    )
                )
            }
            requireView().findViewById<EditText>(ViewIds.txtEmail).setBackgroundResource(
                if (0 == BadApplication.themePosition) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            // Focus moves to the field in error. When several setters run in a row, the last one
            // to run keeps the focus.
            requireView().findViewById<EditText>(ViewIds.txtEmail).requestFocus()

            // b1 must be non-null whenever s is non-null. Passing true shows the error without
            // logging it, for example when re-validating an error that was already reported.
            if (!b1!!) {
                val b =
                    ConsumerCreditAnalytics(requireContext(), creditFor!!)
                ConsumerCreditTrackerDefaults.trackEvent(
                    b,
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_DELIVERY,
                    null, null, null, null,
                    s, null, arguments?.getString("isRenewal", "no"), null
                )
            }
        } else {
            // Cleared state. With themePosition 0 the label uses sds_color_text1; with
            // themePosition 1 it uses flash_white, and the field gets custom_box_dark.
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorEmail)
                    .setTextColor(if (0 == BadApplication.themePosition) requireActivity().getColor(R.color.sds_color_text1) else requireActivity().getColor(
                        R.color.flash_white))
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorEmail)
                    .setTextColor(if (0 == BadApplication.themePosition) requireActivity().resources.getColor(R.color.sds_color_text1) else requireActivity().resources.getColor(
                        R.color.flash_white))
            }
            // The same label holds both the error and the helper caption, so clearing must write
            // the caption back or the label stays empty.
            requireView().findViewById<TextView>(ViewIds.lblErrorEmail)
                .setText("Medio de contacto adicional")
            requireView().findViewById<EditText>(ViewIds.txtEmail).background =
                requireActivity().getDrawable(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Needs the inflated view, so it is called from onViewCreated. Each stream is throttled, so
     * rapid taps produce one action per window.
     */
    fun setupClickListeners() {
        // Go back
        com.jakewharton.rxbinding.view.RxView.clicks(requireView().findViewById(ViewIds.cardBack))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<Void?> {
                // throttleFirst lets only the first click in each 1000 ms window through, so a
                // double tap pops the back stack once.
                override fun call(`object`: Void?) {
                    // requireFragmentManager throws when the fragment has no manager. Because
                    // observeOn posts the click, the check covers a click delivered after detach.
                    if (fragmentManager != null) {
                        requireFragmentManager().popBackStack()
                    }
                }
            })

        // Go to edit address
        com.jakewharton.rxbinding.view.RxView.clicks(requireView().findViewById<TextView>(ViewIds.lblEditAddress))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<Void?> {
                // The edit event is logged before delegating, so it is recorded even if
                // editAddress navigates away immediately.
                override fun call(`object`: Void?) {
                    val b =
                        ConsumerCreditAnalytics(requireContext(), creditFor!!)
                    ConsumerCreditTrackerDefaults.trackEvent(
                        b,
                        ConsumerCreditEvent.EDIT_ADDRESS_FROM_DELIVERY,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        arguments?.getString("isRenewal", "no"),
                        null
                    )

                    getPresenter().editAddress()
                }
            })


        // Confirm order
        com.jakewharton.rxbinding.view.RxView.clicks(requireView().findViewById<Button>(ViewIds.btnConfirm))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<Void?> {
                // Throttling here keeps a double tap from logging CONFIRM_DELIVERY and calling
                // confirmDelivery twice within one second.
                override fun call(`object`: Void?) {
                    val b =
                        ConsumerCreditAnalytics(requireContext(), creditFor!!)
                    ConsumerCreditTrackerDefaults.trackEvent(
                        b,
                        ConsumerCreditEvent.CONFIRM_DELIVERY,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        arguments?.getString("isRenewal", "no"),
                        null
                    )

                    getPresenter().confirmDelivery()
                }
            })

        // Show info tooltip for the email field
        com.jakewharton.rxbinding.view.RxView.clicks(requireView().findViewById(ViewIds.imgInfoEmail))
            .throttleFirst(100, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<Void?> {
                // Anchors an info tooltip to the tapped icon with the theme's light or dark style.
                // It can be cancelled, and tapping the tooltip itself does not close it. The 100
                // ms throttle only filters near-simultaneous taps.
                override fun call(`object`: Void?) {
                    // Show tooltip
                    ObmeVia.tooltip.TooltipBuilder(
                        requireView().findViewById(ViewIds.imgInfoEmail),
                        if (0 == BadApplication.themePosition) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
                    )
                        .setCancelable(true)
                        .setDismissOnClick(false)
                        .setText("Donde te enviaremos la información de tu pedido.")
                        .show()
                }
            })

        // Show info tooltip for whatsapp
        com.jakewharton.rxbinding.view.RxView.clicks(requireView().findViewById(ViewIds.imgInfoPhone))
            .throttleFirst(100, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : rx.functions.Action1<Void?> {
                override fun call(`object`: Void?) {
                    // Show tooltip
                    ObmeVia.tooltip.TooltipBuilder(
                        requireView().findViewById(ViewIds.imgInfoPhone),
                        if (0 == BadApplication.themePosition) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
                    )
                        .setCancelable(true)
                        .setDismissOnClick(false)
                        .setText("Te informaremos por WhatsApp noticias sobre la entrega de tu producto.")
                        .show()
                }
            })
    }

    override fun setLoading(z: Boolean) {
        requireView().findViewById<EditText>(ViewIds.txtPhone).isEnabled = z
    }

    override fun setPhone(s: String?) {
        requireView().findViewById<EditText>(ViewIds.txtEmail).setText(s)
    }

    override fun setCity(value: String) {
        requireView().findViewById<TextView>(ViewIds.lblCreditInfo).text = value
    }

    override fun setEnabled(z: Boolean) {
        requireView().findViewById<EditText>(ViewIds.txtEmail).isEnabled = z
    }

    /**
     * Same contract as setErrorEmail, applied to the phone label and field.
     */
    override fun setErrorPhone(s: String?, b1: Boolean?) {
        val textView = requireView().findViewById<TextView>(ViewIds.lblErrorPhone)
        textView.text = s

        if (s != null) {
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorPhone).setTextColor(
                    requireActivity().getColor(
                        R.color.sds_color_system_error1
                    )
                )
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorPhone).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.sds_color_system_error1
                    )
                )
            }
            requireView().findViewById<EditText>(ViewIds.txtPhone).setBackgroundResource(
                if (0 == BadApplication.themePosition) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            requireView().findViewById<EditText>(ViewIds.txtPhone).requestFocus()

            if (!b1!!) {
                val b =
                    ConsumerCreditAnalytics(requireContext(), creditFor!!)
                ConsumerCreditTrackerDefaults.trackEvent(
                    b,
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_DELIVERY,
                    null, null, null, null,
                    s, null, arguments?.getString("isRenewal", "no"), null
                )
            }
        } else {
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorPhone)
                    .setTextColor(if (0 == BadApplication.themePosition) requireActivity().getColor(R.color.sds_color_text1) else requireActivity().getColor(
                        R.color.flash_white))
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorPhone)
                    .setTextColor(if (0 == BadApplication.themePosition) requireActivity().resources.getColor(R.color.sds_color_text1) else requireActivity().resources.getColor(
                        R.color.flash_white))
            }
            // Restores the WhatsApp caption that the error text replaced.
            requireView().findViewById<TextView>(ViewIds.lblErrorPhone)
                .setText("Te informaremos por WhatsApp noticias sobre la entrega de tu producto")
            requireView().findViewById<EditText>(ViewIds.txtPhone).background =
                requireActivity().getDrawable(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    override fun getReceiverName(): String {
        return requireView().findViewById<EditText>(ViewIds.txtReferences).text.toString().trim()
    }

    override fun setReceiverName(s: String?) {
        requireView().findViewById<EditText>(ViewIds.txtPhone).setText(s)
    }

    /**
     * Moves on to ConfirmOrderFragment and forwards isRenewal, defaulting to "no", so the next
     * screen logs with the same flag. Requires the host to be set.
     */
    override fun clearErrors() {
        // Go to confirm order screen
        val bundle = Bundle()
        bundle.putString("isRenewal", arguments?.getString("isRenewal", "no"))
        val orderFragment =
            ConfirmOrderFragment()
        orderFragment.arguments = bundle
        // The same host is passed on so ConfirmOrderFragment can keep navigating inside the same
        // container.
        orderFragment.setPresenter(presenter!!)
        presenter?.showFragment(orderFragment)
    }

    /**
     * Same contract as the other error setters. When cleared, this label always uses
     * sds_color_text1, whatever themePosition is.
     */
    override fun setErrorReceiverName(s: String?, b1: Boolean?) {
        val textView = requireView().findViewById<TextView>(ViewIds.lblErrorPerson)
        textView.text = s

        if (s != null) {
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorPerson).setTextColor(
                    requireActivity().getColor(
                        R.color.sds_color_system_error1
                    )
                )
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorPerson).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.sds_color_system_error1
                    )
                )
            }
            requireView().findViewById<EditText>(ViewIds.txtPersonName).setBackgroundResource(
                if (0 == BadApplication.themePosition) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            requireView().findViewById<EditText>(ViewIds.txtPersonName).requestFocus()

            if (!b1!!) {
                val b =
                    ConsumerCreditAnalytics(requireContext(), creditFor!!)
                ConsumerCreditTrackerDefaults.trackEvent(
                    b,
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_DELIVERY,
                    null, null, null, null,
                    s, null, arguments?.getString("isRenewal", "no"), null
                )
            }
        } else {
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorPerson)
                    .setTextColor(requireActivity().getColor(R.color.sds_color_text1))
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorPerson)
                    .setTextColor(requireActivity().resources.getColor(R.color.sds_color_text1))
            }
            requireView().findViewById<EditText>(ViewIds.txtPersonName).background =
                requireActivity().getDrawable(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Hides the soft keyboard of the hosting activity.
     */
    override fun showLoading() {
        KeyboardUtils
            .hideKeyboard(
                requireActivity()
            )
    }

    /**
     * Shows the service error dialog through Utils.showServiceErrorFragment on the activity's
     * fragment manager, with the given titles, folio and button labels. Requires the fragment to
     * be attached, because the activity is read with !!.
     */
    override fun showAddress(
        strTitle: String, strSubTitle: String, folio: String?, primaryVisible: Boolean,
        strDescBtnGreen: String, secondaryVisible: Boolean, strDescBtnWhite: String,
    ) {
        val activity: FragmentActivity? = activity
        Utils.showServiceErrorFragment(activity!!.supportFragmentManager,
            strTitle,
            strSubTitle,
            folio,
            primaryVisible,
            strDescBtnGreen,
            secondaryVisible,
            strDescBtnWhite,
            object : DialogCallbacks {
                // The primary action only closes the dialog, leaving the user on this form.
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    // The cancel action closes the dialog and finishes the hosting activity,
                    // leaving the whole flow.
                    this@DeliveryInfoFragment.activity!!.finish()
                }
            })
    }

    /**
     * Does nothing if showNextStep never ran.
     */
    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun showNextStep() {
        // The dialog is stored so hideLoading can dismiss it later.
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    /**
     * Same contract as setErrorEmail, for the references label and field.
     */
    override fun setErrorReferences(s: String?, b1: Boolean?) {
        val textView = requireView().findViewById<TextView>(ViewIds.lblErrorReferences)
        textView.text = s

        if (s != null) {
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorReferences).setTextColor(
                    requireActivity().getColor(
                        R.color.sds_color_system_error1
                    )
                )
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorReferences).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.sds_color_system_error1
                    )
                )
            }
            requireView().findViewById<EditText>(ViewIds.txtReferences).setBackgroundResource(
                if (0 == BadApplication.themePosition) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            requireView().findViewById<EditText>(ViewIds.txtReferences).requestFocus()

            if (!b1!!) {
                val b =
                    ConsumerCreditAnalytics(requireContext(), creditFor!!)
                ConsumerCreditTrackerDefaults.trackEvent(
                    b,
                    ConsumerCreditEvent.INPUT_ERRORS_FROM_DELIVERY,
                    null, null, null, null,
                    s, null, arguments?.getString("isRenewal", "no"), null
                )
            }
        } else {
            if (Build.VERSION.SDK_INT > 22) {
                requireView().findViewById<TextView>(ViewIds.lblErrorReferences)
                    .setTextColor(if (0 == BadApplication.themePosition) requireActivity().getColor(R.color.sds_color_text1) else requireActivity().getColor(
                        R.color.flash_white))
            } else {
                requireView().findViewById<TextView>(ViewIds.lblErrorReferences)
                    .setTextColor(if (0 == BadApplication.themePosition) requireActivity().resources.getColor(R.color.sds_color_text1) else requireActivity().resources.getColor(
                        R.color.flash_white))
            }
            // Restores the caption text after an error clears.
            requireView().findViewById<TextView>(ViewIds.lblErrorReferences).text = "Descripción del domicilio"
            requireView().findViewById<EditText>(ViewIds.txtReferences).background =
                requireActivity().getDrawable(if (0 == BadApplication.themePosition) R.drawable.custom_box else R.drawable.custom_box_dark)
        }
    }

    /**
     * Opens EditDeliveryAddressFragment through the host. The argument z is passed as deleteData,
     * "from" names the screen that opened it, and isRenewal is forwarded.
     */
    override fun setSaveEnabled(z: Boolean) {
        val userDataFragment =
            EditDeliveryAddressFragment()
        userDataFragment.setPresenter(presenter!!)
        val bundle = Bundle()
        // canonicalName yields the fully qualified name "ObmeVia.address2.DeliveryInfoFragment".
        bundle.putString("from", DeliveryInfoFragment::class.java.canonicalName)
        bundle.putBoolean("deleteData", z)
        bundle.putString("isRenewal", arguments?.getString("isRenewal", "no"))
        userDataFragment.arguments = bundle
        presenter?.showFragment(userDataFragment)
    }

    /**
     * The result of super is discarded. attachToRoot is false because the fragment manager adds
     * the returned view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_delivery_info_cco, container, false)
    }

    /**
     * Order matters: creditFor must be set before any tracking, and the view must be inflated
     * before theming and wiring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches before loadData so that presenter callbacks made during loading already have a
        // view.
        getPresenter().attachView(this)

        // Falls back to "telefonia" when the arguments have no "creditoPara" entry, and stays null
        // when there is no arguments bundle.
        creditFor = arguments?.getString("creditoPara", "telefonia")

        // The safe call means a fragment without a host skips the title message instead of
        // failing.
        presenter?.showMessage("Usa tu crédito")

        applyTheme()
        setupClickListeners()
        getPresenter().loadData()
        // RxTextView.textChanges emits the current text as soon as it subscribes, so any field
        // that is already filled calls its presenter callback once right away.
        setupTextWatchers()

        // Logs the screen view once per view creation, so returning from the back stack logs it
        // again.
        val b = ConsumerCreditAnalytics(requireContext(), creditFor!!)
        ConsumerCreditTrackerDefaults.trackEvent(
            b, ConsumerCreditEvent.DELIVERY_SCREEN,
            null, null, null, null,
            null, null, arguments?.getString("isRenewal", "no"), null
        )
    }

    override fun getReferences(): String {
        return requireView().findViewById<EditText>(ViewIds.txtPhone).text.toString().trim()
    }

    override fun setReferences(s: String?) {
        requireView().findViewById<EditText>(ViewIds.txtPersonName).setText(s)
    }

    /**
     * Must be called before the fragment is shown, since navigation methods require the host.
     */
    fun setPresenter(presenter: FragmentHostView) {
        this.presenter = presenter
    }

    /**
     * Joins a plain prefix with the spans from Utils.formatAmountSpans. For example, "52" and an
     * amount give "a 52 semanas de " followed by the formatted amount in lblPayments.
     */
    override fun setEmailAndPhone(numberOfPayments: String, amount: String) {
        val ss = TextUtils.concat(
            SpannableString("a $numberOfPayments semanas de "),
            Utils.formatAmountSpans(amount)
        )

        requireView().findViewById<TextView>(ViewIds.lblPayments).text = ss
    }

    override fun setEmailHint(s: String?) {
        requireView().findViewById<EditText>(ViewIds.txtReferences).setText(s)
    }

    /**
     * Each watcher forwards edits to the presenter's matching callback. Subscriptions start from
     * onViewCreated after loadData.
     */
    fun setupTextWatchers() {
        // References input
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(requireView().findViewById(ViewIds.txtReferences))
            .subscribe(object : rx.functions.Action1<CharSequence?> {
                override fun call(`object`: CharSequence?) {
                    // Empty text is ignored, so clearing a field, for example deleting "abc" down
                    // to "", never calls the presenter.
                    if (`object` != null && `object`.length != 0) {
                        getPresenter().onReferencesChanged()
                    }
                }
            })

        // Email input
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(requireView().findViewById(ViewIds.txtEmail))
            .subscribe(object : rx.functions.Action1<CharSequence?> {
                override fun call(`object`: CharSequence?) {
                    if (`object` != null && `object`.length != 0) {
                        getPresenter().onEmailChanged()
                    }
                }
            })

        // Phone input
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(requireView().findViewById(ViewIds.txtPhone))
            .subscribe(object : rx.functions.Action1<CharSequence?> {
                override fun call(`object`: CharSequence?) {
                    if (`object` != null && `object`.length != 0) {
                        getPresenter().onPhoneChanged()
                    }
                }
            })

        // Person name input
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(requireView().findViewById(ViewIds.txtPersonName))
            .subscribe(object : rx.functions.Action1<CharSequence?> {
                override fun call(`object`: CharSequence?) {
                    if (`object` != null && `object`.length != 0) {
                        getPresenter().onPersonNameChanged()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
