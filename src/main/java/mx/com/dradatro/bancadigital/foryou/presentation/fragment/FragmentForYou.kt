/*
 * Shows the For You screen as a list of cards and routes card taps to analytics and to the next
 * screens. On view creation it sends view events, reads the isLifePlan preference, sets up the
 * toolbar and fills the RecyclerView, in that order. Position 0 opens a confirmation dialog whose
 * accept asks the presenter to load the game URL. Position 1 opens the life plan screen, with a
 * warning first when Wi-Fi is off. The MessageView callbacks show the loading dialog, hide it, or
 * restart the app at login with a game URL.
 */
package mx.com.dradatro.bancadigital.foryou.presentation.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.foryou.data.analytics.ForYouTracker
import mx.com.dradatro.bancadigital.foryou.data.analytics.ForYouTrackerImpl
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTracker
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTrackerImpl
import mx.com.dradatro.bancadigital.lifeplan.presentation.ui.LifePlanActivity
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.foryou.ForYouPresenter
import ObmeVia.foryou2.ItemForYou
import ObmeVia.message.MessageView
import ObmeVia.options.MoreOptionsAdapter
import net.grandcentrix.thirtyinch.TiFragment

class FragmentForYou : TiFragment<ForYouPresenter, MessageView>(), MessageView,
    MoreOptionsAdapter.OnOptionClickListener {

    /**
     * One loading dialog instance is shared by showEmptyView and dismissDialog, so hideLoading
     * acts on the same object that show displayed.
     */
    private val dialog = LoadingDialogFragment()
    /**
     * Cleared and refilled on each view creation, so a recreated view on the same instance does
     * not repeat a card.
     */
    private val cards = ArrayList<ItemForYou>()
    /**
     * Assigned in onViewCreated before setupCards reads it. Calling setupCards earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    companion object {
        fun newInstance() = FragmentForYou()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_for_you, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tracker here is a fresh ForYouTrackerImpl, so its parameter map holds only the
        // category, the event and the step for this call.
        ForYouTrackerImpl(requireContext())
            .trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_5)
        NotificationsTracker(requireContext())
            .trackAvailableProductEvent(AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG1)
        // Uses the application context, so reading the preferences does not depend on this
        // fragment's own context.
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        setupToolbar()
        setupCards()
    }

    private fun setupToolbar() {
        // The back icon is set to INVISIBLE, so it keeps its space in the layout, unlike the
        // subtitle and progress bar, which are set to GONE.
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Para ti"
    }

    private fun setupCards() {
        cards.clear()
        // Despite the local name, this reads the isLifePlan preference. When the key is unset it
        // is false, no card is added and the list stays empty.
        val isLogged = prefs.getBoolean("isLifePlan", false)
        if(isLogged) {
            cards.add(
                ItemForYou(
                    1,
                    "sds_icons_plan_life",
                    getString(R.string.lifeplan_card_title),
                    getString(R.string.lifeplan_card_subtitle),
                    getString(R.string.lifeplan_card_description),
                    getString(R.string.lifeplan_card_button)
                )
            )
        }
        // A new adapter over the cards list is set on every view creation, and this fragment
        // receives the option clicks.
        requireView().findViewById<RecyclerView>(ViewIds.rv_for_you).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = MoreOptionsAdapter(cards, this@FragmentForYou)
        }
    }

    /**
     * ThirtyInch gets the presenter through this method. It needs a context, so requireContext
     * throws if the fragment is not attached.
     */
    override fun providePresenter (): ForYouPresenter {
        return ForYouPresenter(requireContext())
    }

    override fun showEmptyView() {
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Despite its name, this restarts at LoginActivity. The three flags clear the existing task
     * and start a new one, and the extras pass the game URL and HIDE_DIALOG_FINGER set to true.
     */
    override fun showMessage(url: String) {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        intent.putExtra("URL_JUEGOS", url)
        startActivity(intent)
    }

    override fun dismissDialog() {
        dialog.hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showExternalLinkDialog() {
        Utils.showAlertDialog(requireContext(), "",
            requireContext().getString(R.string.games_message_send_external_link),
            requireContext().getString(R.string.games_dialog_accept),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the presenter is asked to load the game URL.
                // Accepting sends no tracker event here.
                getPresenter().loadGameUrl()
            },
            requireContext().getString(R.string.games_dialog_refuse),
            DialogInterface.OnClickListener { dialog, _ ->
                ForYouTrackerImpl(requireContext())
                    .trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_3)
                dialog.dismiss()
            },
            null
        )

        // TAG_2 is sent as soon as the dialog is requested, before the user answers. TAG_3 follows
        // only if the user refuses.
        ForYouTrackerImpl(requireContext())
            .trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_2)
    }

    /**
     * The position is the adapter index. Only 0 and 1 are handled, and any other value does
     * nothing.
     */
    override fun onOptionClick(position: Int) {
        when (position) {
            0 -> {
                ForYouTrackerImpl(requireContext())
                    .trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_1)
                showExternalLinkDialog()
            }
            1 -> {
                // These arguments replace the default event and category names, so TAG_6 is sent
                // under "notificaciones_2" and "notificaciones".
                ForYouTrackerImpl(requireContext(),"notificaciones_2", "notificaciones")
                    .trackerMoreOptionsEvent(ForYouTracker.ForYouEvents.ON_FOR_YOU_TAG_6)
                // On Wi-Fi the life plan screen opens at once. Otherwise the ALERT_USO_DATOS event
                // is tracked and a cancelable dialog is shown. Its positive button tracks
                // ALERT_USO_DATOS_BUTTON and then opens the same screen, while cancelling opens
                // nothing.
                if (DeviceUtils.isWifiConnected(requireContext())) {
                    startActivity(Intent(requireContext(), LifePlanActivity::class.java))
                } else {
                    LifePlanTrackerImpl(requireContext())
                        .trackEvent(event = LifePlanTracker.LifePlanTrackerEvent.ALERT_USO_DATOS)
                    showSimpleDialog(
                        getString(R.string.app_name),
                        getString(R.string.lbl_info_mobile_data_lifeplab),
                        listenerPositive = { dialog, _ ->
                            dialog.dismiss()
                            LifePlanTrackerImpl(requireContext())
                                .trackEvent(event = LifePlanTracker.LifePlanTrackerEvent.ALERT_USO_DATOS_BUTTON)
                            startActivity(Intent(requireContext(), LifePlanActivity::class.java))
                        },
                        cancelable = true
                    )
                }
            }
        }
    }
}
