/*
 * Shows a service payment whose reference has already been validated, lets the user save it as a
 * frequent with an alias, and hands the emitter back to the host activity. onViewCreated reads the
 * EmitterFreq and ValidateReferenceResponse from the arguments bundle, fills the header, reference
 * and logo, and wires the buttons. The save button and the keyboard action both set guardaRefFrec
 * (and, when saving, the alias) on the emitter's frecuente object in place, then pass it to the
 * activity through NewValidFrequent. The close and edit actions pop the fragment back stack to
 * ServiceReferenceFragment or NewServiceFragment.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.payments3.PaymentStepView
import kotlinx.android.synthetic.main.fragment_validate_payment_service.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPay
import mx.com.dradatro.bancadigital.payments.analitics.ServicesPayAnalytics
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bancadigital.payments.presentation.services.presenter.ServicesBasePresenter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ValidatePaymentFragment : TiFragment<ServicesBasePresenter,PaymentStepView>(), PaymentStepView{

    /**
     * Assigned in onAttach only when the host activity implements NewValidFrequent; otherwise it
     * stays null and both save paths skip the callback entirely.
     */
    private var listener: NewValidFrequent? = null
    /**
     * Comes from the "serviceSelected" argument; its frecuente object is changed in place before
     * being passed back, so the activity receives the same instance.
     */
    private var selectedEmitter: EmitterFreq? =null
    /**
     * Comes from the "validateReferenceResponse" argument and supplies the shown reference text
     * and item title.
     */
    private var referenceResponse: ValidateReferenceResponse? =null
    /**
     * Every tracking call uses ?., so a null instance only skips analytics.
     */
    private var analyticsTracker: ServicesPayAnalytics? = ServicesPayAnalytics.getInstance()

    companion object {
        fun newInstance() = ValidatePaymentFragment()
        // canonicalName may return null, which is why the tag is typed String?.
        private val TAG: String? = ValidatePaymentFragment::class.java.canonicalName
        fun getTag(): String? {
            return TAG
        }
    }

    interface NewValidFrequent{
        fun onFrequentValidated(emitterFreq: EmitterFreq)
    }


    /**
     * The presenter gets this fragment as its PaymentStepView.
     */
    override fun providePresenter(): ServicesBasePresenter {
        return ServicesBasePresenter(context,this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A ClassCastException is caught here, which leaves listener null instead of crashing
            // the attach.
            listener = activity as NewValidFrequent
        } catch (e: ClassCastException) {
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_validate_payment_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsTracker?.trackEvent(ServicesPay.TAG_10)

        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With "is_fav" true, closing finishes the whole activity. Otherwise the pop is
                // inclusive, so the named entry and everything above it are removed, returning to
                // the screen before ServiceReferenceFragment, or before NewServiceFragment when
                // that reference screen is not on the stack.
                val mArgs = arguments!!
                if (mArgs.getBoolean("is_fav", false)) {
                    activity!!.finish()
                } else {
                    if (ServiceReferenceFragment.isInBackStack()) {
                        fragmentManager!!.popBackStack(ServiceReferenceFragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    } else {

                        fragmentManager!!.popBackStack(NewServiceFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        })

        arguments!!.let {
            selectedEmitter = it.getParcelable("serviceSelected");
            // With no commercial name available, the bar falls back to the fixed title.
            tv_title_bar.text = selectedEmitter?.emisor?.nombreComercial ?: "Nuevo Servicio";

            referenceResponse = it.getParcelable("validateReferenceResponse")
            // This check compares frecuente.idEmisor as a string, while the check below compares
            // emisor.emisorId; for "286" the reference goes through formatSpecialReference, and
            // every other emitter through groupInFours.
            if(selectedEmitter!!.frecuente!!.idEmisor == "286"){
                tv_subtitle_one_concept.text = TextFormatter.formatSpecialReference(referenceResponse!!.reference)
            }else{
                tv_subtitle_one_concept.text = TextFormatter.groupInFours(referenceResponse!!.reference)
            }
            tv_title_item.text = referenceResponse!!.emitterName

            // The asset name is "emisores_" followed by the decrypted emitter id parsed as an Int,
            // so a decrypted value that is not a plain integer throws NumberFormatException here.
            val bitmap = ResourceUtil.loadPngAsset(context, StringBuilder().append("emisores_").append(  AesBase64Cipher.decryptTrimmed(selectedEmitter!!.emisor!!.emisorId.toString()).toInt()).toString())
            // Both branches size the image to 60 dp; the null branch shows ic_creditos as its
            // background, the other a white circle behind the loaded logo.
            if (bitmap == null) {
                image_item.layoutParams.height = ResourceUtil.dpToPx(context, 60)
                image_item.layoutParams.width = ResourceUtil.dpToPx(context, 60)
                image_item.setImageBitmap(bitmap)
                image_item.background = ContextCompat.getDrawable(context!!, R.drawable.ic_creditos)
            } else {
                image_item.setImageBitmap(bitmap)
                image_item.background = ContextCompat.getDrawable(context!!, R.drawable.white_circle)
                image_item.layoutParams.height = ResourceUtil.dpToPx(context, 60)
                image_item.layoutParams.width = ResourceUtil.dpToPx(context, 60)
                // View elevation exists only from API 21, so older devices keep a flat image.
                if (Build.VERSION.SDK_INT >= 21) {
                    image_item.elevation = 1F
                }
                image_item.visibility = View.VISIBLE
            }
            // For every emitter except 286, the switch shows or hides the alias panel and relabels
            // the button. For 286 the switch row and alias panel are removed and the switch is
            // forced off, so saving takes the no-alias path unless "is_fav" is set.
            if (selectedEmitter!!.emisor!!.emisorId == null || selectedEmitter!!.emisor!!.emisorId != 286) {
                switch_finger.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        ll_data_alias.visibility = View.VISIBLE
                        btn_save.text = "GUARDAR"
                    } else {
                        ll_data_alias.visibility = View.INVISIBLE
                        btn_save.text = "CONTINUAR"
                    }
                })
            } else {
                ll_finger.visibility = View.GONE
                ll_data_alias.visibility = View.GONE
                switch_finger.isChecked = false
            }
            // Favourites hide the switch row, yet the save handlers still treat "is_fav" like a
            // checked switch and require an alias.
            if(arguments!!.getBoolean("is_fav", false)){
                ll_finger.visibility = View.GONE
            }

        }

        tv_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ServiceReferenceFragment.isInBackStack()) {
                    // Unlike the close action, this pops only the top entry when the reference
                    // screen is present, returning the user to it for editing.
                    fragmentManager!!.popBackStack()
                } else {

                    fragmentManager!!.popBackStack(NewServiceFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        })

        edt_alias.setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // Mirrors the btn_save logic without the analytics events; returning false lets the
        // keyboard's default action handling run afterwards.
        edt_alias.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (!switch_finger.isChecked && !arguments!!.getBoolean("is_fav", false)) {
                    if (listener != null) {
                        getSelectedEmitter()!!.frecuente!!.guardaRefFrec = false
                        KeyboardUtils.hideKeyboard(activity!!, edt_alias)
                        listener!!.onFrequentValidated(getSelectedEmitter()!!)
                    }

                }else{
                    if (validateAlias(true)) {
                        if (listener != null) {
                            getSelectedEmitter()!!.frecuente!!.alias = edt_alias.text.toString()
                            getSelectedEmitter()!!.frecuente!!.guardaRefFrec = true
                            KeyboardUtils.hideKeyboard(activity!!, edt_alias)
                            listener!!.onFrequentValidated(getSelectedEmitter()!!)
                        }

                    }
                }
                return false
            }

        })

        btn_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Two outcomes: with the switch off and "is_fav" false, guardaRefFrec becomes
                // false and the alias is left untouched; otherwise the alias must be non-empty,
                // and an empty one shows the error and makes no callback. Example: switch on with
                // alias "Casa" sets alias "Casa", sets guardaRefFrec true, tracks TAG_11, then
                // calls back.
                if (!switch_finger.isChecked && !arguments!!.getBoolean("is_fav", false)) {
                    if (listener != null) {
                        analyticsTracker?.trackEvent(ServicesPay.TAG_12)
                        getSelectedEmitter()!!.frecuente!!.guardaRefFrec = false
                        KeyboardUtils.hideKeyboard(activity!!, edt_alias)
                        listener!!.onFrequentValidated(getSelectedEmitter()!!)
                    }

                }else{
                    if (validateAlias(true)) {
                        if (listener != null) {
                            analyticsTracker?.trackEvent(ServicesPay.TAG_11)
                            getSelectedEmitter()!!.frecuente!!.alias = edt_alias.text.toString()
                            getSelectedEmitter()!!.frecuente!!.guardaRefFrec = true
                            KeyboardUtils.hideKeyboard(activity!!, edt_alias)
                            listener!!.onFrequentValidated(getSelectedEmitter()!!)
                        }

                    }
                }

            }

        })

        edt_alias.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing happens only when text is entered; deleting back to empty does not
                // restore the error until validateAlias runs again.
                if (s!!.length > 0) {
                    // themePosition == 0 selects the light drawables and any other value the dark
                    // ones; validateAlias uses the same rule.
                    ll_alias.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_alias.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * With notifyError false, this only reports the result and leaves focus, error text and
     * background alone. The null check covers calls made while no view is present.
     */
    private fun validateAlias(notifyError: Boolean): Boolean {
        if (edt_alias == null) {
            return false
        }
        if (isAliasEmpty()) {
            if (notifyError) {
                edt_alias.requestFocus()
                til_alias.error = getString(R.string.error_nickname)
                ll_alias.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            }
            return false
        } else {
            if (notifyError) {
                til_alias.error = null
                ll_alias.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
            return true
        }
    }

    /**
     * Only a zero length counts as empty, so an alias of spaces passes validation.
     */
    private fun isAliasEmpty(): Boolean {
        val email = edt_alias.text
        return email.length == 0
    }


    /**
     * Both save handlers read the emitter through this getter, and they assert that it and its
     * frecuente are non-null.
     */
    fun getSelectedEmitter(): EmitterFreq? {
        return selectedEmitter
    }

}
