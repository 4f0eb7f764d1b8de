/*
 * Shows the settings screen of the banking app: the user's initials and last access, plus entries
 * for logout, a WhatsApp assistant link, app customization, help, the user profile and a game
 * link. The fragment is the passive view of a ThirtyInch presenter. onResume and refreshSettings
 * ask that presenter to load user data, and the result comes back through showUserInfo. Click
 * handlers record analytics events and then either launch other activities or open confirmation
 * dialogs whose Accept buttons do the work. Logging out clears session-wide state and restarts the
 * task at the login screen, while the game link pairs a loading dialog with a separate games
 * presenter.
 */
package mx.com.dradatro.bancadigital.settings.presentation.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.games.GamesPresenter
import ObmeVia.n40.SettingsPresenter

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TimeSession
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.foryou.data.analytics.ForYouTracker
import mx.com.dradatro.bancadigital.foryou.data.analytics.ForYouTrackerImpl
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.analytics.BazBootEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.BazBootTracker
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.profile.help.OptionsHelpActivity
import mx.com.dradatro.bancadigital.profile.profileuser.ProfileUserActivity
import mx.com.dradatro.bancadigital.settings.analitics.SettingsEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.SettingsTracker
import mx.com.dradatro.bancadigital.settings.data.analytics.CloseTracker as CloseEventTracker
import mx.com.dradatro.bancadigital.settings.data.analytics.CloseTracker
import mx.com.dradatro.bancadigital.settings.presentation.view.custom.SettingCustomizeApp
import mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante.VideoCallServiceController
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The fragment implements SettingsView itself, so the presenter drives the screen through the view
 * overrides below rather than touching widgets directly.
 */
class SettingsFragment : TiFragment<SettingsPresenter, SettingsView>(), SettingsView {

    /**
     * Holds the loading dialog that is currently shown so a later call can dismiss it. It stays
     * null until showLoading first runs.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Built lazily because requireContext throws before the fragment is attached. The first tap on
     * the game dialog's Accept button creates it, with this fragment passed in as its view.
     */
    private val gamesPresenter: GamesPresenter by lazy { GamesPresenter(requireContext(), this) }


    companion object {
        /**
         * Builds the fragment without an arguments Bundle, so callers have nothing to pass.
         */
        fun newInstance(): SettingsFragment = SettingsFragment()

        private val TAG = SettingsFragment::class.java.canonicalName
    }


    // Puts the day first and the month as a Spanish abbreviation; an unknown month leaves only the time part
    private fun formatLastLogin(lastLogin: String) : String {
        // Splits the date from the time at the spaces. For example, "AA/03/DD hh:mm" becomes
        // "DD/Mar/AA hh:mm", with the first and third date parts swapped around the month
        // abbreviation.
        val hc = lastLogin.split(" ")
        val tc = hc[0].split("/")
        // Only a value with exactly three slash-separated date parts is reformatted. Anything else
        // is returned exactly as given.
        if (tc.size == 3) {
            var en = ""
            when (tc[1]) {
                "01" -> en = "Ene"
                "02" -> en = "Feb"
                "03" -> en = "Mar"
                "04" -> en = "Abr"
                "05" -> en = "May"
                "06" -> en = "Jun"
                "07" -> en = "Jul"
                "08" -> en = "Ago"
                "09" -> en = "Sep"
                "10" -> en = "Oct"
                "11" -> en = "Nov"
                "12" -> en = "Dic"
            }
            val date = if (en.isEmpty()) "" else "${tc[2]}/${en}/${tc[0]}"
            // When the month is unknown, the result keeps the separating space before the time, so
            // it starts with a blank.
            return "$date ${hc[1]}"

        }
        return lastLogin

    }

    /**
     * ThirtyInch calls this to obtain the presenter bound to this view.
     */
    override fun providePresenter(): SettingsPresenter = SettingsPresenter()


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(R.layout.activity_settings, parent, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the header is refreshed whenever the user comes back to this
        // screen.
        presenter!!.loadUserData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)

        SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG)

        val tLogout: TextView = view.findViewById(ViewIds.text_v_logout)
        tLogout.setOnClickListener {
            // The real action sits inside the block passed to Utils.onControle. The WhatsApp and
            // game entries skip this wrapper.
            Utils.onControle(requireContext()){
                SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG4)

                Utils.showAlertDialog(requireActivity(), "Cerrar sesión",
                        "¿Estás seguro que quieres cerrar tu sesión?", "Aceptar",
                        DialogInterface.OnClickListener { _, _ ->
                            CloseEventTracker(context).trackCloseEvent(CloseTracker.CloseEvent.CLOSE_TAG_3)
                            BadApplication.requestManagerFrom(context)
                                .sendAppsFlyerEvent(TipoFlujo.LOGOUT_APP, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.LOGOUT_APP)
                            // Accepting first records the close event and the AppsFlyer logout
                            // event, then hands the logout to the presenter. Cancel only records a
                            // different close event and dismisses.
                            presenter!!.logout()
                        }, "Cancelar", DialogInterface.OnClickListener { dialog, _ ->
                    CloseEventTracker(context).trackCloseEvent(CloseTracker.CloseEvent.CLOSE_TAG_2)
                    dialog.dismiss() }, null)
            }
        }

        val fBazBoot: FloatingActionButton? = view.findViewById(ViewIds.fab_baz_boot)
        // The lookup is nullable because this button may be absent from the layout, and then no
        // listener is set.
        fBazBoot?.setOnClickListener {
            BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_CLICK_BUTTON)
            BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_VIEW_ALERT)
            Utils.showAlertDialog(requireActivity(), "Abrir WhatsApp",
                    getString(R.string.whatsapp_message_alert), "Aceptar", DialogInterface.OnClickListener { _, _ ->
                BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_CLICK_BUTTON_ACCEPT)
                val params = HashMap<String, String>()
                params["service"] = "Asistente Virtual – Whatsapp"
                // ACTION_VIEW lets the system pick whichever app handles the link. Nothing is
                // launched unless Accept is pressed.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://api.whatsapp.com/send?phone=5215550000000&text=Hola%20vengo%20desde%20la%20App")
                }.also { startActivity(it) }
            }, "Cancelar", DialogInterface.OnClickListener { dialog, _ ->
                BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_CLICK_BUTTON_CANCEL)
                dialog.dismiss() }, null)
        }

        val customizeApp: TextView = view.findViewById(ViewIds.cl_custom_options)
        // The entry is forced visible here, whatever the layout declares.
        customizeApp.visibility = View.VISIBLE
        customizeApp.setOnClickListener(fun(v: View?) {
            Utils.onControle(requireContext()){
                SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG2)
                val intent = Intent(context, SettingCustomizeApp::class.java)
                startActivity(intent)
            }
        })


        val help: TextView = view.findViewById(ViewIds.text_v_help)
        help.setOnClickListener(fun(v: View?) {
            Utils.onControle(requireContext()){
                SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG3)
                val helpCenter = Intent(context, OptionsHelpActivity::class.java)
                startActivity(helpCenter)
            }

        })

        val vCliente: LinearLayout = view.findViewById(ViewIds.layout_client)
        vCliente.setOnClickListener(fun(v: View?) {
            Utils.onControle(requireContext()){
                SettingsEventTracker(requireContext()).trackEvent(SettingsTracker.SettingsEvent.ON_SETTINGS_TAG1)
                val profileActicity = Intent(context, ProfileUserActivity::class.java)
                // Started from the host activity with request code 2, so the result goes to the
                // activity's onActivityResult, not to this fragment.
                requireActivity().startActivityForResult(profileActicity, 2)
            }
        })

        val mGameUrl: TextView = view.findViewById(ViewIds.game_linking)
        mGameUrl.setOnClickListener(fun(v: View?) {
            Utils.showAlertDialog(requireContext(), "", requireContext().getString(R.string.games_message_send_external_link),
                    requireContext().getString(R.string.games_dialog_accept),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // The loading dialog appears before the URL request starts. hideLoading,
                        // reached directly or through onDialogDismissed, closes it.
                        showLoading()
                        gamesPresenter.loadGameUrl() },
                    requireContext().getString(R.string.games_dialog_refuse), DialogInterface.OnClickListener { dialog, _ ->
                ForYouTrackerImpl(requireContext()).trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_3)
                dialog.dismiss()
            }, null)
            // Recorded each time the confirmation dialog is shown, while TAG_3 is recorded only
            // when the user refuses.
            ForYouTrackerImpl(requireContext()).trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_2)
        })
        // The listener is attached first, but the entry is then hidden, so it can't be tapped
        // unless something makes it visible again.
        mGameUrl.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showUserInfo(name: String, lastName: String, lastLogin: String) {
        val mNameUser: TextView = requireView().findViewById(ViewIds.text_v_circle_name_user)
        // An empty name or lastName simply contributes no initial.
        mNameUser.text = name.take(1) + if (TextUtils.isEmpty(lastName)) "" else lastName[0].toString()
        val mLogin: TextView = requireView().findViewById(ViewIds.text_v_last_access_settings)
        // The date is reformatted by formatLastLogin before the fixed "Último acceso " prefix is
        // added.
        mLogin.text = "Último acceso " + formatLastLogin(lastLogin)
    }


    /**
     * Stops any video call and clears the update flag, the location object and the session scopes
     * before leaving, so the next login starts without them.
     */
    override fun logout() {
        VideoCallServiceController.stopCall(requireContext())
        BadApplication.setUpdateRequired(false)
        ILocationObject.reset()
        TimeSession.cancelScopes()
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Together, these flags finish every activity in the current task and start LoginActivity
        // as the root of a new one, so Back can't return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // LoginActivity receives HIDE_DIALOG_FINGER set to true.
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    override fun refreshSettings() {
        // Performs the same reload as onResume, for when the presenter asks the view to refresh.
        presenter!!.loadUserData()
    }

    override fun onDialogDismissed() {
        // Ends the loading state that showLoading began before gamesPresenter.loadGameUrl.
        hideLoading()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // Any dialog still showing is dismissed before another is created, so at most one loading
        // dialog is tracked. requireFragmentManager throws if the fragment is not attached.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

}
