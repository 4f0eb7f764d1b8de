/*
 * Shows one FAQ answer chosen by the "TypeOfFaqs" and "Position" arguments, makes its contact text
 * tappable, and for one entry adds a postal code coverage check. Tapping confirm runs
 * ZipcodeClickListener, which validates the typed code, stores it in zipCode and asks
 * FaqDetailViewModel to fetch coverage. The view model's coverageError and loading streams then
 * drive the result message and the loading dialog.
 */
package mx.com.dradatro.bancadigital.elektra.help.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import ObmeVia.binding.FaqsDetailBindingBase
import mx.com.dradatro.bancadigital.elektra.help.data.model.TypeFaqApp
import mx.com.dradatro.bancadigital.elektra.help.viewModel.FaqDetailViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.extensions.fromHtmlToSpanned
import mx.com.dradatro.bancadigital.elektra.util.extensions.hideKeyboard
import mx.com.dradatro.bancadigital.elektra.util.extensions.makeLinks
import mx.com.dradatro.bancadigital.elektra.util.extensions.observe
import mx.com.dradatro.bancadigital.elektra.util.extensions.setHtmlText
import mx.com.dradatro.bazdigitalmovil.R

class FaqDetailFragment :
        EKTBindingFragmentWithViewModel<FaqsDetailBindingBase, FaqDetailViewModel>(R.layout.fragment_faq_detail) {

    /**
     * One dialog instance is reused, so each loading emission shows or dismisses the same dialog.
     */
    private val dialogManager = LoadingDialogFragment()
    /**
     * Written by ZipcodeClickListener before each fetch and read by showDeliveryAvailable, so the
     * success message names the code that was checked.
     */
    private var zipCode = ""

    override fun getVariableId(): Int = R.color.neutral_6

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    override fun provideViewModelClass(): Class<FaqDetailViewModel> = FaqDetailViewModel::class.java

    // Type 1 dials the given number; any other type opens it as a link.
    private fun createContactListener(type: Int, phone: String) = when (type) {
        1 -> object : View.OnClickListener {
            override fun onClick(v: View) = startActivity(Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phone")
            })
        }
        else -> object : View.OnClickListener {
            override fun onClick(v: View) {
                // The extra is percent-encoded and then decoded again before it is parsed, so the
                // Uri is built from the decoded text.
                val url = Uri.encode(phone, "UTF-8").let {
                    Uri.parse(Uri.decode(it))
                }
                // The constructor argument becomes the Intent action and is then replaced by
                // ACTION_VIEW, so a view intent opens the parsed Uri.
                startActivity(Intent(Intent.CATEGORY_BROWSABLE).apply {
                    action = Intent.ACTION_VIEW
                    data = url
                })
            }
        }
    }

    private fun setupContent() {
        val typeFaq: TypeFaqApp? = arguments?.getParcelable("TypeOfFaqs")
        arguments?.run {
            // Bundle.getInt gives 0 when the key is missing, so the first FAQ of the type is shown
            // by default.
            val position = getInt("Position")
            binding.toolbar.title = typeFaq?.title
            // Position must fall inside arrayFaqs for this entry to be found.
            val faq = typeFaq?.arrayFaqs?.get(position)
            val question = faq?.question
            binding.tvTitleQuestionFaq.text = question

            val answer = faq?.answer?.fromHtmlToSpanned()
            binding.tvTitleAnswerFaq.text = answer

            // Only the third question (position 2) of type 1 shows the postal code block.
            binding.llContainerZipCode.visibility = if (typeFaq?.idType == 1 && position == 2) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.btnConfirmZipcode.setOnClickListener(ZipcodeClickListener(fragment = this@FaqDetailFragment, app = typeFaq))

            // A true value shows the available-delivery message. A false value shows the fixed
            // error text and then asks the view model to clear the error.
            viewModel.coverageError.observe(viewLifecycleOwner) {
                if (it) {
                    showDeliveryAvailable()
                } else {
                    showZipcodeError("No contamos con envíos a este C.P.")
                    viewModel.clearCoverageError()
                }
            }
            viewModel.loading.observe(viewLifecycleOwner) {
                if (it) dialogManager.show(parentFragmentManager, LoadingDialogFragment.getTag())
                else dialogManager.dismiss()
            }

            // priority selects dial or browse, and extra serves both as the text made clickable in
            // the answer and as the number or link it opens.
            if (faq?.priority != null) {
                val url = faq.extra!!
                val linkListener = createContactListener(faq.priority!!, faq.extra!!)
                binding.tvTitleAnswerFaq.makeLinks("inter_bold", url to linkListener)
            }
        }
        binding.toolbar.setOnBackClickListener { activity?.onBackPressed() }
    }

    /**
     * Errors share the message TextView with success, in red and without the tick.
     */
    private fun showZipcodeError(error: String?) {
        binding.tvErrorZipcodeConfirmCode.setTextColor(resources.getColor(R.color.primary_red))
        binding.tvErrorZipcodeConfirmCode.visibility = View.VISIBLE
        binding.ivTickZipcode.visibility = View.GONE
        binding.tvErrorZipcodeConfirmCode.text = error
    }

    /**
     * Success reuses the same TextView in a neutral color with the tick shown, so the two states
     * replace each other.
     */
    private fun showDeliveryAvailable() {
        binding.tvErrorZipcodeConfirmCode.setTextColor(resources.getColor(R.color.neutral_2))
        binding.tvErrorZipcodeConfirmCode.visibility = View.VISIBLE
        binding.ivTickZipcode.visibility = View.VISIBLE
        binding.tvErrorZipcodeConfirmCode.setHtmlText("Envío disponible al <b>C.P. $zipCode</b>")
    }

    /**
     * As a nested class it can reach the fragment's private zipCode and show methods.
     */
    private class ZipcodeClickListener(
            private val fragment: FaqDetailFragment,
            private val app: TypeFaqApp?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.zipCode = fragment.binding.etZipcodeConfirmCode.text.toString()
            // Checks run in order: "" gives the empty error, "0640" (4 characters) gives the
            // postal code error, and any text of 5 or more characters is sent to
            // fetchColoniasByZipCode.
            when {
                fragment.zipCode.isEmpty() -> fragment.showZipcodeError(fragment.getString(R.string.label_error_et_empty))
                fragment.zipCode.length < 5 -> fragment.showZipcodeError(fragment.getString(R.string.label_error_postal_code))
                else -> fragment.viewModel.fetchColoniasByZipCode(zipCode = fragment.zipCode)
            }
            // The keyboard is hidden after every tap, whichever branch ran.
            v?.hideKeyboard()
        }
    }

}
