package ObmeVia.clarification8

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ObmeVia.format2.StringFormatter

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.utils.TypeResultClarification
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Adapter para gestionar la lista de aclaraciones en un RecyclerView.
 * Permite mostrar encabezados y elementos de aclaración con resaltado de texto durante la búsqueda.
 */
class ClarificationAdapter(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * objectFiltered is what the RecyclerView shows, and fullList is the unfiltered source. Both
     * can point to the same list instance.
     */
    private var objectFiltered: ArrayList<Clarification>
    private var fullList: ArrayList<Clarification>
    /**
     * This holds the last query. onBindViewHolder reads it, so rows bound after a search keep
     * highlighting that text.
     */
    private var filterText = ""
    /**
     * This is rewritten on every item bind, so it only reflects the row bound most recently.
     */
    private var amountPositive = false

    init {
        // Inicializa la lista filtrada y la lista completa como listas vacías.
        objectFiltered = ArrayList()
        fullList = ArrayList()
    }

    override fun getFilter(): Filter {
        // Proporciona lógica para filtrar la lista de aclaraciones mediante un texto de búsqueda.
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Any non-empty text triggers the search branch. Matching is a case-insensitive
                // substring test in the default locale.
                filterText = charSequence.toString()
                var resultList: ArrayList<Clarification>

                // An empty query shows the whole list again, headers included.
                if (filterText.isEmpty()) {
                    // Si no hay texto de búsqueda, muestra todas las aclaraciones.
                    resultList = fullList
                } else {
                    val filteredList: ArrayList<Clarification> = ArrayList()
                    // This is the most recent header seen. It is added only just before the first
                    // matching row of its group, so groups with no matches lose their header.
                    var header: Clarification? = null // Almacena temporalmente el encabezado.

                    for (row in fullList) {
                        // The header flag must not be null; every row is read with a non-null
                        // assertion.
                        if (row.header!!) {
                            Clarification()
                            header = row
                        }

                        // Filtra por encabezado o atributos relevantes de la aclaración.
                        if (
                            !row.header!! &&
                            !row.motivo.isNullOrEmpty() &&
                            !row.movimientos.firstOrNull()?.concept.isNullOrEmpty() &&
                            (row.motivo!!.lowercase(Locale.getDefault())
                                .contains(filterText.lowercase(Locale.getDefault())) ||
                                    StringFormatter.formatDayMonthUpper(row.fechaCaptura)
                                        .lowercase(Locale.getDefault())
                                        .contains(filterText.lowercase(Locale.getDefault())) ||
                                    row.monto!!.lowercase(Locale.getDefault())
                                        .contains(filterText.lowercase(Locale.getDefault())) ||
                                    row.folio!!.lowercase(Locale.getDefault())
                                        .contains(filterText.lowercase(Locale.getDefault())))
                        ) {
                            // The header is cleared after it is added, so later matches in the
                            // same group are not preceded by a duplicate header.
                            header?.let {
                                filteredList.add(it)
                                header = null // Añade el encabezado y lo restablece a nulo.
                            }
                            // A row is kept only if its motivo and the concept of its first
                            // movement are non-empty, and the query appears in its motivo,
                            // formatted capture date, monto or folio.
                            filteredList.add(row)
                        }
                    }
                    // Results are only handed over here; publishResults assigns them on the main
                    // thread right before notifyDataSetChanged runs.
                    resultList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, results: FilterResults) {
                // Publica los resultados filtrados y notifica al RecyclerView.
                objectFiltered = results.values as ArrayList<Clarification>
                // The whole list is redrawn because filtering can insert or remove headers
                // anywhere.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = objectFiltered.size

    /**
     * The row's header flag decides the view type, which in turn picks the layout and ViewHolder
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (objectFiltered[position].header!!) TYPE_HEADER else TYPE_ITEM

    /**
     * The position indexes the filtered list, not fullList.
     */
    fun getClarification(position: Int): Clarification = objectFiltered[position]

    /**
     * The caller's list is stored as both the full and the filtered list, and no copy is made. A
     * new data set also clears the visible filter result.
     */
    fun setClarifications(listClarification: ArrayList<Clarification>) {
        // Actualiza la lista de aclaraciones completas y filtradas.
        objectFiltered = listClarification
        fullList = listClarification
        notifyDataSetChanged() // Notifica al RecyclerView que los datos han cambiado.
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Configura la vista para un elemento del RecyclerView según su tipo.
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                val clar = objectFiltered[position]
                val headerHolder = holder as HeaderViewHolder

                // Resalta el texto del encabezado según el filtro de búsqueda.
                SearchHighlighter.highlight(
                    headerHolder.textViewHeader!!,
                    clar.motivo,
                    filterText
                )
            }

            TYPE_ITEM -> {
                val clar = objectFiltered[position]
                val itemHolder = holder as ClarificationViewHolder

                // Determina si el monto es negativo o no.
                amountPositive = !(clar.monto!!.toDouble() < 0)

                // Resalta los textos relacionados con la aclaración.
                SearchHighlighter.highlight(itemHolder.amountText, clar.monto, filterText)
                SearchHighlighter.highlight(
                    itemHolder.descriptionText,
                    clar.motivo,
                    filterText
                )
                SearchHighlighter.highlight(itemHolder.folioText, clar.folio, filterText)

                // Muestra el número de movimientos relacionados con la aclaración.
                val sizeMov = clar.movimientos.size
                // Counts below 2 use the singular form: 0 gives "0 Movimiento", 1 gives "1
                // Movimiento", and 3 gives "3 Movimientos".
                var sizeMovText = "$sizeMov Movimientos"
                if (sizeMov < 2) sizeMovText = "$sizeMov Movimiento"
                itemHolder.movementsText.text = sizeMovText

                // Ajusta el color de fondo y texto según el estado de la aclaración.
                val status: Int = objectFiltered[position].status
                // The status is compared with the TypeResultClarification values. A status that
                // matches none of them leaves the holder's previous color and text untouched.
                if (status == TypeResultClarification.IN_PROCESS.value) {
                    // The badge color depends on whether BadApplication.themePosition is 0. SRC_IN
                    // tints the background drawable with that color.
                    itemHolder.backgroundImage.background
                        .setColorFilter(
                            ContextCompat.getColor(
                                context,
                                if (BadApplication.themePosition == 0) R.color.sds_color_separator else R.color.moon_gray
                            ), PorterDuff.Mode.SRC_IN
                        )
                    itemHolder.statusText.text = "Aclaración pendiente"
                    itemHolder.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.sds_color_text2
                        )
                    )
                } else if (status == TypeResultClarification.DENIED.value) {
                    // For denied, the same error color is used for both the badge and the text,
                    // and it also switches on themePosition.
                    itemHolder.backgroundImage.background
                        .setColorFilter(
                            ContextCompat.getColor(
                                context,
                                if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark
                            ), PorterDuff.Mode.SRC_IN
                        )
                    itemHolder.statusText.text = "Aclaración rechazada"
                    itemHolder.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark
                        )
                    )
                } else if (TypeResultClarification.APPROVED.value == status) {
                    // Approved uses bluish_green regardless of themePosition.
                    itemHolder.backgroundImage.background
                        .setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.bluish_green
                            ), PorterDuff.Mode.SRC_IN
                        )
                    itemHolder.statusText.text = "Aclaración aprobada"
                    itemHolder.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bluish_green
                        )
                    )
                } else if (TypeResultClarification.ATTENDED.value == status) {
                    // Attended uses sds_color_secondary3 regardless of themePosition.
                    itemHolder.backgroundImage.background
                        .setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.sds_color_secondary3
                            ), PorterDuff.Mode.SRC_IN
                        )
                    itemHolder.statusText.text = "Aclaración atendida"
                    itemHolder.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.sds_color_secondary3
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Crea la vista correspondiente a un encabezado o un elemento según el tipo.
        val view: View
        // Any view type other than TYPE_HEADER gets the item layout.
        if (viewType == TYPE_HEADER) {
            // Passing false for attachToRoot lets the RecyclerView attach the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.top_mov_date_layout, parent, false)
            return HeaderViewHolder(view)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_clarification, parent, false)
            return ClarificationViewHolder(view)
        }
    }

    /** ViewHolder para elementos de aclaración. */
    class ClarificationViewHolder(private var rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val statusText: TextView
        val descriptionText: TextView
        val folioText: TextView
        val amountText: TextView
        val backgroundImage: ImageView
        val movementsText: TextView

        init {
            statusText = rootView.findViewById(ViewIds.tv_status)
            descriptionText = rootView.findViewById(ViewIds.tv_description)
            folioText = rootView.findViewById(ViewIds.tv_folio)
            // The tv_amount view is looked up as a TextViewDecimalFormat but stored as a plain
            // TextView.
            amountText = rootView.findViewById<TextViewDecimalFormat>(ViewIds.tv_amount)
            backgroundImage = rootView.findViewById(ViewIds.iv_bg_clarify)
            movementsText = rootView.findViewById(ViewIds.tv_num_movements)
        }
    }

    /** ViewHolder para encabezados de aclaración. */
    class HeaderViewHolder(private var rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        /**
         * This view is nullable because the header layout may not contain textViewHeader. Binding
         * asserts it is non-null.
         */
        val textViewHeader: TextView?

        init {
            textViewHeader = rootView.findViewById(ViewIds.textViewHeader)
        }
    }

    companion object {
        /**
         * These two ids must stay distinct, because getItemViewType and onCreateViewHolder branch
         * on them.
         */
        const val TYPE_HEADER: Int = 1 // Identificador para encabezados.
        const val TYPE_ITEM: Int = 2 // Identificador para elementos.
    }
}
