/*
 * Shows a full-screen help dialog whose message and image come from the "TEXT_INFO" and "IMG_INFO"
 * arguments. onCreateDialog builds a title-less, green, window-filling dialog, onCreateView
 * inflates the help layout into it, and onViewCreated fills that layout, so arguments must be set
 * before showing. The back key, close icon, cancel and dismiss callbacks all lead to dismiss.
 */
package mx.com.dradatro.bancadigital.utils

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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

internal class InfoDialogFragment : DialogFragment() {


	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Keeps this fragment instance across configuration changes instead of recreating it.
		retainInstance = true
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val layout = RelativeLayout(activity).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		}
		val mDialog: Dialog = object : Dialog(activity!!) {
			// Returning false leaves key presses to the key listener set in onResume, which the
			// dialog consults before this method.
			override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
				return false
			}
		}
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		mDialog.setContentView(layout)
		mDialog.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context as FragmentActivity, R.color.green)))
		mDialog.window!!.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		// On API 21 and above the window draws behind the system bars and sits top-centred.
		if (Build.VERSION.SDK_INT >= 21) {
			mDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			mDialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			mDialog.window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
		}
		return mDialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view: View = inflater.inflate(R.layout.fragment_help_dialog, container)
		showsDialog = true

		// The dialog already exists here because onCreateDialog runs before onCreateView.
		dialog!!.setOnCancelListener {
			dismiss()
		}
		return view
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		dismiss()
	}

	override fun onResume() {
		super.onResume()
		dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { di, keyCode, event ->
			var result = false
			// Back is consumed and dismisses; every other key returns false and keeps its normal
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss()
				result = true
			}
			result
		})
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (Build.VERSION.SDK_INT >= 24){
			// Each !! throws if arguments are unset or the inflated layout lacks tvMsgHelp or
			// ivHelp.
			identifyHelpSheet()?.findViewById<TextView>(ViewIds.tvMsgHelp)!!.text = arguments!!.getString("TEXT_INFO")
			identifyHelpSheet()?.findViewById<ImageView>(ViewIds.ivHelp)!!
				.setImageResource(
					arguments!!.getInt("IMG_INFO")
				)
		} else {
			identifyHelpSheet()?.findViewById<TextView>(ViewIds.tvMsgHelp)!!.text = arguments!!.getString("TEXT_INFO")
			identifyHelpSheet()?.findViewById<ImageView>(ViewIds.ivHelp)!!
				.setImageResource(
					arguments!!.getInt("IMG_INFO")
				)
		}
		identifyHelpSheet()?.findViewById<ImageView>(ViewIds.ivClose)!!.setOnClickListener { dismiss() }
	}

	/**
	 * Returns the fragment's root view, which is null before onCreateView and after the view is
	 * destroyed.
	 */
	private fun identifyHelpSheet(): View? {
		return view
	}



	companion object {

		private var tag = "DialogInfoFragment"

		fun getTag(): String {
			return tag
		}

		/**
		 * Sets no arguments, so the caller must supply TEXT_INFO and IMG_INFO before showing.
		 */
		fun newInstance(): InfoDialogFragment {
			return InfoDialogFragment()
		}
	}
}
