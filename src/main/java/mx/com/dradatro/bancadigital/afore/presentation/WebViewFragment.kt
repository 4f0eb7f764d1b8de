/*
 * Shows a web page in a WebView under a custom toolbar, taking the URL, title, status-bar colour
 * and close icon from fragment arguments. onViewCreated sets up the toolbar, logs an analytics
 * event, shows a loading dialog and loads the page. WebViewClientImpl hides the dialog once the
 * page finishes or an error arrives. The page calls back through a JavaScript object named
 * "Android", whose actionButton1 logs a second event and calls onDone, which forwards to the host
 * activity's ActionListener.
 */
package mx.com.dradatro.bancadigital.afore.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.afore3.AforeCallback

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker as RetiroAforeTrackerImpl
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiView

class WebViewFragment : Fragment(), TiView, AforeCallback {
    private var listener: ActionListener? = null
    /**
     * newInstance sets no arguments, so whoever creates the fragment must supply a bundle holding
     * "url", "TITLE_TOOLBAR", "COLOR_SB" and "ID_IMAGE" before the view is created, or
     * requireArguments throws.
     */
    private val url: String?
        get() = requireArguments().getString("url")


    companion object {
        @JvmField val className: String = WebViewFragment::class.java.canonicalName!!
        fun getClassName(): String {
            return className
        }
        fun newInstance(): WebViewFragment {
            return WebViewFragment()
        }
    }

    /**
     * listener is set only when the host implements ActionListener. Otherwise the !! throws when
     * the page reports it is done.
     */
    override fun onDone() {
        listener!!.onAction()
    }


    /**
     * lateinit: calling hideLoadingDialog before showLoadingDialog throws. onViewCreated shows the
     * dialog before loadUrl, so the client callbacks always find it set.
     */
    private lateinit var mLoadingDialog: LoadingDialogFragment

    fun hideLoadingDialog() {
        // Allowing state loss lets web callbacks dismiss the dialog even after the fragment's
        // state has been saved.
        mLoadingDialog.dismissAllowingStateLoss()
    }

    /**
     * Reuses a dialog restored by the fragment manager; otherwise creates a new one.
     */
    fun showLoadingDialog() {
        (parentFragmentManager.findFragmentByTag("loadingDialog") as? LoadingDialogFragment)?.let { mLoadingDialog = it; return }
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(parentFragmentManager, "loadingDialog")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_web_view_retirement, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupToolbar()

        // Logged on every view creation, including when the view is recreated.
        RetiroAforeTrackerImpl(requireContext()).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_5)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            // Closing finishes the whole hosting activity rather than only removing this fragment.
            requireActivity().finish()
        }
        showLoadingDialog()
        val wVAforeRUT = requireView().findViewById<WebView>(ViewIds.wVAforeRUT)
        val webViewSettingsRUT = wVAforeRUT.settings
        webViewSettingsRUT.javaScriptEnabled = true
        // Remote debugging of web contents is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        // Clearing the cache together with LOAD_NO_CACHE makes every load fetch the page from the
        // network.
        wVAforeRUT.clearCache(true)
        val webSettings = wVAforeRUT.settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The client is set before loadUrl so that the first load's finish or error callbacks
        // reach it and close the dialog.
        wVAforeRUT.webViewClient = WebViewClientImpl()
        wVAforeRUT.webChromeClient = WebChromeClient()
        // Adds "?colormode=1" whenever themePosition is not 0; the same check picks the header
        // colour in setupToolbar.
        wVAforeRUT.loadUrl(url + if (BadApplication.themePosition == 0) "" else "?colormode=1")
        // The bridge holds this fragment as its AforeCallback, so a page call to
        // Android.actionButton1 arrives at onDone.
        wVAforeRUT.addJavascriptInterface(JavascriptBridge(this,requireContext()), "Android")

    }

    @SuppressLint("ResourceAsColor")
    fun setupToolbar() {
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.visibility = View.GONE
        val title = requireView().findViewById<TextView>(ViewIds.tv_title_bar)
        title.text = requireArguments().getString("TITLE_TOOLBAR")
        val subTitle = requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar)
        subTitle.visibility = View.GONE
        // Looked up by tag rather than id, so the layout must contain a view tagged "ll_person".
        val llPerson = requireView().findViewWithTag<ConstraintLayout>("ll_person")
        // themePosition 0 selects secondary4 and any other value the dark background, matching the
        // "?colormode=1" choice in onViewCreated.
        llPerson.background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_secondary4 else R.color.sds_color_background3_dark
        )
        val icon = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        icon.setImageResource(requireArguments().getInt("ID_IMAGE"))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    /**
     * Each outcome, success or failure, ends the loading dialog. The error callbacks can also fire
     * for failing subresources, so the dialog may close before the page is complete.
     */
    inner class WebViewClientImpl : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoadingDialog()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideLoadingDialog()
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoadingDialog()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The default super implementation cancels the load, so on an SSL error the page stops
            // and only the dialog is closed.
            super.onReceivedSslError(view, handler, error)
            hideLoadingDialog()
        }
    }

    class JavascriptBridge(private val listener: AforeCallback, private val context: Context) {


        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1(flag: Boolean) {
            RetiroAforeTrackerImpl(context).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_6)
            listener.onDone()
        }


    }

    interface ActionListener {
        /**
         * Implemented by the host activity, which onAttach picks up, to react when the page
         * reports that it is done.
         */
        fun onAction()
    }
}
