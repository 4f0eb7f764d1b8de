/*
 * Shows the user's postponed CoDi payment notifications as a list. On view creation it sets the
 * banner text and close button, then asks the presenter for the postponed records. For each record
 * it builds a payment notification from the record's encrypted data, the presenter's owner name
 * and a user resolved from it, plus the record's reference. If the presenter returns an empty
 * list, the host activity is finished instead. Tapping an item opens a detail fragment as a
 * back-stack replacement, and close taps reach the host through PostponedActionListener.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybynotification.fragment

import ObmeVia.storage.SessionRecord as EncryptedNotification
import ObmeVia.notification.NotificationAdapter as PostponedNotificationsAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPaymentLogic
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationBuilder
import mx.com.dradatro.bancadigital.codi.presentation.paybynotification.presenter.CoDiPostponedPresenter
import mx.com.dradatro.bancadigital.codi.util.CoDiSessionState
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

/**
 * Fragment that displays postponed CoDi® notifications and keeps internal state.
 *
 * Interactions trigger parent actions via a listener.
 */
class CoDiPostponedFragment : TiFragment<CoDiPostponedPresenter, TiView>(), TiView {

    companion object {
        fun newInstance(): CoDiPostponedFragment {
            return CoDiPostponedFragment()
        }
    }

    /**
     * Implemented by the host activity; onAttach keeps the host only when it implements this, so
     * with any other host the close taps do nothing.
     */
    interface PostponedActionListener {
        fun onCloseRequested()
    }

    private var listener: PostponedActionListener? = null
    /**
     * Assigned only inside the loadPostponed callback and only with a non-empty list; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var encryptedNotifications: List<EncryptedNotification>
    /**
     * Overwritten for every record from the presenter's model and passed to the builder; both
     * start empty.
     */
    private var ownerName: String = ""
    private var currentUser: String = ""
    /**
     * Backs the adapter directly and is cleared once per loadNotifications call, before the query
     * is started.
     */
    private val notifications: MutableList<CoDiPayNotificationModel> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PostponedActionListener) {
            listener = context
        }
    }

    override fun providePresenter(): CoDiPostponedPresenter {
        return CoDiPostponedPresenter()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_codi_postponed, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().closeRealm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoDiSessionState.flag = true

        // Order matters for the back button: setupCloseButton sets a new click listener on
        // boton_regreso that replaces the one from setupBanner, and both call onCloseRequested.
        setupBanner()
        loadNotifications()
        setupCloseButton()
    }

    private fun setupBanner() {
        requireView().findViewById<TextView>(ViewIds.img_banner_txt).text =
                String.format("Tienes pagos pospuestos de CoDi\u00ae")
        requireView().findViewById<ImageView>(ViewIds.boton_regreso).setOnClickListener {
            listener?.onCloseRequested()
        }
    }

    private fun loadNotifications() {
        notifications.clear()
        getPresenter().loadPostponed { lst ->
            if (lst.isEmpty()) {
                // With no postponed records nothing is shown, so the host activity is finished
                // instead.
                activity?.finish()
                return@loadPostponed
            } else {
                encryptedNotifications = lst
            }

        // This loop runs inside the loadPostponed callback, only after encryptedNotifications has
        // been assigned a non-empty list.
        encryptedNotifications.forEach { encryptedNotification ->
            getPresenter().withModel { model ->
                ownerName = model.ownerName()
                currentUser =
                        CoDiPaymentLogic().resolveUser(model.ownerName(), model.deviceId(), model.keyId())
            }
            val notification =
                    CoDiPayNotificationBuilder().build(
                                    encryptedNotification.encryptedData(),
                                    currentUser,
                                    ownerName
                            )
                            .apply { reference = encryptedNotification.reference() }
            notifications.add(notification)
        }
        // Builds the adapter over the filled list; every run of the callback creates a new adapter
        // and layout manager.
        setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(ViewIds.lista_notifications).apply {
            layoutManager = LinearLayoutManager(context)
            adapter =
                    PostponedNotificationsAdapter(notifications, { _, extras, _ ->
                        mostrarDetalle(extras)
                    })
        }
    }

    private fun mostrarDetalle(extras: Bundle) {
        val detailFragment = CoDiNotificationDataFragment.newInstance()
        val tag = CoDiNotificationDataFragment.getTag()

        detailFragment.arguments = extras

        replaceWithDetail(detailFragment, tag)
    }

    private fun setupCloseButton() {
        requireView().findViewById<ImageView>(ViewIds.boton_regreso).setOnClickListener {
            listener?.onCloseRequested()
        }
    }

    private fun replaceWithDetail(fragment: Fragment, tag: String?) {
        // Returns without doing anything if the fragment is not attached to an activity.
        val activity = activity ?: return
        activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, fragment, tag)
                .addToBackStack(null)
                .commit()
    }
}
