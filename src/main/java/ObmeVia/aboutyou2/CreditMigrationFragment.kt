/*
 * Shows a credit form with an occupation spinner and three expandable icon catalogs (housing type,
 * time at address, civil status), then hands the chosen codes and labels to the host activity.
 * Catalogs are fetched one after another through the presenter. onViewCreated requests
 * OCUPACIONES, and each show callback stores its list and requests the next one (TIPO_VIVIENDA,
 * ANTIGUEDAD_VIVIENDA, ESTADO_CIVIL) until showTypeHouseCatalog calls buildCatalogs. hideLoader
 * opens a loading dialog at the start of that chain, and clearForm, reached from buildCatalogs,
 * closes it. On the continue button, validateSections reads each group's selected item into the id
 * fields, and those ids index the backend lists to build the callback arguments.
 */
package ObmeVia.aboutyou2

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread as ApiMarker
import androidx.core.content.res.ResourcesCompat as FontLoader
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.adapter5.CreditCatalogAdapter as CatalogExpandableAdapter
import ObmeVia.adapters.SimpleSpinnerAdapter as CatalogSpinnerAdapter
import ObmeVia.presenter11.MigrationPresenter

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.KeyboardHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.data.model.CatalogItem
import mx.com.dradatro.bancadigital.migration.data.model.ClsItemMigrationCreditCatalog
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Views and presenter are wired by the base class; the presenter comes from providePresenter() and is reached
 * through getPresenter().
 */
class CreditMigrationFragment() : net.grandcentrix.thirtyinch.TiFragment<MigrationPresenter, MigrationView2>(), MigrationView2 {
    // Listener para comunicación con la interfaz contenedora
    private var listener: CreditSubmitListener? = null
    /**
     * Holds only the most recent loading dialog. hideLoader replaces it and clearForm dismisses
     * it, so one dialog covers the whole chain of catalog requests.
     */
    private var progressDialog: LoadingDialogFragment? = null
    // Adaptador principal para la expandable list view
    var catalogAdapter: CatalogExpandableAdapter? = null
    // Posición seleccionada en cada catálogo (tipo de vivienda, antigüedad, estado civil)
    var idTypeHouse: Int? = null
    /**
     * These ids are written only by validateSections, from the sortOrder of the first selected
     * item of groups 0, 1 and 2. They are not cleared between runs.
     */
    var idAntiquityAddress: Int? = null
    var idCivilStatus: Int? = null
    // Bandera para mostrar el diálogo de error de selección
    var dialogShown = false


    /**
     * Rebuilt by buildCatalogs with three groups in fixed order: housing, time at address, civil
     * status. validateSections maps group position to id field by that order, and onViewCreated
     * reuses this list when it is non-empty instead of reloading.
     */
    private var catalogs = arrayListOf<ClsItemMigrationCreditCatalog>()
    // Listas de catálogos recibidas desde backend

    private val lstOcuupationCname: MutableList<ClsItemsAdapter> = arrayListOf<ClsItemsAdapter>()
    /**
     * The raw backend lists (key and description) are kept next to the icon items built from them.
     * The submit handler reads key and description from these lists by the selected id.
     */
    val lstTypeHome: MutableList<ClsItemsAdapter> = arrayListOf<ClsItemsAdapter>()
    /**
     * Filled by showJobCatalog with one CatalogItem per received entry, taking label and icon by
     * position from typeHomeSmall and listImageTypeHome.
     */
    private val lstTypeHomeCatalog = arrayListOf<CatalogItem>()
    val lstTimeAtHome: MutableList<ClsItemsAdapter> = arrayListOf<ClsItemsAdapter>()
    /**
     * Filled by showCivilStatusCatalog using each entry's own description and the same icon for
     * every row.
     */
    private val lstTimeAtHomeCatalog = arrayListOf<CatalogItem>()
    val lstStateCivil: MutableList<ClsItemsAdapter> = arrayListOf<ClsItemsAdapter>()
    /**
     * Filled by showTypeHouseCatalog, taking labels and icons by position from stateCivilSmall and
     * listImageTypeCivilStatus.
     */
    private val lstStateCivilCatalog = arrayListOf<CatalogItem>()
    private var _small = ""

    companion object {
        /**
         * Canonical class name, used as the tag when logging in onAttach. It is nullable because
         * canonicalName can return null.
         */
        val CNAME: String? = CreditMigrationFragment::class.java.canonicalName
        /**
         * Fábrica estática para instanciar el fragmento
         */
        fun newInstance(): CreditMigrationFragment = CreditMigrationFragment()
    }

    // Mapa de códigos como strings del tipo de vivienda a icono
    private val iconTypeHome = hashMapOf<String, Int>()

    /**
     * Housing icons by position: entry i goes with typeHomeSmall[i] and the i-th received housing
     * entry, so the backend order decides which icon each row gets.
     */
    private val listImageTypeHome: Array<Int> = arrayOf(
        R.drawable.ic_credit_catalog_propia,
        R.drawable.ic_credit_catalog_familiar,
        R.drawable.ic_credit_catalog_huesped,
        R.drawable.ic_credit_catalog_pagando,
        R.drawable.ic_credit_catalog_rentada
    )

    // Iconos del estado civil
    private val listImageTypeCivilStatus: Array<Int> = arrayOf(
        R.drawable.ic_credit_catalog_soltero,
        R.drawable.ic_credit_catalog_casado,
        R.drawable.ic_credit_catalog_divorciado,
        R.drawable.ic_credit_catalog_union_libre,
        R.drawable.ic_credit_catalog_viudo
    )

    // Mapa de códigos como strings del estado civil a icono
    private val iconStateCivil = hashMapOf<String, Int>()
    //Etiquetas manuales para tipo de Vivienda
    private val typeHomeSmall: Array<String> = arrayOf(
        "Propia_Tengo escrituras",
        "Familiar_De algún familiar",
        "Huésped_No pago renta",
        "Pagando_No tengo escrituras",
        "Rentada_Pago una cuota"
    )
    //Etiqueta para estado civil
    private val stateCivilSmall: Array<String> = arrayOf(
        "Soltero|Soltera",
        "Casado|Casada",
        "Divorciado|Divorciada",
        "Unión Libre|Unión Libre",
        "Viudo|Viuda"
    )

    // Listener para notificar cuando el usuario envíe el formulario
    interface CreditSubmitListener {
        // Implemented by the host activity and bound in onAttach. Each code is a backend key
        // parsed as Int and each label is the matching description.
        fun onCreditDataSubmitted(
            housingTypeCode: Int,
            housingTypeLabel: String,
            antiquityCode: Int,
            antiquityLabel: String,
            civilStatusCode: Int,
            civilStatusLabel: String,
            occupationCode: Int,
            occupationLabel: String
        )
    }

    // Llena el spinner de ocupaciones y solicita el catálogo de tipo de vivienda
    override fun showAntiquityCatalog(lstJob: List<ClsItemsAdapter>) {
        // The list is cleared and refilled in place, keeping the instance handed to the spinner
        // adapter in onViewCreated, and then the adapter is told to redraw.
        lstOcuupationCname.clear()
        lstOcuupationCname.addAll(lstJob)
        val spinnerJob = view!!.findViewById<Spinner>(R.id.spn_job)
        refreshSpinner(spinnerJob)
        // Selecting index 0 only when entries exist avoids setting a position on an empty spinner.
        if (lstJob.isNotEmpty()) {
            view!!.findViewById<Spinner>(R.id.spn_job).setSelection(0)
        }
        // Housing types are requested only after the occupation list has been stored.
        getPresenter().loadCatalog("TIPO_VIVIENDA", "CREDITO")
    }

    // Arma los elementos de estado civil con su icono y construye los catálogos
    override fun showTypeHouseCatalog(lstStateCivil: List<ClsItemsAdapter>) {
        this.lstStateCivil.clear()
        this.lstStateCivil.addAll(lstStateCivil)
        // countList is the last index, so an empty list gives -1 and no items are built. With five
        // entries, i runs from 0 to 4 and picks label and icon i.
        val countList = this.lstStateCivil.size - 1
        if (countList >= 0) {
            for (i in 0..countList) {
                if (i <= 4) {
                    lstStateCivilCatalog.add(CatalogItem(
                        stateCivilSmall[i],
                        listImageTypeCivilStatus[i],
                        false,
                        i
                    ))
                } else {
                    lstStateCivilCatalog.add(CatalogItem(
                        stateCivilSmall[i],
                        listImageTypeCivilStatus[i],
                        false,
                        i,
                    ))
                }
            }
        }
        // Civil status is the last catalog requested, so this is where the three groups are
        // assembled and the loader is closed.
        buildCatalogs()
    }

    // Carga la imagen correspondiente al tipo de vivienda y solicita el catálogo de antigüedad de vivienda
    override fun showJobCatalog(lstTypeHome: List<ClsItemsAdapter>) {
        this.lstTypeHome.clear()
        this.lstTypeHome.addAll(lstTypeHome)
        val countList = this.lstTypeHome.size - 1
        if (countList >= 0) {
            for (i in 0..countList) {
                if (i <= 4) {
                    // add(i, item) inserts at position i. Starting from an empty list at 0, this
                    // gives the same order as appending: 0, 1, 2, and so on.
                    lstTypeHomeCatalog.add(
                        i, CatalogItem(
                            typeHomeSmall[i],
                            listImageTypeHome[i],
                            false,
                            i
                        ))
                } else {
                    lstTypeHomeCatalog.add(CatalogItem(
                        typeHomeSmall[i],
                        listImageTypeHome[i],
                        false,
                        i
                    ))
                }
            }
        }
        // Requests time at address next in the chain.
        getPresenter().loadCatalog("ANTIGUEDAD_VIVIENDA", "CREDITO")
    }

    // Carga la imagen correspondiente a cada antigüedad y consulta catálogo de estado civil
    override fun showCivilStatusCatalog(lstTimeAtHome: List<ClsItemsAdapter>) {
        this.lstTimeAtHome.clear()
        this.lstTimeAtHome.addAll(lstTimeAtHome)
        val countList = this.lstTimeAtHome.size - 1
        if (countList >= 0) {
            for (i in 0..countList) {
                if (i <= 4) {
                    // Rows use the backend description as label and one shared icon, so this
                    // catalog needs no fixed label table.
                    lstTimeAtHomeCatalog.add(
                        i, CatalogItem(
                            this.lstTimeAtHome[i].description,
                            R.drawable.ic_credit_catalog_antiquity,
                            false,
                            i
                        ))
                } else {
                    lstTimeAtHomeCatalog.add(CatalogItem(
                        this.lstTimeAtHome[i].description,
                        R.drawable.ic_credit_catalog_antiquity,
                        false,
                        i
                    ))
                }
            }
        }
        // Requests civil status, the last catalog in the chain. Its callback builds the groups.
        getPresenter().loadCatalog("ESTADO_CIVIL", "CREDITO")
    }

    override fun goNext() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    // Cierra el diálogo de carga
    override fun clearForm() {
        // Closes whichever dialog hideLoader last opened. It does nothing when no dialog was
        // opened.
        progressDialog?.dismiss()
    }

    // Reemplaza el diálogo de carga por uno nuevo y lo muestra
    override fun hideLoader() {
        // Dismissing the previous dialog first leaves at most one open. fragmentManager!! throws
        // if the fragment is no longer attached.
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(fragmentManager!!, null)
    }

    // Regresa al login limpiando la pila de actividades
    override fun finishMigration() {
        // CLEAR_TASK together with NEW_TASK starts LoginActivity as the root of a fresh task,
        // removing the current activity stack. The HIDE_DIALOG_FINGER extra is passed as true for
        // LoginActivity to read.
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        this@CreditMigrationFragment.startActivity(intent)
    }

    // Crea el presentador
    override fun providePresenter(): MigrationPresenter {
        // Called by the ThirtyInch base class to create the presenter, passing the fragment's
        // current context.
        return MigrationPresenter(context)
    }

    /**
     * The aliased annotation is ThirtyInch's CallOnMainThread marker. The body only forwards to
     * the inherited implementation.
     */
    @ApiMarker
    public override fun validateCode(code: String) {
        super.validateCode(code)
    }

    /**
     * Maps backend code strings to drawables. The housing keys are 1, 2, 3, 5 and 6, with no entry
     * for 4, so a lookup of "4" returns null.
     */
    fun initIconMaps() {
        iconTypeHome["1"] = R.drawable.ic_credit_catalog_propia
        iconTypeHome["2"] = R.drawable.ic_credit_catalog_familiar
        iconTypeHome["3"] = R.drawable.ic_credit_catalog_huesped
        iconTypeHome["5"] = R.drawable.ic_credit_catalog_pagando
        iconTypeHome["6"] = R.drawable.ic_credit_catalog_rentada

        iconStateCivil["1"] = R.drawable.ic_credit_catalog_soltero
        iconStateCivil["2"] = R.drawable.ic_credit_catalog_casado
        iconStateCivil["3"] = R.drawable.ic_credit_catalog_divorciado
        iconStateCivil["4"] = R.drawable.ic_credit_catalog_union_libre
        iconStateCivil["5"] = R.drawable.ic_credit_catalog_viudo
    }
    /**
     * The cast requires a BaseAdapter to be set on the spinner. If called before onViewCreated
     * assigns one, it throws.
     */
    fun refreshSpinner(spn: Spinner) {
        (spn.adapter as BaseAdapter).notifyDataSetChanged()
    }
    // Valida todas las secciones antes de enviar el formulario
    fun validateSections() : Boolean {
        // isCorrected turns false on any missing group or spinner choice. needScroll makes only
        // the first missing group scroll into view.
        var isCorrected = true
        var needScroll = false
        // Group positions follow buildCatalogs: 0 is housing, 1 is time at address, 2 is civil
        // status.
        for (groupPos in catalogs.indices) {
            var isNorFormateFound = false
            // Verifica si el ítem está seleccionado
            for (childPos in catalogs[groupPos].items!!.indices) {

                // Only the first selected item of a group is used, and its sortOrder becomes the
                // id for that group.
                if (!catalogs[groupPos].items!![childPos].isSelected) continue
                when (groupPos) {
                    0 -> idTypeHouse = catalogs[groupPos].items!![childPos].sortOrder
                    1 -> idAntiquityAddress = catalogs[groupPos].items!![childPos].sortOrder
                    2 -> idCivilStatus = catalogs[groupPos].items!![childPos].sortOrder
                }
                isNorFormateFound = true
                break
            }
            // Obtiene la vista del encabezado del grupo
            val position =
                view!!.findViewById<ExpandableListView>(R.id.expandable_list_catalog).getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(
                        groupPos
                    )
                )
            // getFlatListPosition gives the header's position in the flattened list, but
            // getChildAt counts only attached rows. The header view can therefore be null, and
            // both branches below check for that.
            val groupItem =
                view!!.findViewById<ExpandableListView>(R.id.expandable_list_catalog).getChildAt(
                    position
                )
            if (!isNorFormateFound) {
                // dialogShown keeps a single alert open across all groups and the spinner check.
                // The alert's button resets the flag.
                if (!dialogShown) {
                    Utils.showAlertDialog(
                        activity!!,
                        "Banco Azteca",
                        "Selecciona los campos faltantes de cada sección.",
                        "Aceptar",
                        { dialog: DialogInterface, _: Int ->
                            dialogShown = false
                            dialog.dismiss()
                        },
                        "",
                        null,
                        null
                    )
                    dialogShown = true
                }
                // Desplaza hasta la primera sección sin selección
                if (!needScroll && groupItem != null) {
                    needScroll = true
                    // The scroll target is the left and top of the error label's parent
                    // LinearLayout, measured in that layout's own parent's coordinates.
                    val scrollX =
                        (groupItem.findViewById<TextView>(R.id.txv_error)!!.parent as LinearLayout).left
                    val scrollY =
                        (groupItem.findViewById<TextView>(R.id.txv_error)!!.parent as LinearLayout).top
                    view!!.findViewById<ScrollView>(R.id.scrollView).scrollTo(scrollX, scrollY)
                }
                isCorrected = false
            } else if (groupItem != null) {
                // A group that has a selection hides its error label. This method never makes the
                // label visible.
                groupItem.findViewById<TextView>(R.id.txv_error).visibility = View.INVISIBLE
            }
            // Posted once per group on the current thread's looper, 50 ms later. The null check
            // skips the expansion when the view is gone by then.
            Handler().postDelayed({
                if (view?.findViewById<ExpandableListView>(R.id.expandable_list_catalog) != null) {
                    // Actualiza visualmente las listas expandibles
                    CatalogExpandableAdapter.expandAll(
                        view!!.findViewById<ExpandableListView>(
                            R.id.expandable_list_catalog
                        )
                    )
                }
            }, 50)
            // Verifica la selección del Spinner
            if (view!!.findViewById<Spinner>(R.id.spn_job).selectedItem == null ||
                (view!!.findViewById<Spinner>(R.id.spn_job).selectedItem != null &&
                "-1" == (view!!.findViewById<Spinner>(R.id.spn_job).selectedItem as ClsItemsAdapter).key)) {
                // The spinner check sits inside the group loop, so it runs once per group. A null
                // selection or the placeholder key "-1" counts as missing; for example, key "-1"
                // fails and key "12" passes.
                if (!dialogShown) {
                    // Segundo diálogo si no hay selección en spinner
                    Utils.showAlertDialog(
                        activity!!,
                        "Banco Azteca",
                        "Selecciona los campos faltantes de cada sección.",
                        "Aceptar",
                        { dialog: DialogInterface, _: Int ->
                            dialogShown = false
                            dialog.dismiss()
                        },
                        "",
                        null,
                        null
                    )
                    dialogShown = true
                }
                isCorrected = false
            }
        }
        // Example: housing and civil status chosen, time at address missing, occupation chosen.
        // Group 1 shows the alert and scrolls, and the method returns false.
        return isCorrected
    }
    // Vincula el listener al adjuntar el fragment al activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement CreditSubmitListener, the cast throws, the error
            // is logged and listener stays null. The continue button then sends nothing.
            listener = activity as CreditSubmitListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(CNAME, e.message, e.cause)
        }
    }

    // Crea y retorna el layout usando LayoutInflater
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        val rootView: View = inflater?.inflate(R.layout.fragment_migration_credit, container, false)!!

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The bar is animated and then hidden straight away. The check skips this when the view
        // has no progressBar.
        if (view?.findViewById<ProgressBar>(R.id.progressBar) != null) {
            Utils.animateProgress(requireView().findViewById<ProgressBar>(R.id.progressBar), 4, 3, true, true)
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
        // Redraws the occupation spinner, whose adapter is set in onViewCreated before onResume
        // runs.
        refreshSpinner(view!!.findViewById<Spinner>(R.id.spn_job))
    }

    // Aplica estilo y colores al layout, prepara spinners y texto
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        // The background follows the app theme: themePosition 0 uses sds_color_secondary2, and any
        // other value uses sds_color_navbar_dark.
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark))
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(),R.color.sds_color_secondary_progress3)
        )

        KeyboardHelper.setupKeyboardDismiss(this.activity!!)

        // Inicializa los mapas de iconos
        initIconMaps()


        requireView().findViewById<TextView>(R.id.tv_title_bar).text = "Acerca de ti"
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE

        // Botón para regresar
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).visibility = View.INVISIBLE
        // Pops this fragment off the back stack. The icon is made invisible just above, and while
        // it stays invisible it receives no taps.
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        // Botón para ir a la siguiente pantalla
        requireView().findViewById<Button>(R.id.btn_continue).text = getString(R.string.btn_continue)
        requireView().findViewById<TextView>(R.id.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // The ids are non-null here because validation passed. Each id is the list index used
            // to read the backend key and label, so lists and ids must come from the same catalog
            // load. The occupation code is its key parsed as Int, or 0 when nothing is selected.
            if (validateSections()) {
                // Every key passed on is parsed with toInt, which throws NumberFormatException for
                // a non-numeric key, and key!! throws when a key is null.
                val occuJob = view!!.findViewById<Spinner>(R.id.spn_job).selectedItem as ClsItemsAdapter?
                listener?.onCreditDataSubmitted(
                    lstTypeHome.get(idTypeHouse!!).key!!.toInt(),
                    lstTypeHome.get(idTypeHouse!!).description,
                    lstTimeAtHome.get(idAntiquityAddress!!).key!!.toInt(),
                    lstTimeAtHome.get(idAntiquityAddress!!).description,
                    lstStateCivil.get(idCivilStatus!!).key!!.toInt(),
                    lstStateCivil.get(idCivilStatus!!).description,
                    (occuJob?.key?.toInt()?:0),
                    (occuJob?.description?:"")
                )
            }
        }

        // Loads only on a first view: with no groups and no occupations, the loader opens and the
        // chain starts. With groups already built, as when the view is recreated for the same
        // instance, they are shown again without a request. With occupations but no groups, a
        // chain is already running and nothing is sent.
        if (this.catalogs.size == 0) {
            if (this.lstOcuupationCname.size == 0) {
                hideLoader()
                getPresenter().loadCatalog("OCUPACIONES", "CREDITO")
            }
        } else {
            catalogAdapter =  CatalogExpandableAdapter(context!!, catalogs, view!!.findViewById<ExpandableListView>(R.id.expandable_list_catalog))
            requireView().findViewById<ExpandableListView>(R.id.expandable_list_catalog).setAdapter(catalogAdapter)
            // Expande todos los grupos
            Handler().postDelayed({
               // Expansion is posted so it runs on a later turn of the message loop, after this
               // method has returned and the adapter is set.
               CatalogExpandableAdapter.expandAll(view!!.findViewById<ExpandableListView>(R.id.expandable_list_catalog))
            }, 1)
        }
        // Inicializa el adaptador del Spinner
        val spinnerAdapter = CatalogSpinnerAdapter(activity!!.applicationContext, lstOcuupationCname)
        // refreshSpinner casts this adapter, so it has to be in place before the occupation list
        // arrives.
        view!!.findViewById<Spinner>(R.id.spn_job).adapter = spinnerAdapter
        view!!.findViewById<ImageView>(R.id.dropdown_icon_job).setColorFilter(ContextCompat.getColor(context!!, R.color.green_dropdown_open)) // Color cuando desplegado

        // Aplica fuente si es compatible
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The custom font is applied only on API 26 (O) and above, so lower versions keep the
            // default typeface. The 20sp text size applies on all versions.
            val typeFace = FontLoader.getFont(context!!, R.font.font_regular)
            view!!.findViewById<TextView>(R.id.tv_title_bar).setTypeface(typeFace)
        }
        view!!.findViewById<TextView>(R.id.tv_title_bar).textSize = 20f

        // Oculta error si se selecciona algo
        view!!.findViewById<Spinner>(R.id.spn_job)?.let {
            // Hides txtTitleJob once a real occupation is chosen, meaning one whose key is not
            // "-1". Nothing in this listener shows it again.
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                    if (parent!!.id ==
                        R.id.spn_job) {
                        if (view!!.findViewById<Spinner>(R.id.spn_job).selectedItem != null && "-1" != (view!!.findViewById<Spinner>(R.id.spn_job).selectedItem as ClsItemsAdapter).key) {
                            view!!.findViewById<TextView>(R.id.txtTitleJob).visibility = View.GONE
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }
    // Prepara catálogos y los muestra en el ExpandableListView
    fun buildCatalogs() {
        // Groups are built from copies of the three item lists, so later changes to those lists do
        // not reach the adapter. The order here fixes the group positions that validateSections
        // relies on.
        catalogs = arrayListOf<ClsItemMigrationCreditCatalog>(
            ClsItemMigrationCreditCatalog(
                getString(R.string.signup_catalog_housing_type),
                ArrayList(lstTypeHomeCatalog), false),
            ClsItemMigrationCreditCatalog(
                getString(R.string.signup_catalog_group_age_residence),
                ArrayList(lstTimeAtHomeCatalog), false),
            ClsItemMigrationCreditCatalog(
                getString(R.string.signup_catalog_group_civil_status),
                ArrayList(lstStateCivilCatalog), false))
        // A new adapter is created on every call, replacing any previous one on the list view.
        catalogAdapter = CatalogExpandableAdapter(context!!, catalogs, requireView().findViewById<ExpandableListView>(R.id.expandable_list_catalog))
        requireView().findViewById<ExpandableListView>(R.id.expandable_list_catalog).setAdapter(catalogAdapter)
        // Expande todos los grupos
        Handler().postDelayed({
            val expandableListView = requireView().findViewById<ExpandableListView>(R.id.expandable_list_catalog)
            val adapter = expandableListView.expandableListAdapter
            // Expands each group through the adapter after a 0 ms post. expandAll then runs one
            // post later, so both happen after setAdapter has been called.
            for (groupPosition in 0 until adapter.groupCount) {
                catalogAdapter!!.expandGroup(groupPosition)
            }
            Handler().postDelayed({
              CatalogExpandableAdapter.expandAll(view!!.findViewById<ExpandableListView>(R.id.expandable_list_catalog))
            }, 1)
        }, 0)
        // Closes the loading dialog that hideLoader opened in onViewCreated, ending the catalog
        // chain.
        clearForm()
    }

}
