/*
 * Shows one message-center message full screen, either as a web page in a WebView or as native
 * title, body and button views, depending on whether the message carries a URL. The message
 * arrives as a JSON string in the fragment arguments and is turned into a RealmRecord in
 * onViewCreated, and both the toolbar and the content are built from that record. Button taps,
 * from the native button or from page JavaScript through WebAppInterface, go to MessageRouter and
 * are tracked with NotificationsTracker. Results of activities started during that routing come
 * back through onActivityResult, which mostly ends the host activity with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.messagecenter.presentation.fragment

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.holder.CachedValueHolder
import ObmeVia.message2.MessageRouter
import ObmeVia.realmmodel.RealmRecord
import androidx.core.text.HtmlCompat as HtmlConverter
import ObmeVia.view.MessageListView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation.CreditWebAppInterface
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implements MessageListView so that it can be passed to MessageRouter.handleMessage and to the
 * JavaScript bridges as the view to report back to.
 */
class FragmentMessageExtendido : Fragment(), MessageListView {
    private var presenter: LoadingDialogFragment? = null

    private var messageData: RealmRecord? = null
    private var deleteListener: DeleteMessageExt? = null
    var helper: MessageRouter? = null
    private val requestCodeFinish: Int = 100
    private val requestCodeSuccess: Int = 200
    private val requestCodeConfirm: Int = 300
    private val requestCodeAccept: Int = 400
    private val requestCodeDone: Int = 600
    private val requestCodeClose: Int = 700
    private val requestCodeCancel: Int = 800

    /**
     * Empty unless the app theme equals the dark mode value; otherwise the flag is joined to the
     * URL with "&" when it already contains ".html?" and with "?" when it does not, so
     * "page.html?id=3" becomes "page.html?id=3&colormode=1" and "page.html" becomes
     * "page.html?colormode=1".
     */
    private val colorMode: String
        get() {
            if (BadApplication.themePosition != ScreenHelper.ThemeHelper.darkModeValue()) {
                return ""
            }
            return if (messageData?.category?.contains(".html?")!!) "&colormode=1" else "?colormode=1"
        }

    companion object {
        var messageKey: String = "message"
            private set
        private val TAG = FragmentMessageExtendido::class.java.canonicalName
        /**
         * Lives in the companion object, so it is shared by every instance and by the static
         * WebAppInterface class; it is assigned only in onAttach, and its setter is private.
         */
        var closeListener: CloseMessageExt? = null
            private set

        /**
         * Callers pass the message already serialized as JSON; onViewCreated reads it back under
         * the same messageKey and parses it with Gson.
         */
        fun newInstance(message: String): FragmentMessageExtendido {
            val fragment = FragmentMessageExtendido()
            val bundle = Bundle()
            bundle.putString(messageKey, message)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Needs the view to exist, so it is only called from onViewCreated; theme position 0 picks the
     * primary toolbar color and any other value picks the dark navbar color.
     */
    private fun setupToolbar() {
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary,
            0
        )

        val toolbar = requireView().findViewById<ConstraintLayout>(ViewIds.modelViews)

        toolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )

        requireView().findViewById<TextView>(ViewIds.tv_title_bar).apply {
            text = "Avisos"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        }

        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).apply {
            visibility = View.GONE
        }
    }

    override fun showMessageList(message: List<Any>, start: Int, limit: Int, isTopList: Boolean) {
        super.showMessageList(message, start, limit, isTopList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading() {
        presenter?.dismiss()
    }

    override fun hideLoading() {
        presenter = LoadingDialogFragment.show2(fragmentManager!!)
    }

    /**
     * Every result first resets the status bar color, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)
        // With RESULT_OK, code 100 only finishes the activity, while 200 through 800 and 2500 also
        // hand RESULT_OK back to the caller before finishing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeFinish) {
                requireActivity().finish()
            } else if (requestCode == requestCodeSuccess) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == requestCodeConfirm) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == requestCodeAccept) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == requestCodeDone) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == requestCodeClose) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == requestCodeCancel) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == 2500) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        // Code 555 finishes with RESULT_OK even when the returned result was not OK.
        if (requestCode == 555) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
        if (requestCode == 444 && resultCode == Activity.RESULT_OK) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                // helper is only created by the continue button's click handler, so this path
                // relies on that button having been tapped; the first four characters of the "NIP"
                // extra and the "TOKEN" extra are passed to helper's requester as a successful
                // authentication.
                helper!!.requester!!.userCode = data.extras!!.getString("NIP")!!.substring(0, 4)

                (helper!!.requester!!).onAuthenticateResult(
                    AuthenticateDialogFragment.Status.SUCCESS,
                    AuthResult(data.extras!!.getString("TOKEN"))
                )
            }
        }
    }

    /**
     * If the activity does not implement DeleteMessageExt the exception is swallowed before
     * closeListener is assigned, so both listeners can stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            deleteListener = activity as DeleteMessageExt
            closeListener = activity as CloseMessageExt
        } catch (_: Exception) {
        }
    }

    /**
     * Exposed to page JavaScript under the name "Android"; each method closes through the shared
     * closeListener, so a page call made before onAttach has set it fails on the null assertion.
     */
    class WebAppInterface(private val mContext: Context, private val messageData: RealmRecord?, private val activity: Activity, private val viewMessage: MessageListView) {
        @JavascriptInterface
        fun actionButton1() {
            closeListener!!.close()
            val h = MessageRouter(activity)
            h.handleMessage(mContext, messageData, activity, viewMessage)
            val mt = NotificationsTracker(mContext)
            mt.trackAvailableProductEvent(
                AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG15,
                messageData!!.caption
            )
        }

        @JavascriptInterface
        fun actionButton2() {
            closeListener!!.close()
        }

        @JavascriptInterface
        fun actionButtonClose() {
            closeListener!!.close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview_tool, container, false)!!
    }

    /**
     * Builds the screen in order: toolbar, close button, message parsing, delete icon, then one of
     * the two content modes, and finally the tracking and click listeners that use the parsed
     * message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        CachedValueHolder.setValue("ME")

        requireView().findViewById<AppCompatImageView>(ViewIds.closeButton).setOnClickListener {
            requireActivity().finish()
        }

        // Reads back the JSON string stored by newInstance.
        messageData =
            (Gson().fromJson(arguments?.get(messageKey)
                .toString(), RealmRecord::class.java))

        // The delete icon is shown only for a message whose rank is exactly 1.
        if (messageData?.rank != 1) {
            requireView().findViewById<ImageView>(ViewIds.iv_delete_message).visibility =
                View.GONE
        } else {
            requireView().findViewById<ImageView>(ViewIds.iv_delete_message).visibility =
                View.VISIBLE
        }

        // A non-empty category is treated as the page URL: the native button and text block are
        // hidden and the WebView is shown in their place.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(messageData?.category)) {
            requireView().findViewById<Button>(ViewIds.btn_continue_ext).visibility =
                View.GONE

            requireView().findViewById<LinearLayout>(ViewIds.ll_view_message).visibility =
                View.GONE

            val myWebView = requireView().findViewById<WebView>(ViewIds.wv_view_message)
            myWebView.visibility = View.VISIBLE
            // The URL is loaded with the dark mode flag from colorMode appended.
            messageData?.category?.let { myWebView.loadUrl(it + colorMode) }
            myWebView.settings.javaScriptEnabled = true
            myWebView.clearCache(true)
            myWebView.webViewClient = WebViewClient()
            myWebView.addJavascriptInterface(
                WebAppInterface(
                    requireContext(),
                    messageData,
                    requireActivity(),
                    this
                ), "Android"
            )

            // For the credit message caption a CreditWebAppInterface is registered under the same
            // "Android" name, so it takes that name's place and the page talks to the credit
            // bridge instead of WebAppInterface.
            if (messageData?.caption == ADN.messageCenterStringId) {
                requireView().findViewById<WebView>(ViewIds.wv_view_message).addJavascriptInterface(
                    CreditWebAppInterface(
                        requireContext(),
                        messageData,
                        requireActivity(),
                        this
                    ), "Android"
                )
            }
        } else {
            // Without a category the message is shown natively: key as the title, label as the
            // body text, and tag as the button text.
            requireView().findViewById<Button>(ViewIds.btn_continue_ext).visibility =
                View.VISIBLE

            requireView().findViewById<LinearLayout>(ViewIds.ll_view_message).visibility =
                View.VISIBLE

            requireView().findViewById<WebView>(ViewIds.wv_view_message).visibility = View.GONE

            requireView().findViewById<TextView>(ViewIds.tv_title_ext).text =
                messageData?.key

            requireView().findViewById<TextView>(ViewIds.tv_subtitle_ext).run {
                visibility = View.GONE
                text = messageData?.code
            }

            if (!TextUtils.isEmpty(messageData?.label)) {
                // matches needs the whole string to fit the pattern, so only a label that is a
                // single tag from its first character to its last is rendered as HTML; any other
                // label is set as plain text.
                val hasHtml = messageData!!.label!!.matches("<[^>]*>".toRegex())
                if (hasHtml) {
                    requireView().findViewById<TextView>(ViewIds.tv_three_ext).text =
                        HtmlConverter.fromHtml(messageData!!.label.toString(), 0)
                } else {
                    requireView().findViewById<TextView>(ViewIds.tv_three_ext).text =
                        messageData!!.label
                }
            } else {
                requireView().findViewById<TextView>(ViewIds.tv_three_ext).visibility =
                    View.GONE
            }

            // An empty tag hides the continue button, so a message without button text gets no
            // action.
            if (!TextUtils.isEmpty(messageData?.tag)) {
                requireView().findViewById<Button>(ViewIds.btn_continue_ext).text =
                    messageData?.tag
            } else {
                requireView().findViewById<Button>(ViewIds.btn_continue_ext).visibility =
                    View.GONE
            }
        }

        // Records TAG14 once per view creation with the message caption, in both content modes.
        var mixPanelTracker = NotificationsTracker(requireContext())
        mixPanelTracker.trackAvailableProductEvent(
            AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG14,
            messageData?.caption
        )

        // Finishes with RESULT_OK and an empty Intent; nothing is deleted here, and the host
        // activity decides what that result means.
        requireView().findViewById<ImageView>(ViewIds.iv_delete_message).setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK, Intent())
            requireActivity().finish()
        }
        // Stores a new MessageRouter in helper, so the authentication result for request code 444
        // can later reach it, then routes the message and records TAG15.
        requireView().findViewById<Button>(ViewIds.btn_continue_ext).setOnClickListener {
            helper = MessageRouter(requireActivity())
            helper!!.handleMessage(requireContext(), messageData, requireActivity(), this)
            mixPanelTracker = NotificationsTracker(requireContext())

            mixPanelTracker.trackAvailableProductEvent(
                AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG15,
                messageData?.caption
            )
        }
    }

    /**
     * Declares no methods; onAttach only checks that the host activity implements it.
     */
    interface DeleteMessageExt {}

    /**
     * Implemented by the host activity and called from the JavaScript bridge methods to close the
     * message screen.
     */
    interface CloseMessageExt {
        fun close()
    }
}
