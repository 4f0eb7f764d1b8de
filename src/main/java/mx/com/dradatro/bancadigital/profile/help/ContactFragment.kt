/*
 * Shows a help and contact screen whose rows (call centre, WhatsApp, mail, social networks,
 * virtual assistant) are shown or hidden from the fragment arguments and a stored preference. Each
 * row records analytics events and then starts an external app through an Intent. Facebook,
 * Twitter and WhatsApp first ask for confirmation in a dialog. The subtitle follows a login stream
 * that onViewCreated subscribes to, and onDestroyView disposes it through disposeLogIn. Every
 * requireArguments call throws IllegalStateException unless the fragment was created with an
 * arguments bundle.
 */
package mx.com.dradatro.bancadigital.profile.help

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.profile.data.analytics.SimpleHelpTracker
import mx.com.dradatro.bancadigital.profile.data.analytics.SimpleHelpTracker.SimpleHelpEvent
import mx.com.dradatro.bancadigital.settings.data.analytics.ContactTracker
import mx.com.dradatro.bancadigital.settings.data.analytics.ContactTracker as ContactTrackerImpl
import mx.com.dradatro.bancadigital.virtualasistant.VirtualAsistantActivity
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class ContactFragment : Fragment() {

    companion object {
        /**
         * canonicalName is null only for local or anonymous classes, so this top-level class gets
         * its fully qualified name.
         */
        val className: String? = ContactFragment::class.java.canonicalName

        /** The back-stack entry name of this screen: its class name. */
        fun backStackName(): String? = className
    }

    /**
     * This is read when the fragment object is constructed, before it is attached, so it uses the
     * application context rather than requireContext.
     */
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

    /** Disposes the current login subscription; set in onViewCreated, run in onDestroyView. */
    private var disposeLogIn: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only when both flags are true is the visit tagged as the help screen; every other
        // combination, including missing keys (getBoolean defaults to false), records the
        // report-card tag.
        if (requireArguments().getBoolean("SHOW_CALL_LA") &&
            requireArguments().getBoolean("SHOW_SEND_EMAIL")
        ) {
            SimpleHelpTracker(requireContext()).trackHelpEvent(SimpleHelpEvent.TAG_SCREEN_HELP)
        } else {
            SimpleHelpTracker(requireContext()).trackHelpEvent(SimpleHelpEvent.TAG_SCREEN_REPORT_CARD)
        }

        requireView().findViewById<ImageButton>(ViewIds.ibFacebook).setOnClickListener {
            // Both events are logged on the tap itself, so they are recorded even if the user then
            // cancels the dialog.
            ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_5)
            ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_7)
            Utils.showAlertDialog(
                requireActivity(),
                "Abrir Facebook",
                getString(R.string.facebook_message_alert),
                "Aceptar",
                DialogInterface.OnClickListener { p0, p1 ->
                    ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_9)
                    // Runs only from the accept button; the cancel button logs TAG_8, and
                    // cancelling by back or outside touch goes to FacebookDialogCancelListener,
                    // which records nothing.
                    openFacebook()
                },
                "Cancelar",
                DialogInterface.OnClickListener { p0, p1 ->
                    ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_8)
                    p0.dismiss()
                },
                FacebookDialogCancelListener
            )
        }

        requireView().findViewById<ImageButton>(ViewIds.ibTwitter).setOnClickListener {
            // Mirrors the Facebook button with its own tags: 6 and 10 on tap, 12 on accept, 11 on
            // cancel.
            ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_6)
            ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_10)
            Utils.showAlertDialog(
                requireActivity(),
                "Abrir Twitter",
                getString(R.string.twitter_message_alert),
                "Aceptar",
                DialogInterface.OnClickListener { p0, p1 ->
                    ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_12)
                    openTwitter()
                },
                "Cancelar",
                DialogInterface.OnClickListener { p0, p1 ->
                    ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_11)
                    p0.dismiss()
                },
                TwitterDialogCancelListener
            )
        }
        requireView().findViewById<LinearLayout>(ViewIds.cmdCallCDMX).setOnClickListener {
            ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_3)
            // Uses the same flag pair as the screen-view tag at the top, so the call event matches
            // the way the screen was tagged.
            if (requireArguments().getBoolean("SHOW_CALL_LA") &&
                requireArguments().getBoolean("SHOW_SEND_EMAIL")
            ) {
                SimpleHelpTracker(requireContext()).trackHelpEvent(SimpleHelpEvent.TAG_CALL_LINE_FROM_HELP)
            } else {
                SimpleHelpTracker(requireContext()).trackHelpEvent(SimpleHelpEvent.TAG_CALL_LINE)
            }

            // This is the same default preference file as the preferences field; the key's stored
            // number is used, and the built-in number only when the key is absent.
            val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val callCenterPhone =
                prefs.getString("androidCallCenterPhone", "5550000000,8,4")

            val uri = "tel:$callCenterPhone"
            // ACTION_DIAL only fills in the dialer without placing the call, so no call permission
            // is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(ViewIds.cmdCallWhatsApp).setOnClickListener {

            // Unlike the other rows, nothing is tracked on the tap; the event is logged only on
            // accept, and the cancel button just dismisses through WhatsAppDialogDismissListener.
            Utils.showAlertDialog(
                requireActivity(),
                "Abrir WhatsApp",
                getString(R.string.whatsapp_message_alert),
                "Aceptar",
                DialogInterface.OnClickListener { p0, p1 ->
                    SimpleHelpTracker(requireContext()).trackHelpEvent(SimpleHelpEvent.TAG_SEND_MAIL)
                    val params = hashMapOf("service" to "Help Bot – Whatsapp")
                    // The text query parameter carries a percent-encoded prefilled message;
                    // ACTION_VIEW on this https link opens whichever app claims it, such as a
                    // browser.
                    val url: String =
                        "https://api.whatsapp.com/send?phone=5215550000000&text=Hola%20vengo%20desde%20la%20App"
                    val sendIntent = Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse(url))
                    startActivity(sendIntent)
                },
                "Cancelar",
                WhatsAppDialogDismissListener,
                null
            )
        }

        requireView().findViewById<LinearLayout>(ViewIds.cmdMail).setOnClickListener {
            ContactTrackerImpl(context).trackContactEvent(ContactTracker.ContactEvent.CONTACT_TAG_4)
            SimpleHelpTracker(requireContext()).trackHelpEvent(SimpleHelpEvent.TAG_WHATSAPP)

            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:") // only email apps should handle this
                // Intent.EXTRA_EMAIL is defined as a String array, so the single address is
                // wrapped in a one-element array.
                putExtra(Intent.EXTRA_EMAIL, Array(1) { "ayuda@contacto.example" })
                putExtra(Intent.EXTRA_SUBJECT, "Ayuda")
            }
            startActivity(intent)
        }

        val prefs: SharedPreferences = preferences
        // The default false keeps the assistant hidden unless the key is stored as true; this is
        // checked only when the view is created.
        if (prefs.getBoolean("IS_GOLD_CLIENT", false)) {
            requireView().findViewById<LinearLayout>(ViewIds.cmdVirtualAssistant).visibility =
                View.VISIBLE
        } else {

            run {
                requireView().findViewById<LinearLayout>(ViewIds.cmdVirtualAssistant).visibility =
                    View.GONE
            }
        }

        // The listener is attached even when the row is GONE; a GONE view receives no clicks.
        requireView().findViewById<LinearLayout>(ViewIds.cmdVirtualAssistant).setOnClickListener {
            VideoBankingTrackerImpl(requireContext()).trackVideoBankingEvent(VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_2);
            // originFlow is set before startActivity so it already holds MENU_CONTACT_US when the
            // activity starts.
            VirtualAsistantActivity.originFlow = VirtualAsistantActivity.OrigenDeFlujoVideobankingEnum.MENU_CONTACT_US
            val intent = Intent(activity, VirtualAsistantActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        // getString returns null when TITLE_TOOLBAR is missing, and a null text shows an empty
        // title.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TITLE_TOOLBAR")

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))

        // The subscription is disposed in onDestroyView, since its callback calls requireView.
        val logInSubscription = LogInGatewayImpl().observeLogIn().subscribe { logIn: LogIn? ->
            if (logIn != null) {
                // ID_STRING_SUBTITLE must be a string resource id taking one format argument, the
                // translated name; the default of 0 for a missing key is not a valid resource id.
                requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(
                    requireArguments().getInt("ID_STRING_SUBTITLE"),
                    AppUtils.translateNomina(logIn.nombre)
                )
            } else {
                // When the stream emits null, a fixed greeting is shown instead of the
                // personalised subtitle.
                requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
                    "Hola ¡Estamos para ayudarte!\nPor favor, dinos de donde nos contactas"
            }
        }
        // Wrapping unsubscribe in a lambda lets onDestroyView release the subscription without
        // holding the subscription object as a field.
        disposeLogIn = { logInSubscription.unsubscribe() }

        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(
                R.drawable.ic_back_light_icon
            )
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener {
                // Pops the top back-stack entry, returning to the previous screen when this
                // fragment was added under backStackName.
                requireFragmentManager().popBackStack()
            }

        // The visibility flags are applied after the listeners; missing keys default to false and
        // hide their rows.
        requireView().findViewById<LinearLayout>(ViewIds.cmdCallCDMX).visibility =
            if (requireArguments().getBoolean("SHOW_CALL_LA")
            ) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.cmdMail).visibility =
            if (requireArguments().getBoolean("SHOW_SEND_EMAIL")
            ) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.cmdCallWhatsApp).visibility =
            if (requireArguments().getBoolean("SHOW_WHATSAPP")
            ) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(ViewIds.llSocialNetworks).visibility =
            if (requireArguments().getBoolean("SHOW_SOCIAL_NETWORKS")
            ) View.VISIBLE else View.GONE
    }

    @Suppress("DEPRECATION")
    fun buildFacebookIntent(url: String): Intent {
        val packageManager = requireContext().packageManager
        var uri2 = Uri.parse(url)
        try {
            val applicationInfo =
                packageManager.getApplicationInfo("com.facebook.katana", 0)
            uri2 = if (applicationInfo.enabled) {
                Uri.parse("fb://facewebmodal/f?href=$url")
            } else {
                Uri.parse(url)
            }
        } catch (e2: PackageManager.NameNotFoundException) {
            uri2 = Uri.parse(url)
        }
        return Intent(Intent.ACTION_VIEW, uri2)
    }

    fun openFacebook() {
        // Only called from the accept button of the Facebook dialog.
        val intentFacebook: Intent = buildFacebookIntent("https://www.facebook.com/SampleBank/")
        startActivity(intentFacebook)

    }

    fun openTwitter() {
        // No app check is made here; whatever app handles the https link opens it.
        val intentTwitter = Intent(Intent.ACTION_VIEW)
        intentTwitter.data = Uri.parse("https://twitter.com/SampleBank")
        startActivity(intentTwitter)
    }

    override fun onDestroyView() {
        // The subscription is disposed before super; clearing the field makes a second
        // onDestroyView call a no-op until onViewCreated subscribes again.
        disposeLogIn?.invoke()
        disposeLogIn = null
        super.onDestroyView()
    }
}
