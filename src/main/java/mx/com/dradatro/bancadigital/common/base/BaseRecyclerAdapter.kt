package mx.com.dradatro.bancadigital.common.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

/**
 * Adaptador base para listas RecyclerView: guarda la lista de elementos, enlaza cada fila con su
 * BaseViewHolder y permite eliminar filas deslizando, con opción de deshacer.
 *
 * @param items, lista de datos con la que se generará la vista
 * @param listener, recibe los elementos eliminados al deslizar
 */
abstract class BaseRecyclerAdapter<T>(
    private val items: MutableList<T>,
    private val listener: AdapterListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Deshacer restaura solo el elemento (SINGLE) o también el encabezado que se quitó con él (HEADER).
     */
    enum class UndoType {
        SINGLE,
        HEADER
    }

    interface AdapterListener {
        /**
         * El elemento ya fue quitado de la lista cuando se llama.
         */
        fun <T> swipeDelete(item: T, position: Int)
    }

    abstract class BaseViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: T, position: Int)
    }

    /**
     * Direcciones en que se puede deslizar la fila; 0 impide deslizarla.
     */
    abstract fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<T>).bind(items[position], position)
    }

    open fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Habilita eliminar filas deslizándolas; el elemento se quita y se avisa al listener.
     */
    fun setupSwipe(recyclerView: RecyclerView, context: Context) {
        val callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int = getSwipeDirections(viewHolder)

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val item = items[position]
                items.removeAt(position)
                notifyItemRemoved(position)
                listener?.swipeDelete(item, position)
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
    }

    /**
     * Muestra el aviso de eliminación. Deshacer vuelve a insertar los elementos en su posición y
     * llama a onClosedFun, para que quien llama restaure lo que quitó al deslizar; si el aviso se
     * cierra sin deshacer, la eliminación queda.
     *
     * @param removedItem, elementos quitados: [encabezado, elemento] para HEADER, [elemento] para SINGLE
     */
    fun showUndoSnackbar(
        parentView: View,
        removedItem: List<T>,
        type: UndoType,
        position: Int,
        textToShow: String,
        undoText: String,
        onClosedFun: () -> Unit
    ) {
        Snackbar.make(parentView, textToShow, Snackbar.LENGTH_LONG)
            .setAction(undoText) {
                when (type) {
                    UndoType.SINGLE -> {
                        items.add(position, removedItem[0])
                        notifyItemInserted(position)
                    }
                    UndoType.HEADER -> {
                        // The header sat just above the item.
                        items.add(position - 1, removedItem[0])
                        items.add(position, removedItem[1])
                        notifyItemRangeInserted(position - 1, 2)
                    }
                }
            }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (event == DISMISS_EVENT_ACTION) {
                        onClosedFun()
                    }
                }
            })
            .show()
    }
}
