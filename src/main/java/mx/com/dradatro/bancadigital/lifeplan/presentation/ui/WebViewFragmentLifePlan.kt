/*
 * Hosts the life plan web site in a WebView and connects its JavaScript to the app through an
 * object named "Android". On view creation the fragment reads the saved priorities from default
 * shared preferences and uses them to choose a start page: the plans page if any are stored, the
 * index page if not, with a dark-mode query added when the app theme is dark. The page then calls
 * the inner interface to report tagging, ratings, back and primary actions to the Listener, to
 * toggle the loader, to read or save priorities and to read the ratings list. PageClient keeps
 * navigation inside the site, clears the loader when a page ends and turns load failures into an
 * error dialog. newInstance must build the fragment, since it alone sets the callback, title and
 * ratings list.
 */
package mx.com.dradatro.bancadigital.lifeplan.presentation.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import org.json.JSONObject
import ObmeVia.base2.BaseFragment
import ObmeVia.dialog.DialogCallbacks
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTracker
import mx.com.dradatro.bancadigital.lifeplan.analitics.LifePlanTrackerImpl
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionArticulo
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bazdigitalmovil.R

class WebViewFragmentLifePlan : BaseFragment(R.layout.fragment_web_view_saving) {

    /**
     * Implemented by the host; every bridge method and the error dialog forward to it through
     * callback with a non-null assertion, so a fragment made without newInstance throws
     * NullPointerException on the first such call.
     */
    interface Listener {
        fun onPrimaryAction()
        fun onTagEvent(prefix: String, eventAction: String, etiqueta: String, category: String)
        fun onBackAction()
        fun onSaveRating(ID: String, calificacion: Double)
    }



    private lateinit var title: String
    private var callback: Listener? = null
    /**
     * Ratings given by the host in newInstance, sent to the page by obtenerCalificaciones.
     */
    private lateinit var listCalif: ArrayList<CalificacionArticulo>
    /**
     * One response object is reused; each obtenerCalificaciones call replaces its articulos before
     * serialising.
     */
    private val calificacionesObj = CalificacionesLPResponse()

    /**
     * Uses requireView, so it may run only once the view exists, as in onViewCreated.
     */
    fun hideToolbar() {
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).visibility = View.GONE

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         return inflater.inflate(R.layout.fragment_web_view_saving, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideToolbar()
        showLoading()

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Reads only; with isSave false the stored value or "" comes back, and any non-empty value
        // selects the plans page below.
        val prioridades = getAndSavePriorities2(false)



        val urlWebView =
            if (prioridades.length > 0)
                "https://s3.amazonaws.com/lifeplan.bazdigital.net/temas/planes/planes.html${if (BadApplication.themeMode == ThemeHelper.getDarkTheme()) "?colormode=1" else ""}"
            else
                "https://s3.amazonaws.com/lifeplan.bazdigital.net/index.html${if (BadApplication.themeMode == ThemeHelper.getDarkTheme()) "?colormode=1" else ""}"

        requireView().findViewById<WebView>(ViewIds.webViewSaving).apply {
            loadUrl(urlWebView)
            webChromeClient = ChromeClient()
            webViewClient = PageClient()
            this.canGoBack()
            this.settings.javaScriptEnabled = true
            // Page scripts reach the inner class's annotated methods as window.Android.
            addJavascriptInterface(WebAppInterface(requireContext(), requireActivity(), this), "Android")
            // Passing true clears the WebView's disk cache as well as its memory cache.
            clearCache(true)
        }
    }

    inner class WebAppInterface(
        private val context: Context,
        private val activity: FragmentActivity,
        private val webView: View
    ) {
        private val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        @JavascriptInterface
        fun actionTagging(datos: String){
            // JSONObject throws JSONException if the text is not valid JSON or if "evento", "paso"
            // or "categoria" is missing; the prefix is always sent as "".
            val infoTool = JSONObject(datos)
            callback!!.onTagEvent("", infoTool.getString("evento"), infoTool.getString("paso"), infoTool.getString("categoria"))
        }

        @JavascriptInterface
        fun showLoaderSpinner(isLoading: Boolean){
            if (isLoading){
                showLoading()
            } else{
                hideLoading()
            }
        }

        @JavascriptInterface
        @SuppressLint("StringFormatInvalid")
        fun actionButton1(isCategories: Boolean){
            // The isCategories flag is not read; every call becomes the same primary action.
            callback!!.onPrimaryAction()
        }

        @JavascriptInterface
        fun actionButtonBack(){
            callback!!.onBackAction()
        }

        @JavascriptInterface
        fun actionSaveCalification(dataJsonAsString: String){
            val infoTool = JSONObject(dataJsonAsString)
            callback!!.onSaveRating(infoTool.getString("id"), infoTool.getDouble("calificacion"))
        }

        @JavascriptInterface
        fun actionSaveCalification(id: String, calificacion: Double) {
            callback!!.onSaveRating(id, calificacion)
        }

        @JavascriptInterface
        fun onErrorExit(){
            callback!!.onBackAction()
        }

        @JavascriptInterface
        fun obtenerCalificaciones(): String  {
            // Returns the host's ratings wrapped in CalificacionesLPResponse as a JSON text built
            // by Gson.
            calificacionesObj.articulos = listCalif
            val gson = Gson()
            val response = gson.toJson(calificacionesObj)
            return response
        }

        @JavascriptInterface
        fun actionSavePriorities(priorities: String)  {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            val editor = sharedPreferences.edit()
            editor.putString("LISTA_PRIORIDADES", priorities)
            editor.apply()
        }

        @JavascriptInterface
        fun obtenerPrioridades(): String {

            // Gson serialises a String as a JSON string literal, so a stored [1,2] reaches the
            // page as "[1,2]" with quotes and escapes added.
            return Gson().toJson(getAndSavePriorities2(false))
        }

        @JavascriptInterface
        fun mostrarAlertPrioridades() {

            LifePlanTrackerImpl(requireContext()).trackEvent(
                event = LifePlanTracker.LifePlanTrackerEvent.SUBTOPIC_SELECTION_ERROR_EVENT
            )
            this@WebViewFragmentLifePlan.showSimpleDialog(
                getString(R.string.app_name),
                getString(R.string.lifeplan_complete_subcategories),
                textBtnNegative =  null,
                listenerPositive =  {dialog, _ ->
                    dialog.dismiss()
                    LifePlanTrackerImpl(requireContext()).trackEvent(
                        event = LifePlanTracker.LifePlanTrackerEvent.SUBTOPIC_SELECTION_ERROR_BUTTON_EVENT
                    )
                },
                cancelable = false)
        }
    }

    inner class PageClient : WebViewClient() {
        // Pages of the life plan site keep loading in the WebView. Any other site, even another
        // bucket on the same storage host, opens outside the app, away from the "Android" interface.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (!url.startsWith("https://s3.amazonaws.com/lifeplan.bazdigital.net/")) {
                try {
                    // If no app can open the link, the exception is caught and nothing opens; true
                    // is still returned, so the WebView stays on its page.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            hideLoading()
        }

        /**
         * A failed load under the articles path sets isErrorArticle, so the dialog reloads the
         * plans page; any other failure leads to the back action.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)

            hideLoading()
            showErrorDialog(request.url.toString().startsWith("https://s3.amazonaws.com/lifeplan.bazdigital.net/temas/planes/articulos/"))
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)

            hideLoading()
            // 403 Forbidden answers served by Amazon S3 do not show the error dialog
            if (errorResponse.statusCode == 403 &&
                errorResponse.reasonPhrase.equals("Forbidden") &&
                errorResponse.responseHeaders["Server"].equals("AmazonS3")
            ) {
                return
            }

            showErrorDialog(request.url.toString().startsWith("https://s3.amazonaws.com/lifeplan.bazdigital.net/temas/planes/articulos/"))
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The base WebViewClient cancels the request on an SSL error, so the page never loads;
            // the dialog then takes the back action.
            super.onReceivedSslError(view, handler, error)
            hideLoading()
            showErrorDialog(false)
        }
    }

    /**
     * Adds nothing, so the WebView gets default WebChromeClient behaviour.
     */
    class ChromeClient : WebChromeClient()

    /**
     * Records an ERROR_SCREEN event labelled WEB, then shows the error dialog; the article message
     * goes with isErrorArticle true, the general connection message otherwise.
     */
    fun showErrorDialog(isErrorArticle: Boolean) {
        LifePlanTrackerImpl(requireContext()).trackEvent(
            event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN,
            label = "WEB"
        )

        Utils.showErrorDialog(
            parentFragmentManager,
            false,
            getString(R.string.text_something_was_wrong),
            getString(if (isErrorArticle) R.string.lbl_error_conection_article else R.string.lbl_error_conection),
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    LifePlanTrackerImpl(requireContext()).trackEvent(
                        event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN_BUTTON
                    )
                    if (!isErrorArticle) callback!!.onBackAction() else
                        requireView().findViewById<WebView>(ViewIds.webViewSaving).loadUrl(
                            "https://s3.amazonaws.com/lifeplan.bazdigital.net/temas/planes/planes.html${
                                if (BadApplication.themeMode == ThemeHelper.getDarkTheme()) "?colormode=1" else ""
                            }"
                        )
                    dialog.dismiss()
                }

                override fun onStart(dialog: Dialog) {
                    LifePlanTrackerImpl(requireContext()).trackEvent(
                        event = LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN_BUTTON
                    )
                    if (!isErrorArticle) callback!!.onBackAction() else
                        requireView().findViewById<WebView>(ViewIds.webViewSaving).loadUrl(
                            "https://s3.amazonaws.com/lifeplan.bazdigital.net/temas/planes/planes.html${
                                if (BadApplication.themeMode == ThemeHelper.getDarkTheme()) "?colormode=1" else ""
                            }"
                        )
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * With isSave true it stores priorities and returns ""; with isSave false it returns the
     * stored value, or priorities ("" by default) when nothing is stored.
     */
    fun getAndSavePriorities2(isSave: Boolean, priorities: String = "" ): String {

        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        if (isSave) {

            with (editor.edit()) {
                this.putString("LISTA_PRIORIDADES", priorities)
                this.apply()
            }
        }
        else{

            return editor.getString("LISTA_PRIORIDADES", priorities).toString()
        }

        return ""

    }



    companion object {
        /**
         * The callback, title and ratings are set on the instance directly rather than through
         * fragment arguments.
         */
        fun newInstance(title: String, list: ArrayList<CalificacionArticulo>, mInterface: Listener): WebViewFragmentLifePlan = WebViewFragmentLifePlan().apply {
            this.callback = mInterface
            this.title = title
            this.listCalif = list
        }

        /**
         * Canonical class name, exposed by getTag for use as a fragment tag.
         */
        private val TAG: String? = WebViewFragmentLifePlan::class.java.canonicalName
        fun getTag(): String? {
            return TAG
        }
    }
}
