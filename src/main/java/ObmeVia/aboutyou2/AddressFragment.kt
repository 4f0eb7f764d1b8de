package ObmeVia.aboutyou2

import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import ObmeVia.postalcode.NeighborhoodItem
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.migration.data.model.datauser.Domicilio
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Address step of the migration and pre-activation flows. The form starts from the address the
 * bank has ("ADDRESS", a [Domicilio]); a five-digit postal code is looked up in the catalogue
 * (CatalogInteractor.getPostalCode) to list its neighbourhoods, and the chosen one gives state,
 * municipality, city and their ids. The host receives the address through
 * [AddressSubmitListener.submitAddress]. "PAIS" carries the birth date the hosts pass along.
 */
class AddressFragment : Fragment() {

    /** The host activity. */
    interface AddressSubmitListener {
        fun submitAddress(estado: String, cp: String, idDelegacion: String, delegacion: String, calle: String,
                          numExt: String, numInt: String, mz: String, lote: String, colonia: String, city: String,
                          idEstado: String, entreCalle: String, ycalle: String, referencias: String)
    }

    companion object {
        private const val POSTAL_CODE_LENGTH = 5
        /** Lookup type the other address forms send for a postal code. */
        private const val POSTAL_CODE_TYPE = 1L

        @get:JvmName("tagName")
        val tag: String = AddressFragment::class.java.canonicalName!!

        fun getTag(): String = tag

        fun newInstance(): AddressFragment = AddressFragment()
    }

    private var listener: AddressSubmitListener? = null
    private val catalog: CatalogInteractor by lazy { CatalogInteractorImpl() }
    private var lookup: Subscription? = null
    private var neighborhoods: List<NeighborhoodItem> = emptyList()

    private lateinit var edtPostalCode: EditText
    private lateinit var spnNeighborhood: Spinner
    private lateinit var txtPlace: TextView
    private lateinit var edtStreet: EditText
    private lateinit var edtExtNumber: EditText
    private lateinit var edtIntNumber: EditText
    private lateinit var edtBlock: EditText
    private lateinit var edtLot: EditText
    private lateinit var edtBetweenStreet: EditText
    private lateinit var edtAndStreet: EditText
    private lateinit var edtReferences: EditText
    private lateinit var txtError: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? AddressSubmitListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        column.addView(TextView(context).apply { text = "Confirma tu domicilio"; textSize = 22f })
        edtPostalCode = field(context, "Código postal", InputType.TYPE_CLASS_NUMBER)
        spnNeighborhood = Spinner(context)
        txtPlace = TextView(context)
        edtStreet = field(context, "Calle", InputType.TYPE_CLASS_TEXT)
        edtExtNumber = field(context, "Número exterior", InputType.TYPE_CLASS_TEXT)
        edtIntNumber = field(context, "Número interior (opcional)", InputType.TYPE_CLASS_TEXT)
        edtBlock = field(context, "Manzana (opcional)", InputType.TYPE_CLASS_TEXT)
        edtLot = field(context, "Lote (opcional)", InputType.TYPE_CLASS_TEXT)
        edtBetweenStreet = field(context, "Entre calle (opcional)", InputType.TYPE_CLASS_TEXT)
        edtAndStreet = field(context, "Y calle (opcional)", InputType.TYPE_CLASS_TEXT)
        edtReferences = field(context, "Referencias (opcional)", InputType.TYPE_CLASS_TEXT)
        txtError = TextView(context).apply { visibility = View.GONE }
        listOf(edtPostalCode, spnNeighborhood, txtPlace, edtStreet, edtExtNumber, edtIntNumber, edtBlock, edtLot,
            edtBetweenStreet, edtAndStreet, edtReferences, txtError).forEach { column.addView(it) }
        column.addView(Button(context).apply {
            text = "Continuar"
            setOnClickListener { submit() }
        })
        return ScrollView(context).apply { addView(column) }
    }

    private fun field(context: Context, label: String, type: Int) = EditText(context).apply {
        hint = label
        inputType = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edtPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == POSTAL_CODE_LENGTH) searchPostalCode(s.toString())
            }
        })
        (arguments?.getParcelable<Domicilio>("ADDRESS"))?.let { address ->
            edtStreet.setText(address.street.orEmpty())
            edtExtNumber.setText(address.exteriorNumber.orEmpty())
            edtIntNumber.setText(address.interiorNumber.orEmpty())
            edtPostalCode.setText(address.postalCode.orEmpty())
        }
    }

    private fun searchPostalCode(postalCode: String) {
        lookup?.unsubscribe()
        lookup = catalog.getPostalCode(postalCode, POSTAL_CODE_TYPE, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (view == null) return@subscribe
                neighborhoods = response.neighborhoods()
                spnNeighborhood.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    neighborhoods.map { it.colonia.orEmpty() })
                val first = neighborhoods.firstOrNull()
                txtPlace.text = if (first == null) "" else "${first.municipio.orEmpty()}, ${first.estado.orEmpty()}"
                showError(if (neighborhoods.isEmpty()) response.descripcion ?: "Código postal no encontrado." else null)
            }, {
                if (view != null) showError("No pudimos consultar el código postal, intenta de nuevo.")
            })
    }

    private fun showError(message: String?) {
        txtError.text = message.orEmpty()
        txtError.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    private fun submit() {
        val postalCode = edtPostalCode.text.toString().trim()
        val item = neighborhoods.getOrNull(spnNeighborhood.selectedItemPosition)
        val street = edtStreet.text.toString().trim()
        val extNumber = edtExtNumber.text.toString().trim()
        val error = when {
            postalCode.length != POSTAL_CODE_LENGTH -> "Escribe tu código postal."
            item == null -> "Selecciona tu colonia."
            street.isEmpty() -> "Escribe tu calle."
            extNumber.isEmpty() -> "Escribe tu número exterior."
            else -> null
        }
        showError(error)
        if (error != null || item == null) return
        listener?.submitAddress(
            item.estado.orEmpty(), postalCode, item.poblacionID.orEmpty(), item.municipio.orEmpty(), street,
            extNumber, edtIntNumber.text.toString().trim(), edtBlock.text.toString().trim(),
            edtLot.text.toString().trim(), item.colonia.orEmpty(), item.poblacion.orEmpty(), item.edoID.orEmpty(),
            edtBetweenStreet.text.toString().trim(), edtAndStreet.text.toString().trim(),
            edtReferences.text.toString().trim()
        )
    }

    override fun onDestroyView() {
        lookup?.unsubscribe()
        lookup = null
        super.onDestroyView()
    }
}
