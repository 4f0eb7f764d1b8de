/*
 * Loads a fixed web page for FAQ type 7 or 8, reading the TypeFaqApp that HelpFragment passes
 * under "FAQS". Any other idType throws IllegalStateException. The companion exposes the class's
 * canonical name as a tag.
 */
package mx.com.dradatro.bancadigital.elektra.help.ui

import android.os.Bundle
import android.view.View
import ObmeVia.binding.WebViewBinding
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bancadigital.elektra.help.viewModel.StubViewModel as WebViewFaqsViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bazdigitalmovil.R

class WebViewFaqsFragment : EKTBindingFragmentWithViewModel<WebViewBinding, WebViewFaqsViewModel>(R.layout.fragment_web_view_faqs) {

    override fun getVariableId(): Int = R.color.neutral_6

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPolicyPage()
    }

    override fun provideViewModelClass(): Class<WebViewFaqsViewModel> = WebViewFaqsViewModel::class.java

    private fun loadPolicyPage() {
        arguments?.run {
            getParcelable<TypeFaqApp>("FAQS")?.apply {
                binding.toolbar.title = title
                // Only idType 7 and 8 have pages, matching the two types HelpFragment routes here.
                val link = when (idType) {
                    7 -> "https://content.example/AvisoPrivacidad.html"
                    8 -> "https://content.example/TyC.html"
                    else -> throw IllegalStateException("$idType faq type not supported")
                }
                binding.webView.loadUrl(link)
            }
        }
        binding.toolbar.setOnBackClickListener { activity?.onBackPressed() }
    }

    companion object {

        /**
         * Gives read-only access to the class's canonical name for use as a fragment tag.
         */
        val tag get() = TAG
        private val TAG = WebViewFaqsFragment::class.java.canonicalName

    }

}
