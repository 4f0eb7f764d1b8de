/*
 * Shows the user's notices: a list loaded through MessagesPresenter, a looping cloud animation
 * when the list is empty, and a filter screen opened from the toolbar. User actions and lifecycle
 * calls go to the presenter (refresh on resume, filter, delete, acknowledge, load bonus). The
 * presenter's results come back through the view methods that redraw the list or open a message.
 * hideLoading puts up the loading dialog and showLoading dismisses it, and the two share the
 * dialog field. Opening a detail screen stores the message in pendingMessage, and onActivityResult
 * uses it and then clears it.
 */
package mx.com.dradatro.bancadigital.messagecenter.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.dto.ItemList
import ObmeVia.dto.Setting
import ObmeVia.holder.CachedValueHolder
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.message2.MessageRouter
import ObmeVia.messages3.MessagesPresenter
import ObmeVia.realmmodel.RealmRecord
import ObmeVia.ui4.MessageAdapter
import ObmeVia.ui4.SectionDecoration
import ObmeVia.view.ActionView
import ObmeVia.view.MessageListView
import ObmeVia.view.NumberNotificationView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import com.google.gson.Gson

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker.AvailableProductsEvent
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.messagecenter.presentation.ActivityMessage
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.RemesasNotificationActivity
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class MessageCenterFragment : TiFragment<MessagesPresenter, MessageListView>(), MessageListView,
    ActionView, MessageFilterFragment.FilterApplyListener {

    /**
     * Message whose detail screen was opened for a result. onActivityResult reads it with !! for
     * request code 100 and sets it back to null after every result.
     */
    private var pendingMessage: RealmRecord? = null
    /**
     * Copy of the last non-empty list given to showMessageList. The scroll listener indexes it by
     * adapter position, so it must stay aligned with the adapter's data.
     */
    val messages: MutableList<Any?> = ArrayList()

    /**
     * Created on the first non-empty list and reused after that through replaceMessages.
     */
    private var adapter: MessageAdapter? = null
    /**
     * Puts up the loading dialog and then asks the presenter to acknowledge the message.
     * onActivityResult calls this after a successful detail screen.
     */
    override fun showDetailScreen(message: RealmRecord) {
        hideLoading()
        getPresenter().acknowledgeMessage(message)
    }

    /**
     * Each presenter gets its own new SessionDataRepositoryImpl.
     */
    override fun providePresenter(): MessagesPresenter {
        val sessionDataRepositoryImpl = SessionDataRepositoryImpl()
        return MessagesPresenter(sessionDataRepositoryImpl)
    }

    fun refreshMessages() {
        hideLoading()
        getPresenter().refreshMessages()
    }

    /**
     * Stores each setting as JSON under its label plus "Avisos", so a repeated label overwrites
     * the earlier one. The isFilterAvisos flag is set to true even for an empty list. apply()
     * writes asynchronously.
     */
    fun saveFilterPreferences(listt: List<Setting>) {
        val appContext = BadApplication.getAppContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        val editor = preferences.edit()
        for (setting in listt) {
            val json = Gson().toJson(setting)
            editor.putString(setting.label + "Avisos", json)
        }
        editor.putBoolean("isFilterAvisos", true)
        editor.apply()
    }

    fun setupToolbar() {
        // Needs an attached activity and context, otherwise the !! throws.
        Utils.setStatusBarColor(activity!!, R.color.green_dropdown_open, 0)
        this.requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Avisos"

        this.requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        this.requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        this.requireView().findViewById<ImageView>(ViewIds.icBack).visibility = View.INVISIBLE
    }

    /**
     * Shows no dialog here: it passes the position and both ids straight to deleteNotification.
     */
    override fun showBalanceDialog(
        position: Int,
        idMessage: Long,
        idString: String
    )
    {
        getPresenter().deleteNotification(position, idMessage, idString)
    }

    override fun showMessageList(
        message: List<Any>,
        titleAction: Int,
        unReadMessagesCount: Int,
        isEmpty: Boolean
    ) {

        // listener is lateinit and is assigned only when the host implements
        // NumberNotificationView; otherwise this line throws.
        this.listener.paintNumberNotification(unReadMessagesCount)

        // The empty case leaves messages and the adapter as they were, and only swaps which view
        // is visible.
        if (isEmpty) {
            this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).visibility = View.GONE
            this.requireView().findViewById<RelativeLayout>(ViewIds.lyMessageEmpty).visibility =
                View.VISIBLE

            this.requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds).imageAssetsFolder = "assets/"
            // Uses the dark animation whenever themeMode is anything other than 0.
            this.requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds).setAnimation(
                if (BadApplication.themeMode == 0) "clouds.json" else "clouds_dark.json"
            )
            this.requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds).repeatCount = LottieDrawable.INFINITE
            this.requireView().findViewById<LottieAnimationView>(ViewIds.lavClouds).playAnimation()
        } else {
            this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).visibility =
                View.VISIBLE
            this.requireView().findViewById<RelativeLayout>(ViewIds.lyMessageEmpty).visibility =
                View.GONE

            this.messages.clear()
            this.messages.addAll(message)

            this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).layoutManager =
                LinearLayoutManager(context)

            // For example, titleAction 3 gives "No leídas (3)"; 0 or a negative value gives an
            // empty title.
            val titleMessage = if (titleAction > 0) "No leídas ($titleAction)" else ""
            // The first call passes this fragment to the adapter as its ActionView callback; later
            // calls only update the title and the rows.
            if(adapter == null) {
                adapter = MessageAdapter(context, message, titleMessage, this)
            }else{
                adapter!!.title = titleMessage
                adapter!!.replaceMessages(message)
            }

            // Redraws every row, because the adapter reports no finer-grained changes.
            adapter!!.notifyDataSetChanged()
            this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).adapter = adapter
        }
    }

    override fun showLoading() {
        // Dismisses the dialog that hideLoading stored, and does nothing if none was shown.
        dialog?.dismiss()
    }

    override fun hideLoading() {
        // Creates and shows a new loading dialog and keeps only the newest reference.
        // fragmentManager must be non-null, so this works only while the fragment is attached.
        dialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    override fun onFiltersApplied(listt: List<Setting>) {
        hideLoading()
        // Filters first, then saves the same settings so they persist.
        getPresenter().filterMessages(listt)
        saveFilterPreferences(listt)
    }

    /**
     * Each request code is checked on its own. pendingMessage is cleared at the end whatever the
     * result was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Code 100 is what showDetailsHint uses for ordinary detail screens, after it sets
            // pendingMessage.
            showDetailScreen(pendingMessage!!)
            requireView().findViewById<RecyclerView>(ViewIds.rvMessage).adapter!!.notifyDataSetChanged()
        }

        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }

        // Code 250 is used for the "BDMMensajes-002040" caption. The cast throws if the host is
        // not a NavigationButtonActivity.
        if (requestCode == 250 && resultCode == Activity.RESULT_OK) {
            val activity = activity
            (activity as NavigationButtonActivity).resetToHome()
        }
        pendingMessage = null
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_message_center, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the presenter's Realm when the fragment is destroyed.
        getPresenter().closeRealm()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment comes back to the foreground, including after a detail
        // screen closes.
        refreshMessages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        CachedValueHolder.setValue("CN")

        this.requireView().findViewById<AppCompatImageView>(ViewIds.icBack)
            .setOnClickListener { v ->
                fragmentManager!!.popBackStack()
            }

        this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).layoutManager =
            LinearLayoutManager(context)
        // Logs an analytics event, registers this fragment with the single navigator instance, and
        // swaps the filter screen into main_container. Adding it to the back stack makes Back
        // return here.
        this.requireView().findViewById<ImageView>(ViewIds.ivFilter).setOnClickListener {
            NotificationsTracker(context!!).trackAvailableProductEvent(
                AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG8
            )
            navigator.setOnFilterClickListener(this@MessageCenterFragment)
            fragmentManager!!.beginTransaction()
                .replace(R.id.main_container, navigator, MessageFilterFragment.getTag())
                .addToBackStack(MessageCenterFragment.getTag())
                .commit()
        }

        this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).addItemDecoration(SectionDecoration(context))
        // With no item animator, changes are applied without animation.
        this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).itemAnimator = null
        this.requireView().findViewById<RecyclerView>(ViewIds.rvMessage).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scroll callbacks with no vertical movement are ignored.
                if(dy == 0){
                    return
                }

                val adapter = requireView().findViewById<RecyclerView>(ViewIds.rvMessage).adapter
                val count = adapter?.itemCount

                // The delete icon is shown only on items whose first message has rank 1
                for(index in 0 until count!!) {
                    // Only positions that currently have a bound view holder are updated; other
                    // rows are left as they are.
                    if (requireView().findViewById<RecyclerView>(ViewIds.rvMessage).findViewHolderForAdapterPosition(index) != null) {
                        val viewHolder =
                            requireView().findViewById<RecyclerView>(ViewIds.rvMessage).findViewHolderForAdapterPosition(index) as MessageAdapter.MessageViewHolder

                        // Assumes each entry in messages is an ItemList whose first item is a
                        // RealmRecord, at the same index as the adapter row.
                        val rank = ((messages[index] as ItemList).items[0] as RealmRecord).rank

                        if (rank == null || rank!! != 1) {
                            viewHolder.deleteIcon.visibility = View.GONE
                        } else {
                            viewHolder.deleteIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        NotificationsTracker(
            context!!
        ).trackAvailableProductEvent(AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG5)
    }


    /**
     * Puts up the loading dialog, then passes null as the first argument to deleteMessage and the
     * row index as the second.
     */
    fun removeMessage(index: Int) {
        hideLoading()
        getPresenter().deleteMessage(null, index)
    }


    override fun showDetailsHint(message: RealmRecord) {
        // The message counts as acknowledged when it has a label or a category.
        val isAcknowledged = !TextUtils.isEmpty(message.label) || !TextUtils
            .isEmpty(message.category)
        // The status is updated only when count is exactly 1.
        if (message.count == 1) {
            getPresenter().updateMessageStatus(message, isAcknowledged)
        }
        // && binds tighter than ||. For example, an empty label and empty category go to
        // MessageRouter, as does any message with caption "BDMMensajes-000177"; all other messages
        // open a detail screen.
        if (TextUtils.isEmpty(message.label) && TextUtils.isEmpty(
                message
                    .category
            ) || message.caption == "BDMMensajes-000177"
        ) {
            MessageRouter(activity!!).handleMessage(context!!, message, activity!!, this)
            NotificationsTracker(
                context!!
            ).trackAvailableProductEvent(AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG9, message.caption)
        } else {
            // The dialog goes up before the launch and is dismissed at showLoading once the
            // activity has been started.
            hideLoading()
            pendingMessage = message
            val gsom = Gson()
            val activity = activity
            val messageIntent = Intent(activity, ActivityMessage::class.java)

            // The whole message is passed to ActivityMessage as Gson JSON.
            messageIntent.putExtra(ActivityMessage.messageExtraKey, gsom.toJson(message))

            when (message.caption){
                "BDMMensajes-000022" -> {
                    // This branch starts RemesasNotificationActivity without a request code, with
                    // title as "DATE" and icon as "INFO". pendingMessage stays set until the next
                    // result arrives.
                    val activity2 = getActivity()
                    val remesasIntent = Intent(activity2, RemesasNotificationActivity::class.java)
                    remesasIntent.putExtra("DATE", message.title)
                    remesasIntent.putExtra("INFO", message.icon)
                    startActivity(remesasIntent)
                }
                "BDMMensajes-002040" -> startActivityForResult(messageIntent, 250)
                else -> startActivityForResult(messageIntent, 100)
            }

            showLoading()
        }
    }

    /**
     * Puts up the loading dialog, then asks the presenter to load the bonus for that row index.
     */
    fun markMessageRead(index: Int) {
        hideLoading()
        getPresenter().loadBonus(index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var dialog: LoadingDialogFragment? = null
    private lateinit var listener: NumberNotificationView

    /**
     * One filter fragment is created with this fragment and reused for every filter click.
     */
    val navigator = MessageFilterFragment.newInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves listener uninitialised.
        if (context is NumberNotificationView) {
            listener = context
        }
    }

    companion object {
        /**
         * The canonical class name, used by the filter transaction as the back-stack entry name.
         */
        private val TAG = MessageCenterFragment::class.java.canonicalName

        fun getTag(): String? = TAG

        fun newInstance(): MessageCenterFragment {
            return MessageCenterFragment()
        }
    }


}
