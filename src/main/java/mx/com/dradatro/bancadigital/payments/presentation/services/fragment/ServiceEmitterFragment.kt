/*
 * Lets the user pick which service to pay, from a list of saved frequent payments or through a
 * search, after the origin account has already been chosen. The presenter loads the data and hands
 * it back through the FrequentEmittersView callbacks, which fill the emitter lists and the
 * frequent list shown by the adapter. Tapping a frequent either passes it straight to the host
 * activity or first asks the presenter to validate its reference, and showValidation then reports
 * the outcome to the host. The host activity must implement Listener, which is captured in
 * onAttach and used for every hand-off. A search mode swaps the top content for a search toolbar,
 * filters the adapter as text changes and accepts speech input.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.payments3.FrequentEmittersView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.pay_service_fragment.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics
import mx.com.dradatro.bancadigital.payments.presentation.services.PayServiceActivity
import mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter.FrequentAdapter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ServicesListPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils

class ServiceEmitterFragment : net.grandcentrix.thirtyinch.TiFragment<ServicesListPresenter, FrequentEmittersView>(), FrequentEmittersView,
    ScreenGuard, FrequentEmittersView.FrequentItemListener {
    /**
     * Replaced on each showStep(1) so only one loading dialog is kept at a time.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Created in onViewCreated, so every callback that uses it with !! expects the view to exist
     * first.
     */
    private var recyclerviewAdapter: FrequentAdapter? = null
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified, so
     * the reference must never be reassigned.
     */
    private val frequents: ArrayList<Frequent> = ArrayList()
    /**
     * Pairs each kept frequent with its emitter; onIndexSelected searches it by reference.
     */
    private val emitterFreqs: ArrayList<EmitterFreq> = ArrayList()
    private var listener: Listener? = null
    /**
     * Filled by both showTopEmitters and showFrequentEmitters, whichever runs last; passed on as
     * the second list to Listener.showEmitters.
     */
    val emitters: ArrayList<Emitter> = ArrayList()
    val categoryEmitters: ArrayList<Emitter> = ArrayList()
    val topEmitters: ArrayList<Emitter> = ArrayList()
    /**
     * Matched in onActivityResult to recognise the speech-recognition result.
     */
    private val speechRequestCode = 1
    /**
     * Set by onIndexSelected and read later by showValidation, so it links a tap to its validation
     * result.
     */
    private var emitterFrequent: EmitterFreq? = null
    val tracker = ServicesPayAnalytics.getInstance()

    override fun providePresenter(): ServicesListPresenter {
        return ServicesListPresenter(context, this)
    }


    override fun showEmitters(objects: ArrayList<Emitter>) {
        categoryEmitters.clear()
        categoryEmitters.addAll(objects)
    }

    override fun showTopEmitters(objectsEmitters: ArrayList<Emitter>) {
        emitters.clear()
        emitters.addAll(objectsEmitters)
    }

    /**
     * Drops one frequent and tells the adapter; the range notice rebinds the rows after it so
     * their positions stay right, e.g. removing position 2 from 5 items notifies 2 onward with the
     * new size 4.
     */
    override fun showEmitterCount(position: Int) {
        frequents.removeAt(position)
        recyclerviewAdapter!!.notifyItemRemoved(position)
        recyclerviewAdapter!!.notifyItemRangeChanged(position, frequents.size)
    }

    /**
     * Rebuilds the shown frequents: the first entry is always kept with an empty Emitter, and each
     * later entry is kept only if its emitter id matches one in objectsEmitters and is not 286.
     * The id comes from EncryptWS.decrypt with leading zeros stripped, so "00045" becomes 45; a
     * non-numeric value makes toInt throw NumberFormatException.
     */
    override fun showFrequentEmitters(objectsEmitters: ArrayList<Emitter>, objects: ArrayList<Frequent>) {
        frequents.clear()
        emitterFreqs.clear()
        emitters.clear()
        emitters.addAll(objectsEmitters)
        if (objects.size > 0) {
            frequents.add(objects[0])
            emitterFreqs.add(EmitterFreq(objects[0], Emitter()))
            for (i in 1 until objects.size) {
                val frequent: Frequent = objects[i]
                var exists = false
                if (objectsEmitters.isNotEmpty()) {
                    for (emitter in objectsEmitters) {
                        if (emitter.emisorId == StringUtils.stripStart(
                                EncryptWS.decrypt(frequent.idEmisor),
                                "0"
                            )
                                .toInt()
                        ) {
                            // Emitter 286 is never listed among the frequents
                            if (StringUtils.stripStart(
                                    EncryptWS.decrypt(frequent.idEmisor),
                                    "0"
                                ) != "286"
                            ) {
                                exists = true
                                break
                            }
                        }
                    }
                }
                // A second pass finds the matching emitter so it can be paired with the frequent.
                if (exists) {
                    frequents.add(frequent)
                    var foundEmitter: Emitter? = null
                    for (emitter in objectsEmitters) {
                        if (emitter.emisorId == StringUtils.stripStart(
                                EncryptWS.decrypt(frequent.idEmisor),
                                "0"
                            )
                                .toInt()
                        ) {
                            foundEmitter = emitter
                            break
                        }
                    }
                    emitterFreqs.add(EmitterFreq(frequent, foundEmitter))
                }
            }
        }
        recyclerviewAdapter!!.notifyDataSetChanged()
    }

    override fun showEmptyEmitters() {
        super<FrequentEmittersView>.showEmptyEmitters()
    }

    /**
     * Step 0 only closes the loading dialog, step 1 closes any current one and shows a fresh one,
     * and other values do nothing.
     */
    override fun showStep(step: Int) {
        when (step) {
            0 -> progressDialog?.dismiss()
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                // The dialog is shown only while the fragment has a fragment manager.
                fragmentManager?.let { progressDialog!!.show(it, null) }
            }
        }
    }

    /**
     * Both tapping Aceptar and cancelling the alert close the whole activity.
     */
    override fun showMessage(message: String) {
        Utils.showAlertDialog(
            context!!,
            "",
            message,
            "Aceptar",
            DialogInterface.OnClickListener { di, index -> activity!!.finish() },
            "",
            null,
            DialogInterface.OnCancelListener { activity!!.finish() })
    }

    /**
     * Does nothing if the host is not a Listener; a reference that passes goes to
     * onEmitterFreqValid, otherwise the error is passed with updateList set to true.
     */
    override fun showValidation(validateReferenceResponse: ValidateReferenceResponse) {
        if (listener != null) {
            if (validateReferenceResponse.requestReference) {
                listener!!.onEmitterFreqValid(emitterFrequent!!)
            } else {
                listener!!.showValidationError(validateReferenceResponse, emitterFrequent, true)
            }
        }
    }

    override fun showEmitterList(objectsTops: ArrayList<Emitter>) {
        topEmitters.clear()
        topEmitters.addAll(objectsTops)
    }

    /**
     * Spaced digits such as "12 34 56" are joined to "123456" before going into the search box;
     * other text keeps its spaces and has its accents removed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
                if (TextUtils.isDigitsOnly(result?.replace(" ", ""))) result = result?.replace(" ", "")
                edt_search_v2.setText(result?.let { Utils.removeAccents(it) })
                // Placing the cursor at the end lets the user keep typing after dictated text.
                edt_search_v2.setSelection(edt_search_v2.text.length)
            }
        }
    }

    /**
     * If the activity is not a Listener, the cast failure is logged and listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as Listener?
        } catch (ex: ClassCastException) {
            AppLogger.logException(TAG, ex.message, ex.cause)
        }
    }

    //This method is overridden to inflate and return the fragment view.
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_service_fragment, container, false)
    }

    /**
     * The progress bar is animated only when the view is present.
     */
    override fun onResume() {
        super.onResume()
        if (progressBar != null) {
            Utils.animateProgress(
                progressBar,
                5,
                2,
                false,
                false
            )
        }
    }

    /**
     * Asks the presenter to load services on every start, passing this fragment as the view.
     */
    override fun onStart() {
        super.onStart()
        getPresenter().loadServices(this)
    }

    /**
     * Wires the whole screen: colours, titles, the summary of the chosen origin account, the list
     * and the search and new-service controls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (null != tracker) {
            tracker.trackEvent(ServicesPay.TAG_2)
        }
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_statusbar3
            ),
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_progress3
            )
        )

        ivClose.setOnClickListener { activity!!.finish() }

        // The title depends on whether ServiceReferenceFragment reports a tax payment.
        if (ServiceReferenceFragment.isTaxPayment()) {
            tv_title_bar.text = getString(R.string.menu_pay_one_tax)
        } else {
            tv_title_bar.text = "Pagar un servicio"
        }

        linear_subtitulo_toolbar.visibility = View.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        txt_title_last_step.text = "1. ¿Desde qué cuenta pagas?"
        txt_title_actual_step.text = "2. ${getString(R.string.what_service_do_you_pay_for)}"
        tv_new_option.text = "Nuevo servicio"
        // The origin account must be in the arguments under "ORIGIN_ACCOUNT_SELECT" as an
        // AccountProduct; otherwise the !! or the cast throws.
        val selectedOriginAccount: AccountAllowed =
            arguments!!.getParcelable<Parcelable>("ORIGIN_ACCOUNT_SELECT")!! as AccountProduct
        // Without a description and account number the fragment pops itself off the back stack
        // instead of showing the account summary.
        if (!TextUtils.isEmpty(selectedOriginAccount.description) && !TextUtils.isEmpty(selectedOriginAccount.accountNumber)) {
            // Uses the alias when present, else the description, followed by the masked last four
            // digits of the account number.
            txt_account_card_last_step.text =
                StringBuilder(selectedOriginAccount.alias ?: selectedOriginAccount.description).append(" ")
                    .append(StringFormatter.maskAccountLast4(EncryptWS.decrypt(selectedOriginAccount.accountNumber)))
            txt_amount_last_step.text = Utils.formatAmountSpans(
                EncryptWS.decrypt(StringFormatter.formatUsdCurrency(selectedOriginAccount.balance.toDouble()))
            )
        } else {
            fragmentManager!!.popBackStack()
        }

        edt_search_v2.hint = "Alias, Nombre Emisor, Referencia"
        // Going back to step 1 closes the activity when its intent carries "NAME_ACCOUNT",
        // otherwise it pops back to the previous fragment.
        lastStepLayout.setOnClickListener {
            val intent = (activity as PayServiceActivity).intent
            if (intent.hasExtra("NAME_ACCOUNT")) {
                activity!!.finish()
            } else {
                fragmentManager!!.popBackStack()
            }
        }

        rv_destination_accounts.setHasFixedSize(false)
        val mLayoutManager = LinearLayoutManager(context)
        rv_destination_accounts.layoutManager = mLayoutManager
        // The adapter shares the frequents list and the presenter, and reports taps back through
        // this fragment as its listener.
        recyclerviewAdapter = FrequentAdapter(context, frequents, getPresenter())
        recyclerviewAdapter!!.setListener(this)
        rv_destination_accounts.adapter = recyclerviewAdapter

        // Enters search mode: hides the top content, shows the search toolbar, clears the text and
        // opens the keyboard.
        btnSearchActualStep.setOnClickListener {
            Utils.setStatusBarColor(
                requireActivity(),
                R.color.bluish_green_two,
                0
            )
            ll_top_content.visibility = View.GONE
            ll_toolbar_search_v2.visibility = View.VISIBLE
            edt_search_v2.requestFocus()
            edt_search_v2.setText("")
            KeyboardUtils.showKeyboard(edt_search_v2)
            if (null != tracker) {
                tracker.trackEvent(ServicesPay.TAG_3)
            }
        }

        ivCloseSearch.setOnClickListener {
            dismiss()
        }
        ivMicrophone.setImageResource(R.drawable.sds_icons_microphone)
        // The same button does two things: with an empty box it starts speech recognition in
        // "es-MX", and with text in the box it clears the text and the filter.
        ivMicrophone.setOnClickListener(View.OnClickListener {
            if (edt_search_v2.text.toString().isEmpty()) {
                val sttIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                // Free-form speech in "es-MX".
                sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-MX")
                try {
                    startActivityForResult(sttIntent, this@ServiceEmitterFragment.speechRequestCode)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Tú dispositivo no soporta el reconocimiento por voz",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                edt_search_v2.setText("")
                recyclerviewAdapter!!.filter.filter("")
            }
        })
        edt_search_v2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Each edit swaps the microphone and clear icons and refilters the list with the full
            // current text.
            override fun afterTextChanged(editable: Editable) {
                ivMicrophone.setImageResource(if (editable.toString().isEmpty()) R.drawable.sds_icons_microphone else R.drawable.ic_close_light_btn)
                recyclerviewAdapter!!.filter.filter(editable.toString())
            }
        })
        // Hands the category, general and top emitter lists to the host so it can show the
        // new-service choices.
        newServiceLayout.setOnClickListener(View.OnClickListener {
            listener?.showEmitters(categoryEmitters, emitters, topEmitters)
            KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)
            if (null != tracker) {
                tracker.trackEvent(ServicesPay.TAG_4)
            }
        })
        // The icon simply triggers the same handler as its layout.
        ivNewService.setOnClickListener {
            newServiceLayout.callOnClick()
        }
    }

    override fun showReferenceResult(validateReferenceResponse: ValidateReferenceResponse) {
        super<FrequentEmittersView>.showReferenceResult(validateReferenceResponse)
    }

    /**
     * Reports true only while the search toolbar is visible, which is the state dismiss undoes.
     */
    override fun isAllowed(): Boolean {
        return ll_toolbar_search_v2.visibility == View.VISIBLE
    }

    /**
     * Leaves search mode: restores the status bar colour, hides the keyboard and clears the
     * filter, then swaps the layouts back after 100 ms.
     */
    override fun dismiss() {
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar3,
            0
        )
        KeyboardUtils.hideKeyboard(activity!!, edt_search_v2)
        recyclerviewAdapter!!.filter.filter("")
        Handler().postDelayed({
            ll_top_content.visibility = View.VISIBLE
            ll_toolbar_search_v2.visibility = View.GONE
        }, 100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Position 0 is the first entry kept unconditionally by showFrequentEmitters and is ignored
     * here.
     */
    override fun onIndexSelected(position: Int) {
        if (position != 0) {
            emitterFrequent = null
            val frequent: Frequent = recyclerviewAdapter!!.getFrequent(position)
            // Every emitterFreqs entry with the same reference is checked and the last match wins;
            // the new pair keeps the tapped frequent with that entry's emitter.
            for (emitterFreq in emitterFreqs) {
                if (emitterFreq.frecuente.referencia != null) {
                    if (emitterFreq.frecuente.referencia.toString() == frequent.referencia) {
                        emitterFrequent = EmitterFreq(frequent, emitterFreq.emisor)
                        // guardaRefFrec is set to false through the new pair before it is handed
                        // on.
                        emitterFrequent!!.frecuente.guardaRefFrec = false
                    }
                }
            }
            // Clearing the search text also resets the adapter filter through the text watcher.
            edt_search_v2.setText("")
            // Emitter id 1000 goes straight to the host without validation; every other id is
            // validated by the presenter, and the result arrives in showValidation using
            // emitterFrequent.
            if (StringUtils.stripStart(EncryptWS.decrypt(frequent.idEmisor), "0").toInt() == 1000) {
                listener!!.onEmitterFreqChosen(emitterFrequent!!)
            } else {
                getPresenter().loadReferenceInfo(
                    ReferencePaymentRequest(frequent.referencia, StringUtils.stripStart(
                        EncryptWS.decrypt(frequent.idEmisor),
                        "0"
                    ).toInt(), true), this
                )
            }
        }
    }

    /**
     * Passes the frequent straight on to the host, or nothing if no host was attached.
     */
    override fun onFrequentSelected(frequent: Frequent?) {
        listener?.showFrequentUpdate(frequent)
    }

    /**
     * Every method except showFrequentUpdate has a default that throws
     * UnsupportedOperationException, so the host must override each one this fragment calls.
     */
    interface Listener {
        fun showValidationError(
            validateReferenceResponse: ValidateReferenceResponse,
            emitterFrequent: EmitterFreq?,
            updateList: Boolean?
        ) {
            throw UnsupportedOperationException()
        }

        fun showFrequentUpdate(frequent: Frequent?)
        fun showEmitters(
            objectsCategory: ArrayList<Emitter>,
            objectsEmitters: ArrayList<Emitter>,
            objectsTops: ArrayList<Emitter>
        ) {
            throw UnsupportedOperationException()
        }

        fun onEmitterFreqValid(emitterFrequent: EmitterFreq?) {
            throw UnsupportedOperationException()
        }

        fun confirmReference(
            emitterFrequent: EmitterFreq,
            validateReferenceResponse: ValidateReferenceResponse
        ) {
            throw UnsupportedOperationException()
        }

        fun onEmitterFreqChosen(frequentSelect: EmitterFreq) {
            throw UnsupportedOperationException()
        }
    }

    companion object {
        /**
         * Tag used when logging a failed Listener cast in onAttach.
         */
        val TAG = ServiceEmitterFragment::class.java.canonicalName
        fun newInstance(): ServiceEmitterFragment {
            return ServiceEmitterFragment()
        }
    }
}
