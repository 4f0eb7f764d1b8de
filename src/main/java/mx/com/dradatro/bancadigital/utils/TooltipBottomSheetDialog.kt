/*
 * Shows a bottom sheet in one of two modes chosen by its arguments: a tooltip with a title,
 * subtitle and optional tappable rich text, or a qualification prompt with its own title, icon and
 * continue button. onCreateView only inflates the layout and copies the arguments into fields, and
 * onViewCreated then reads those fields, so that order is required. Close and continue taps go to
 * the optional Listener passed to the constructor.
 */
package mx.com.dradatro.bancadigital.utils

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The listener may be null, and then taps on close or continue do nothing; it lives only in this
 * instance, not in the arguments bundle.
 */
class TooltipBottomSheetDialog(private var listener: Listener? = null) : BottomSheetDialogFragment(),
    View.OnClickListener {

    private var titleText: String = ""
    private var subtitleText: String = ""
    private var extraInfo: SpannableString? = null

    private var isQualification: Boolean = false
    private var showClose: Boolean = false
    private var isFromShortcut: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tooltip_bottom_sheet_dialog, container, false)

        // With no arguments every field keeps its default, so the sheet opens in tooltip mode with
        // empty title and subtitle and no close icon.
        arguments?.let {
            // A missing key gives the text "null", so the title never ends up as a Kotlin null.
            titleText = "${it.getString("titleTooltip")}"
            subtitleText = "${it.getString("subtitleTooltip")}"
            isFromShortcut = it.getBoolean("IsFromShorcut", false)
            isQualification = it.getBoolean("isQualification")
            extraInfo = it.getCharSequence("spannableExtraInfo") as SpannableString?
            showClose = it.getBoolean("showClose", false)

        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any content is set, on every view creation while the flag is set; after the
        // first run the stored id is 0, so later runs mark the air time key.
        if (isFromShortcut) {
            resetShortcutFlow()
        }

        if (isQualification) {
            showQualificationContent()
        } else {
            showTooltipContent()
        }
    }

    private fun showTooltipContent() {
        val title: TextView = view!!.findViewById(R.id.tv_titleTooltip)
        title.text = titleText

        val subtitle: TextView = view!!.findViewById(R.id.tv_subtitleTooltip)
        subtitle.text = subtitleText


        // Rich text is shown only when present; LinkMovementMethod lets its link spans respond to
        // taps.
        if (extraInfo != null) {
            val titleExtraInfo: TextView = view!!.findViewById(R.id.tv_extra_info)
            titleExtraInfo.visibility = View.VISIBLE
            titleExtraInfo.text = extraInfo
            titleExtraInfo.movementMethod = LinkMovementMethod.getInstance()
        }

        // In tooltip mode the close icon keeps its layout visibility unless showClose is set, and
        // only then gets the click handler.
        if (showClose) {
            val ivClose: ImageView = view!!.findViewById(R.id.iv_close_qualification_bottom)
            ivClose.visibility = View.VISIBLE
            ivClose.setOnClickListener(this)
        }
    }

    private fun showQualificationContent() {
        val ivClose: ImageView = view!!.findViewById(R.id.iv_close_qualification_bottom)
        ivClose.visibility = View.VISIBLE

        val titleQualification: TextView = view!!.findViewById(R.id.tv_title_qualification_bottom)
        titleQualification.visibility = View.VISIBLE

        val describeQualification: TextView = view!!.findViewById(R.id.tv_subtitle_qualification_bottom)
        describeQualification.visibility = View.VISIBLE

        val iconQualification: ImageView = view!!.findViewById(R.id.iv_icon_qualification_bottom)
        iconQualification.visibility = View.VISIBLE

        val btnContinueQualification: Button = view!!.findViewById(R.id.btn_continue_qualification_bottom)
        btnContinueQualification.visibility = View.VISIBLE

        // Hides the tooltip views so only the qualification block is visible.
        val tooltipContent: View = view!!.findViewById(R.id.viewTooltip)
        tooltipContent.visibility = View.GONE

        val title: TextView = view!!.findViewById(R.id.tv_titleTooltip)
        title.visibility = View.GONE

        val subtitle: TextView = view!!.findViewById(R.id.tv_subtitleTooltip)
        subtitle.visibility = View.GONE

        ivClose.setOnClickListener(this)
        btnContinueQualification.setOnClickListener(this)
    }

    private fun resetShortcutFlow() {
        val settings = PreferenceManager.getDefaultSharedPreferences(
            BadApplication.getAppContext()
        )
        val editor = settings.edit()

        // Maps the stored flow id to its flag key: 3 picks showButtonShortcut_sendPhone, while 0
        // (the default when nothing is stored) or any unlisted id falls to the air time key.
        val key = when (settings.getInt("shortcutIdFlow", 0)) {
            2 -> "showButtonShortcut_sendAccount"
            3 -> "showButtonShortcut_sendPhone"
            1 -> "showButtonShortcut_creditcardpay"
            else -> "showButtonShortcut_airTime"
        }

        // Sets that flag and resets the id to 0 in one edit; apply writes asynchronously.
        editor.putBoolean(key, true)
        editor.putInt("shortcutIdFlow", 0)
        editor.apply()
    }

    interface Listener {
        fun onCloseClicked(bottomSheetDialog: BottomSheetDialogFragment)
        fun onContinueClicked()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dispatches by view id, so only the close icon and the continue button, the views given this
     * handler, reach the Listener.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close_qualification_bottom -> listener?.onCloseClicked(this)
            R.id.btn_continue_qualification_bottom -> listener?.onContinueClicked()
        }
    }

}
