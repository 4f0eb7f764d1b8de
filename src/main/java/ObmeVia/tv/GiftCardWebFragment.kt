/*
 * Shows a gift-card receipt page in a WebView, built from a string array passed in the fragment
 * arguments. onViewCreated opens a loading dialog, reads the "INFO" array and title, starts an
 * account lookup, turns the array into a query-string URI, styles the toolbar and loads that URI
 * with JavaScript enabled and caching off. PageClient dismisses the dialog when the page finishes
 * or an error callback fires. Views are looked up through findCachedView, whose per-id map lives
 * until onDestroyView clears it. buildCardUrl must run after infoPush is read and before loadUrl
 * uses urlWeb.
 */
package ObmeVia.tv

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto2.emptyOrDefault
import ObmeVia.crypto2.getData
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter5.FrequentPaymentsRepository
import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardPaymentTracker
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber

class GiftCardWebFragment : Fragment() {
    private lateinit var titleToolbar: String
    private lateinit var urlWeb: Uri
    private var firstLoad = true
    private var accountDescription: String = ""
    private lateinit var mLoadingDialog: LoadingDialogFragment
    /**
     * Positions used by buildCardUrl: 0 service name, 1 amount, 2 date, 3 and 4 values passed to
     * AesBase64Cipher.decryptTrimmed, 5 folio, 6 validity, 7 redemption time, 10 base URL;
     * fetchAccounts also compares position 4 with account numbers.
     */
    private var infoPush: Array<String>? = null

    companion object {
        val TAG: String = GiftCardWebFragment::class.java.simpleName


        fun create(): GiftCardWebFragment = GiftCardWebFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_web_view_saving, container, false)
        return rootView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is created here, before the WebView exists, so that PageClient's callbacks
        // always find mLoadingDialog assigned.
        showLoading()
        arguments?.let {
            infoPush = it.getStringArray("INFO")
            titleToolbar = it.getString("TITLE", "Tarjeta digital")
        }

        fetchAccounts()
        buildCardUrl()


        setupToolbar()

        findCachedView(ViewIds.ivClose)!!.setOnClickListener { activity!!.onBackPressed() }
        val webView = findCachedView(ViewIds.webViewSaving) as WebView

        // Scripts are turned on for the loaded page only through this setting.
        webView.settings.javaScriptEnabled = true

        // clearCache(true) also deletes disk files, and LOAD_NO_CACHE makes every later request go
        // to the network, so each visit fetches a fresh page.
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.webViewClient = PageClient()
        webView.webChromeClient = WebChromeClient()

        webView.loadUrl(urlWeb.toString())

        GiftCardPaymentTracker(activity)
            .trackGiftCardStep(GiftCardsTracker.GiftCardsEvent.ON_GiftCards_TAG_11)
    }


    private fun buildCardUrl() {
        infoPush?.takeIf { it.isNotEmpty() }?.let { array ->
            val providerRaw = array.getData(0).emptyOrDefault("servicio")
            // Maps the service display name to the logo key sent as the "logo" parameter; for
            // example "Uber" gives "Uber", and any name without a case gives "imagen.png".
            val logo = when (providerRaw) {
                "Xbox Game Pass Ultimate" -> "XboxUltimate"
                "Amazon Giftcard" -> "Amazon"
                "blim" -> "Blim"
                "Netflix" -> "Netflix"
                "Nintendo eShop" -> "Nintendo"
                "Nintendo Switch" -> "NintendoOnline"
                "PlayStation Store" -> "PlayStationStore"
                "Playstation Plus" -> "PlayStationPlus"
                "Spotify Premium" -> "Spotify"
                "Uber" -> "Uber"
                "Xbox Live Gold" -> "XboxGold"
                else -> "imagen.png"
            }

            // "?" is appended to the base URL before parsing, and buildUpon then adds each field
            // as an encoded query parameter. Amounts without a dot get ".00", so "150" becomes
            // "150.00" while "150.5" stays "150.5". The account number is decrypted, then passed
            // to maskAccountLast4 before it enters the URL.
            urlWeb = Uri.parse(array.getData(10).emptyOrDefault("url").plus("?")).buildUpon()
                .appendQueryParameter("servicioTarjeta", array.getData(0).emptyOrDefault("servicio"))
                .appendQueryParameter("monto", array.getData(1).emptyOrDefault("0.0").let { if (it.contains(".")) it else it.plus(".00") })
                .appendQueryParameter("fecha", array.getData(2).emptyOrDefault("fecha"))
                .appendQueryParameter("codigo", AesBase64Cipher.decryptTrimmed(array.getData(3).emptyOrDefault("codigo")))
                .appendQueryParameter(
                    "numeroCuenta",
                    StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(array.getData(4).emptyOrDefault("numeroCuenta"))
                    )
                )
                .appendQueryParameter("folio", array.getData(5).emptyOrDefault("folio"))
                .appendQueryParameter(
                    "vigencia",
                    array.getData(6).emptyOrDefault("vigencia").replace("Suscripcion", "Suscripción")
                )
                .appendQueryParameter("tiempoCanje", array.getData(7).emptyOrDefault("tiempoCanje"))
                .appendQueryParameter("logo", logo)
                .build()
        }
    }

    fun fetchAccounts() {
        // The repository is given this subscriber and the flag true; onNext scans every account
        // and keeps the description of the last one whose accountNumber equals position 4 of
        // infoPush. onError and onCompleted have empty bodies, so a failed fetch leaves
        // accountDescription at "".
        FrequentPaymentsRepository(context).fetchAllAccounts(object : Subscriber<AccountListResponse>() {
            override fun onNext(t: AccountListResponse?) {
                val accounts: List<AccountAllowed?>? = t!!.accounts
                for (acount in accounts!!) {
                    if (acount!!.accountNumber == infoPush?.getData(4)) {
                        accountDescription = acount.description!!

                    }
                }
            }

            override fun onError(e: Throwable?) {
            }

            override fun onCompleted() {
            }
        }, true)
    }

    /**
     * Every override first runs the WebViewClient default, then dismisses the loading dialog, so a
     * page that fails still clears the spinner.
     */
    inner class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            hideLoading()
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }
    }


    fun setupToolbar() {
        (findCachedView(ViewIds.linearSubtituloToolbar)!! as ConstraintLayout).visibility = View.GONE
        (findCachedView(ViewIds.progressBar)!! as ProgressBar).visibility = View.GONE

        // The status bar always gets bluish_green_two here, while the toolbar background below
        // depends on the theme.
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)
        (findCachedView(ViewIds.rootContainer)!! as ConstraintLayout).apply {
            val params = layoutParams
            // Converts 55 dp to pixels for the root container height; at a density of 3.0 this
            // gives 165 px.
            params.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                55F,
                this@GiftCardWebFragment.resources.displayMetrics
            ).toInt()
            (findCachedView(ViewIds.tvTitleBar)!! as TextView).text = titleToolbar
            layoutParams = params
            // themePosition 0 uses bluish_green_two; any other value uses the dark navbar color.
            val color = if (BadApplication.themePosition == 0) {
                R.color.bluish_green_two
            } else {
                R.color.sds_color_navbar_dark
            }
            setBackgroundColor(ContextCompat.getColor(requireContext(), color))
            (findCachedView(ViewIds.ivClose)!! as AppCompatImageView).setImageResource(
                R.drawable.ic_back_light_icon
            )
        }
    }


    /**
     * Depends on showLoading having assigned mLoadingDialog; only the most recently created dialog
     * is dismissed.
     */
    fun hideLoading() {
        mLoadingDialog.dismiss()
    }

    fun showLoading() {
        // A new dialog is built on every call and shown with no tag.
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.show(fragmentManager!!, null)
    }

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: MutableMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing the cache here stops a recreated view from getting views of the destroyed hierarchy
     * out of the map.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * A null entry counts as a miss, so an id that findViewById could not find is looked up again
     * on the next call instead of staying null.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = mutableMapOf()

        var view: View? = viewCache!![viewId]
        if (view == null) {
            // Before onCreateView or after the view is gone this returns null without touching the
            // cache.
            val root = this.view ?: return null
            view = root.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
