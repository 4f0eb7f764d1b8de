/*
 * Shows a full-screen intro dialog with a title, a subtitle, an optional continue button and a
 * RecyclerView of steps. Callers create it with newInstance, then set its text, button, items and
 * optionally a listener before showing it. onCreateDialog reads those fields only once, when it
 * builds the view. The continue button hands control to the listener if one is set and otherwise
 * dismisses. The close button and cancellation both end in dismiss, and onDismiss passes each
 * dismissal to the listener.
 */
package ObmeVia.portability

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.adapter.PortabilityStepsAdapter
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bazdigitalmovil.R

class PortabilityInfoDialog : DialogFragment() {

    /**
     * Both callbacks receive the fragment's Dialog. onContinueClicked replaces the default
     * dismiss, so an implementation must dismiss the dialog itself if it should close.
     */
    interface PortabilityDialogListener {
        fun onContinueClicked(dialog: Dialog)
        fun onDismissed(dialog: Dialog)
    }

    companion object {
        val TAG = PortabilityInfoDialog::class.java.canonicalName
        fun newInstance(): PortabilityInfoDialog {
            return PortabilityInfoDialog()
        }
    }

    @JvmField var title: String = ""
    private var subTitle: String = ""
    private var buttonText: String = ""
    private var buttonVisible = true
    /**
     * When null, the RecyclerView gets neither a layout manager nor an adapter and shows no steps.
     */
    private var items: ArrayList<ClsItemsAdapter>? = null

    private val cache: HashMap<*, *>? = null
    private var listener: PortabilityDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so the values set through the
        // setters and the listener survive activity recreation.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // context!! throws if the fragment is not attached when the dialog is built.
        val builder = AlertDialog.Builder(context!!, R.style.TransparentDialog)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_intro_portability, null, false)

        val tvTitle =  view.findViewById<TextView>(R.id.tv_title)
        val tvSubtitle = view.findViewById<TextView>(R.id.tv_subtitle)
        val rvSteps = view.findViewById<View>(R.id.rv_steps) as RecyclerView
        val btnContinue = view.findViewById<Button>(R.id.btn_continue)

        val btnClose = view.findViewById<ImageView>(R.id.ic_close_dialog)

        tvTitle.text = title
        tvSubtitle.text = subTitle

        // Blank text keeps the button's layout text. For example, "  " trims to empty and is
        // skipped.
        if(buttonText.trim().isNotEmpty()){
            btnContinue.text = buttonText
        }

        btnContinue.visibility = if(buttonVisible) View.VISIBLE else View.GONE
        btnContinue.setOnClickListener {
            // Copied to a local so the null check and the call see the same listener.
            val listener2: PortabilityDialogListener? = listener
            if (listener2 != null) {
                listener2.onContinueClicked(dialog!!)
            } else {
                dismiss()
            }
        }
        btnClose.setOnClickListener {
            dismiss()
        }

        items?.let{ safeItems ->
            rvSteps.layoutManager = LinearLayoutManager(context)
            rvSteps.adapter = PortabilityStepsAdapter(context!!, safeItems)
        }


        builder.apply {
            setView(view)
                .setCancelable(false)
        }

        val dialog = builder.create()

        dialog.setCanceledOnTouchOutside(false)

        val dialogWindow = dialog.window
        // window!! throws if the dialog has no window. MATCH_PARENT on both axes makes the
        // transparent-styled dialog fill the screen.
        dialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Sends cancellation through dismiss, which leads to onDismiss and the listener callback.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is told only when both it and the fragment's dialog are non-null at that
        // moment.
        listener?.let { safeListener ->
            this.dialog?.let { safeDialog ->
                safeListener.onDismissed(safeDialog)
            }
        }
        dismiss()
    }

    fun setListener(listener: PortabilityDialogListener){
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Like the other setters, this takes effect only if called before onCreateDialog builds the
     * view.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
    }

    /**
     * visible=false sets the button to GONE, so it takes no layout space. descBtn is used only
     * when it is not blank.
     */
    fun setButton(visible: Boolean, descBtn: String){
        this.buttonVisible = visible
        this.buttonText = descBtn
    }

    fun setItems(objects: ArrayList<ClsItemsAdapter>){
        this.items = objects
    }

}
