package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The main screen of the ADN flow inside ADNActivity: the informative page of the offer
 * (ADN.urlInformative) and a button that asks for authentication to start the ADN application.
 * ADNActivity recognises it on back press to leave the flow.
 */
class NavigationTargets : Fragment() {

    companion object {
        const val TAG = "ADNMainFragment"

        fun createFragment(): Fragment = NavigationTargets()

        fun getTag(): String = TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val webView = WebView(context)
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        if (ADN.urlInformative.isNotEmpty()) {
            webView.loadUrl(ADN.urlInformative)
        }
        val button = Button(context)
        button.setText(R.string.btn_continue)
        button.setOnClickListener { (activity as? ADNActivity)?.showAuthenticateDialog() }
        root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }
}
