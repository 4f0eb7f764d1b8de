/*
 * Shows a full-screen help dialog whose title, two subtitles, image and button visibility all come
 * from the fragment arguments. onCreateDialog builds a bare, title-less Dialog with a full-window
 * colored background, onCreateView inflates the help layout, and onViewCreated fills it from the
 * argument keys and wires the buttons. The back key and the close icon call dismiss(), while the
 * accept button and onPause finish the host activity. retainInstance keeps the same fragment
 * instance across configuration changes.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class LimitsBlockagesHelpDialogFragment : DialogFragment() {

    companion object {
        val tag = "LimitsBlockagesDialogInfoTAZFragment"

        /**
         * The returned fragment has no arguments, so the caller must assign a Bundle before
         * showing it; onViewCreated reads arguments with !! and throws otherwise.
         */
        fun newInstance(): LimitsBlockagesHelpDialogFragment {
            return LimitsBlockagesHelpDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This empty RelativeLayout only gives the dialog a full-size content view while it is
        // being created.
        val root = RelativeLayout(activity)

        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // activity!! throws if the fragment is not attached to an activity when the dialog is
        // built.
        var dialog = object : Dialog(activity!!) {
            // key presses are not handled by the dialog itself
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                return false
            }
        }

        // Android requires window features to be requested before setContentView, so these two
        // calls cannot swap order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)

        val window = dialog.window!!

        // The cast throws ClassCastException if the context is not a FragmentActivity; the color
        // then fills the whole window because of the MATCH_PARENT layout below.
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context as FragmentActivity, R.color.green)))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // On API 21 and above the window draws its own system bar backgrounds, keeps a stable
        // layout and pins the dialog to the top center.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }

        return dialog
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this set, onCreate runs once per instance instead of again after each configuration
        // change.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_limits_blockages_help_taz, container)
        setCancelable(true)
        dialog!!.cancel()
        // Any later cancel of the dialog is turned into dismiss(), which removes the fragment.
        dialog!!.setOnCancelListener {
            dismiss()
        }

        return rootView
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
    }

    /**
     * This also runs when the host itself is paused, for example when another activity opens, so
     * the host finishes then too.
     */
    override fun onPause() {
        super.onPause()
        // leaving the help screen closes the host activity
        activity!!.finish()
    }

    override fun onResume(){
        super.onResume()
        // Set on every resume. BACK is consumed by returning true after dismiss(); any other key
        // returns false and goes on to normal handling.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            when(keyCode){
                KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    true
                }else -> false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString gives null for an absent key, which leaves the TextView empty; getInt gives 0
        // when IMG_INFO is absent.
        requireView().findViewById<TextView>(ViewIds.tv_title).text = arguments!!.getString("TITLE_INFO")
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_1).text = arguments!!.getString("SUBTITLE_INFO_1")
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_2).text = arguments!!.getString("SUBTITLE_INFO_2")
        requireView().findViewById<ImageView>(ViewIds.iv_info).setImageResource(arguments!!.getInt("IMG_INFO"))

        requireView().findViewById<Button>(ViewIds.btn_continuar).apply {
            // The accept button defaults to hidden and shows only when isButtonAceptarVisible is
            // true. The close icon below defaults to visible and hides only when
            // isButtonCloseVisible is explicitly false.
            visibility = if( arguments!!.getBoolean("isButtonAceptarVisible", false) ){ View.VISIBLE }
            else{ View.GONE }
        }

        requireView().findViewById<ImageView>(ViewIds.iv_close_help).apply {
            visibility = if( !arguments!!.getBoolean("isButtonCloseVisible", true) ){ View.GONE }
            else{ View.VISIBLE }
        }

        // Accept closes the host activity directly; the close icon goes through dismiss() instead.
        requireView().findViewById<Button>(ViewIds.btn_continuar).setOnClickListener {
            activity!!.finish()
        }
        requireView().findViewById<ImageView>(ViewIds.iv_close_help).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
