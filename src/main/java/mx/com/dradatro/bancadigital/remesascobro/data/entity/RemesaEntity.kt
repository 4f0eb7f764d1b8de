/*
 * Holds the state of one remittance charge and lets it cross Android component boundaries. Gson
 * reads and writes it by the @SerializedName keys, and it implements Parcelable by hand.
 * writeToParcel writes each constructor property in one fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence. Because of this, any property
 * added, removed or reordered must change both methods in the same way. The alias properties in
 * the class body keep no state of their own: each one reads and writes a constructor property.
 */
package mx.com.dradatro.bancadigital.remesascobro.data.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.MontoTransaccion
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.NumeroOperaciones
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.Parentesco

/**
 * Every key matches its property name except two. amountTransSpinnerList uses "amountTranList" and
 * numTranSpinnerList uses "numTranList". The generated equals, hashCode, copy and toString cover
 * only these constructor properties, so hasPiggyBank is ignored by comparisons and resets to false
 * in a copy.
 */
data class RemesaEntity(
    @SerializedName(value = "userName")
    var userName: String = "",
    @SerializedName(value = "apPaterno")
    var apPaterno: String = "",
    @SerializedName(value = "apMaterno")
    var apMaterno: String = "",
    @SerializedName(value = "divisa")
    val divisa: String = "",
    @SerializedName(value = "relationsSpinnerList")
    var relationsSpinnerList: List<ClsItemsAdapter> = emptyList(),
    @SerializedName(value = "motivesSpinnerList")
    var motivesSpinnerList: List<ClsItemsAdapter> = emptyList(),
    @SerializedName(value = "amountTranList")
    var amountTransSpinnerList: List<ClsItemsAdapter> = emptyList(),
    @SerializedName(value = "numTranList")
    var numTranSpinnerList: List<ClsItemsAdapter> = emptyList(),
    @SerializedName(value = "dropDownsShow")
    var dropDownsShow: List<String> = emptyList(),
    @SerializedName(value = "dropDownsList")
    var dropDownsList: List<String> = emptyList(),
    @SerializedName(value = "optionQR")
    var optionQR: Boolean = false,
    @SerializedName(value = "isPartial")
    var isPartial: Boolean = false,
    @SerializedName(value = "partialAmount")
    var partialAmount: String = "",
    @SerializedName(value = "idOperation")
    var idOperation: String = "",
    @SerializedName(value = "folioOperation")
    var folioOperation: String = "",
    @SerializedName(value = "typeID")
    var typeID: String = "",
    @SerializedName(value = "folioID")
    var folioID: String = "",
    @SerializedName(value = "catalogueYearIssue")
    var catalogueYearIssue: List<Int> = emptyList(),
    @SerializedName(value = "catalogueYearValidity")
    var catalogueYearValidity: List<Int> = emptyList(),
    @SerializedName(value = "clasificationFolio")
    var clasificationFolio: String = "",
    @SerializedName(value = "mtcn")
    var mtcn: String = "",
    @SerializedName(value = "fchEnvio")
    var fchEnvio: String? = null,
    @SerializedName(value = "mntoPago")
    var mntoPago: String = "",
    @SerializedName(value = "mntoPagoRaw")
    var mntoPagoRaw: String = "",
    @SerializedName(value = "mntoPagoEncrypted")
    var mntoPagoEncrypted: String = "",
    @SerializedName(value = "monedaDestino")
    var monedaDestino: String? = null,
    @SerializedName(value = "msgRemitente")
    var msgRemitente: String? = null,
    @SerializedName(value = "negocio")
    var negocio: String = "",
    @SerializedName(value = "paisOrigen")
    var paisOrigen: String? = null,
    @SerializedName(value = "remitente")
    var remitente: String? = null,
    @SerializedName(value = "folioRetencion")
    var folioRetencion: String = "",
    @SerializedName(value = "isPromoActiva")
    var isPromoActiva: Boolean = false,
    @SerializedName(value = "accountText")
    var accountText: String = "",
    @SerializedName(value = "accountNum")
    var accountNum: String = "",
    @SerializedName(value = "balance")
    var balance: Double = 0.0,
    @SerializedName(value = "qualifiers")
    var qualifiers: List<String> = emptyList(),
    @SerializedName(value = "relation")
    var relation: String = "",
    @SerializedName(value = "reason")
    var reason: String = "",
    @SerializedName(value = "solicitarCombos")
    val solicitarCombos: Boolean = false,
    @SerializedName(value = "listRealation")
    var listRealation: List<Parentesco> = emptyList(),
    @SerializedName(value = "idRelation")
    val idRelation: Int = 0,
    @SerializedName(value = "numberOperations")
    var numberOperations: String = "",
    @SerializedName("moneyRange")
    var moneyRange: String = "",
    @SerializedName("transaccionalidadOperaciones")
    var transaccionalidadOperaciones: List<NumeroOperaciones> = emptyList(),
    @SerializedName("transaccionalidadMontos")
    var transaccionalidadMontos: List<MontoTransaccion> = emptyList(),
    @SerializedName("comboOptions")
    val comboOptions: MutableList<ComboList> = ArrayList()
): Parcelable {
    /** The amount-range options under their wire name. */
    var amountTranList: List<ClsItemsAdapter>
        get() = amountTransSpinnerList
        set(value) {
            // Writing through to the constructor property keeps the alias and the list as one
            // value. The alias has no backing field, so only amountTransSpinnerList is written to
            // the parcel.
            amountTransSpinnerList = value
        }

    /** The operation-count options under their wire name. */
    var numTranList: List<ClsItemsAdapter>
        get() = numTranSpinnerList
        set(value) {
            // Like amountTranList, this alias has no backing field and only forwards to
            // numTranSpinnerList, which is what gets parceled.
            numTranSpinnerList = value
        }

    /**
     * Whether the customer already has a piggy bank (alcancía); the receipt then offers only
     * "LISTO" instead of opening one. Not part of the wire data or the parcel: nothing in the
     * charge responses carries it, so it stays false unless the screen that knows sets it.
     */
    var hasPiggyBank: Boolean = false

    /** The remittance operation's id (idOperacion), as the receipt confirmation sends it. */
    val operationNumber: String
        get() = idOperation

    /** The id folio as the folio service returns it, token included. */
    var folioIdWithToken: String
        get() = folioID
        set(value) {
            // Assigning the alias replaces folioID itself, and folioID is the value that
            // writeToParcel sends.
            folioID = value
        }

    // Zero because the parcel holds only strings, numbers and nested parcelables, with no file
    // descriptors.
    override fun describeContents() = 0
    // The layout is positional with no keys. The reader relies only on order, so a single extra or
    // missing write shifts every later field and corrupts the rest of the read, or makes it throw.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userName)
        dest.writeString(apPaterno)
        dest.writeString(apMaterno)
        dest.writeString(divisa)
        // Each spinner list goes out as a count followed by its items. writeParcelable also
        // records each item's class name, which readParcelable then needs the class loader to
        // resolve.
        with(dest) {
            val sList1 = relationsSpinnerList
            writeInt(sList1.size)
            for (adapter in sList1) {
                writeParcelable(adapter, flags)
            }
        }
        with(dest) {
            val sList2 = motivesSpinnerList
            writeInt(sList2.size)
            for (adapter in sList2) {
                writeParcelable(adapter, flags)
            }
        }
        with(dest) {
            val sList3 = amountTransSpinnerList
            writeInt(sList3.size)
            for (adapter in sList3) {
                writeParcelable(adapter, flags)
            }
        }
        with(dest) {
            val sList4 = numTranSpinnerList
            writeInt(sList4.size)
            for (adapter in sList4) {
                writeParcelable(adapter, flags)
            }
        }
        // writeStringList records the size first. createStringArrayList reads it back and returns
        // null only when the list itself was written as null.
        dest.writeStringList(dropDownsShow)
        dest.writeStringList(dropDownsList)
        // Booleans travel as ints, 1 for true and 0 for false. The reader treats any nonzero value
        // as true.
        dest.writeInt(if (optionQR) 1 else 0)
        dest.writeInt(if (isPartial) 1 else 0)
        dest.writeString(partialAmount)
        dest.writeString(idOperation)
        dest.writeString(folioOperation)
        dest.writeString(typeID)
        dest.writeString(folioID)
        // Int lists use the same count-then-items layout. For example, [1, 2] is written as 2, 1,
        // 2.
        with(dest) {
            val sList5 = catalogueYearIssue
            writeInt(sList5.size)
            for (year in sList5) {
                writeInt(year)
            }
        }
        with(dest) {
            val sList6 = catalogueYearValidity
            writeInt(sList6.size)
            for (year in sList6) {
                writeInt(year)
            }
        }
        dest.writeString(clasificationFolio)
        dest.writeString(mtcn)
        // This is the first nullable field. writeString accepts null, and the matching read omits
        // the !! so a null survives the round trip.
        dest.writeString(fchEnvio)
        dest.writeString(mntoPago)
        dest.writeString(mntoPagoRaw)
        dest.writeString(mntoPagoEncrypted)
        dest.writeString(monedaDestino)
        dest.writeString(msgRemitente)
        dest.writeString(negocio)
        dest.writeString(paisOrigen)
        dest.writeString(remitente)
        dest.writeString(folioRetencion)
        dest.writeInt(if (isPromoActiva) 1 else 0)
        dest.writeString(accountText)
        dest.writeString(accountNum)
        // balance is written as a raw double, so its position alone identifies it to the reader.
        dest.writeDouble(balance)
        dest.writeStringList(qualifiers)
        dest.writeString(relation)
        dest.writeString(reason)
        dest.writeInt(if (solicitarCombos) 1 else 0)
        // Each Parentesco is written through its own writeToParcel, without the class-name header
        // that writeParcelable adds. The reader must therefore call Parentesco.CREATOR directly
        // rather than readParcelable.
        dest.writeInt(listRealation.size)
        for (db in listRealation) db.writeToParcel(dest, 0)
        dest.writeInt(idRelation)
        dest.writeString(numberOperations)
        dest.writeString(moneyRange)
        dest.writeInt(transaccionalidadOperaciones.size)
        // NumeroOperaciones and, on the next line, MontoTransaccion follow the same headerless
        // count-then-items pattern, which their CREATORs mirror on read.
        for (operaciones in transaccionalidadOperaciones) operaciones.writeToParcel(dest, 0)
        dest.writeInt(transaccionalidadMontos.size)
        for (montoTransaccion in transaccionalidadMontos) montoTransaccion.writeToParcel(dest, 0)
        // comboOptions is the last block written. A new field placed after it must also be read
        // after comboOptions in createFromParcel.
        dest.writeInt(comboOptions.size)
        for (combos in comboOptions) combos.writeToParcel(dest, 0)
    }


    // Naming the companion CREATOR makes it the static CREATOR field that Parcelable requires for
    // rebuilding instances.
    companion object CREATOR : Parcelable.Creator<RemesaEntity> {
        override fun createFromParcel(parcel: Parcel): RemesaEntity {
            // Kotlin evaluates named arguments in the order they are written at the call site.
            // That order is what makes these sequential reads line up with the writes, so the
            // arguments must stay in write order even though names would allow any order.
            val output = RemesaEntity(
                userName = parcel.readString()!!,
                apPaterno = parcel.readString()!!,
                apMaterno = parcel.readString()!!,
                divisa = parcel.readString()!!,
                relationsSpinnerList = buildList {
                    // The count comes first, and a count of zero or less adds nothing.
                    // RemesaEntity's class loader is passed so ClsItemsAdapter can be found by
                    // name. The !! throws if an entry was written as null.
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable<ClsItemsAdapter>(RemesaEntity::class.java.classLoader)!!
                        )
                    }
                },
                motivesSpinnerList = buildList {
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable<ClsItemsAdapter>(RemesaEntity::class.java.classLoader)!!
                        )
                    }
                },
                amountTransSpinnerList = buildList {
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable<ClsItemsAdapter>(RemesaEntity::class.java.classLoader)!!
                        )
                    }
                },
                numTranSpinnerList = buildList {
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable<ClsItemsAdapter>(RemesaEntity::class.java.classLoader)!!
                        )
                    }
                },
                dropDownsShow = parcel.createStringArrayList()!!,
                dropDownsList = parcel.createStringArrayList()!!,
                optionQR = (parcel.readInt() != 0),
                isPartial = (parcel.readInt() != 0),
                partialAmount = parcel.readString()!!,
                idOperation = parcel.readString()!!,
                folioOperation = parcel.readString()!!,
                typeID = parcel.readString()!!,
                folioID = parcel.readString()!!,
                catalogueYearIssue = buildList {
                    // Each year list reads back its count and then exactly that many ints,
                    // matching the layout written for catalogueYearIssue and
                    // catalogueYearValidity.
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                catalogueYearValidity = buildList {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                clasificationFolio = parcel.readString()!!,
                mtcn = parcel.readString()!!,
                fchEnvio = parcel.readString(),
                mntoPago = parcel.readString()!!,
                mntoPagoRaw = parcel.readString()!!,
                mntoPagoEncrypted = parcel.readString()!!,
                monedaDestino = parcel.readString(),
                msgRemitente = parcel.readString(),
                negocio = parcel.readString()!!,
                paisOrigen = parcel.readString(),
                remitente = parcel.readString(),
                folioRetencion = parcel.readString()!!,
                isPromoActiva = (parcel.readInt() != 0),
                accountText = parcel.readString()!!,
                accountNum = parcel.readString()!!,
                balance = parcel.readDouble(),
                qualifiers = parcel.createStringArrayList()!!,
                relation = parcel.readString()!!,
                reason = parcel.readString()!!,
                solicitarCombos = (parcel.readInt() != 0),
                listRealation = buildList {
                    // The reader calls Parentesco.CREATOR directly because no class-name header
                    // precedes these entries.
                    repeat(parcel.readInt()) {
                        add(Parentesco.CREATOR.createFromParcel(parcel))
                    }
                },
                idRelation = parcel.readInt(),
                numberOperations = parcel.readString()!!,
                moneyRange = parcel.readString()!!,
                transaccionalidadOperaciones = buildList {
                    repeat(parcel.readInt()) {
                        add(NumeroOperaciones.CREATOR.createFromParcel(parcel))
                    }
                },
                transaccionalidadMontos = buildList {
                    repeat(parcel.readInt()) {
                        add(MontoTransaccion.CREATOR.createFromParcel(parcel))
                    }
                },
                comboOptions = mutableListOf<ComboList>().apply {
                    // The reader builds a MutableList because comboOptions is declared mutable, so
                    // the unparceled object can still be edited in place.
                    repeat(parcel.readInt()) {
                        add(ComboList.CREATOR.createFromParcel(parcel))
                    }
                }
            )
            // hasPiggyBank is never written to the parcel, so the rebuilt instance always has it
            // false until a caller sets it again.
            return output
        }

        /**
         * Returns an array of nulls of the requested size for the platform to fill with unparceled
         * instances.
         */
        override fun newArray(size: Int): Array<RemesaEntity?> = arrayOfNulls(size)
    }
}
