package mx.com.dradatro.bancadigital.common.base

import android.widget.Filter
import android.widget.Filterable

/**
 * Clase para sobreescribir filtrado en la lista RecyclerView, por medio de un método abstracto
 *
 * @param masterList, lista de datos con la que se generará la vista
 * @param listener, listener para definir acciones a implementar
 */
abstract class BaseFilterableAdapter<T: Any>(
    masterList: MutableList<T>,
    listener: BaseRecyclerAdapter.AdapterListener?
): BaseRecyclerAdapter<T>(masterList, listener), Filterable {
    /**
     * Lista sobre la que se realizará el filtrado.
     */
    private val visibleItems = masterList

    /**
     * Copia de todos los elementos, para restaurarlos cuando no hay texto de búsqueda.
     */
    private val allItems = arrayListOf<T>()

    /**
     * Filtro personal, se crea la primera vez que se solicita.
     */
    private var customFilter: CustomFilter? = null

    /**
     * The snapshot of all items is taken on the first call only; items added to the list
     * afterwards are not kept in it.
     */
    override fun getFilter(): Filter {
        if (customFilter == null) {
            allItems.addAll(visibleItems)
            customFilter = CustomFilter()
        }
        return customFilter as CustomFilter
    }

    private inner class CustomFilter : Filter() {

        /**
         * Metodo para filtrar elementos en una lista a partir de la entrada de un valor (keyword /texto)
         * @param q, valor contenido
         * @return respuesta con una lista de objetos generica
         */
        override fun performFiltering(q: CharSequence?): FilterResults {
            val response = FilterResults()
            if (!q.isNullOrEmpty()) {
                val listFilter = filterItems(q.toString())
                response.values = listFilter
            }else{
                // Hands back the live visible list rather than a copy, so publishResults clears
                // the very list it is about to refill.
                response.values = visibleItems
            }

            return response
        }

        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults?) {
            // Must run before adding the results, or the new items would be appended after the old
            // ones.
            visibleItems.clear()
            when {
                sequence == null -> {
                    throw NullPointerException()
                }
                // An empty query restores the snapshot taken in getFilter.
                sequence.isEmpty() && filterResults?.count == 0 -> {
                    visibleItems.addAll(allItems)
                }
                else -> {
                    // The cast holds only because filterItems returns an ArrayList; a null value
                    // here throws.
                    visibleItems.addAll(filterResults?.values as ArrayList<T>)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Metodo abstracto que permite implementar el filtrado en cada adaptador según sea necesario.
     * @param query texto a filtrar.
     */
    abstract fun filterItems(query: String): ArrayList<T>
}
