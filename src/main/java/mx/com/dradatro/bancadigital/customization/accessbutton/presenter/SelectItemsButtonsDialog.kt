/*
 * Shows a full-screen dialog that lists ItemButtonUbication entries with a save button, for the
 * caller to review which items are visible. setItems must run before the dialog is created,
 * because onCreateDialog hands that list to ItemButtonAdapter. The same list also drives a scroll
 * handler that rewrites each laid-out row. The save button and a cancel both go to the listener
 * set with setListener. With retainInstance on, the fragment keeps its items and listener across
 * configuration changes.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.presenter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.buttonlist.ItemButtonAdapter
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bazdigitalmovil.R

class SelectItemsButtonsDialog : DialogFragment() {


    //***************************** Member variables **********************************************//

    private var items: List<ItemButtonUbication>? = null

    private var itemAdapter: ItemButtonAdapter? = null

    private var listener: AccessButtonListener? = null

    private var cache: HashMap<String, String>? = null

    companion object {

        private val TAG = SelectItemsButtonsDialog::class.java.canonicalName

        //***************************** Static public methods *****************************************//

        val tag: String?
            get() = TAG

        /**
         * Returns a bare instance with no arguments; items and the listener are supplied
         * afterwards through the setters.
         */
        fun newInstance(): SelectItemsButtonsDialog {
            return SelectItemsButtonsDialog()
        }
    }

    //***************************** Getters and setters *******************************************//

    fun setItems(itemLis: List<ItemButtonUbication>) {
        items = itemLis
    }

    //***************************** Overrided methods *********************************************//

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.dialog_select_items_buttons, null, false)

        val itemsRecycler = view.findViewById(R.id.ll_content_items) as RecyclerView
        val button = view.findViewById(R.id.btn_save) as Button

        itemsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The adapter takes whatever list items holds at this moment, so a later setItems call
        // does not reach it.
        itemAdapter = ItemButtonAdapter(context, items)
        itemsRecycler.adapter = itemAdapter
        itemAdapter!!.notifyDataSetChanged()

        itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // RecyclerView also calls onScrolled with zero deltas after a layout pass, and
                // horizontal-only movement gives dy 0; both are ignored.
                if (dy == 0) {
                    return
                }

                // The tag is "1" only while the loop below rewrites rows, and it is reset to "0"
                // when the loop ends.
                itemsRecycler.setTag("1")

                val recyclerViewAdapter = itemsRecycler.adapter
                val nSize = recyclerViewAdapter!!.itemCount

                // findViewHolderForAdapterPosition returns null for positions that are not laid
                // out, so only on-screen rows change. For example, with 20 items and 8 visible
                // rows, 8 rows are updated. Position x is used directly as an index into items.
                for (x in 0 until nSize) {

                    if (itemsRecycler.findViewHolderForAdapterPosition(x) is ItemButtonAdapter.ItemViewHolder) {
                        val viewHolder = itemsRecycler.findViewHolderForAdapterPosition(x) as ItemButtonAdapter.ItemViewHolder

                        // For an unavailable item, the secondary icon and secondary switch are
                        // shown and both switches are disabled. For an available item, they are
                        // hidden and the switches are enabled.
                        viewHolder.secondaryIcon.visibility = if (items!![x].isAvailable()) View.GONE else View.VISIBLE
                        viewHolder.toggleSwitch.isChecked = items!![x].isVisible
                        viewHolder.toggleSwitch.isEnabled = items!![x].isAvailable()
                        viewHolder.secondarySwitch.isEnabled = items!![x].isAvailable()
                        viewHolder.secondarySwitch.visibility = if (items!![x].isAvailable()) View.GONE else View.VISIBLE
                        // Available items use sds_color_text1 under theme position 0 and
                        // sds_color_background3 otherwise. Unavailable items use dark_transparent
                        // or dark_five.
                        viewHolder.description.setTextColor(ContextCompat.getColor(context!!, if (items!![x].isAvailable()) {
                            if (BadApplication.themePosition == 0)
                                R.color.sds_color_text1
                            else
                                R.color.sds_color_background3
                        } else {
                            if (BadApplication.themePosition == 0)
                                R.color.dark_transparent
                            else
                                R.color.dark_five
                        }))
                    }
                }

                itemsRecycler.tag = "0"
            }
        })

        // Passes the dialog and the current items to the listener. The dialog is not dismissed
        // here, and with no listener the click does nothing.
        button.setOnClickListener { if (listener != null) listener!!.showAccessButtons(this@SelectItemsButtonsDialog.dialog, items) }

        val alert = AlertDialog.Builder(context!!, if (BadApplication.themePosition == 0) R.style.WhiteTransparentDialog else R.style.GrayTransparentDialog)
        alert.setView(view)

        val alertDialog = alert.create()
        // A touch outside the dialog does not close it, but Back does, which leads to onCancel.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(true)
        // window is non-null once create() has run; the layout makes the dialog fill the screen.
        alertDialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        alertDialog.window!!.navigationBarColor = ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) R.color.color_default else R.color.color_black)

        return alertDialog
    }

    /**
     * When a listener is set, handling the cancel is left to it and super.onCancel is skipped.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (listener != null) {
            listener!!.onDialogDismissed(dialog)
        } else {
            super.onCancel(dialog)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, and with it items and listener, when the activity is recreated.
        retainInstance = true
    }

    //***************************** Getters and setters *******************************************//

    fun getItems(): List<ItemButtonUbication>? {
        return items
    }

    //***************************** Public methods ************************************************//

    fun setListener(selectItemsButtonsInterface: AccessButtonListener) {
        this.listener = selectItemsButtonsInterface
    }

    //***************************** Overrided methods *********************************************//

    override fun onDestroyView() {
        super.onDestroyView()

        clearCache()
    }

    fun clearCache() {
        // Safe call: does nothing while cache is null.
        cache?.clear()
    }

}
