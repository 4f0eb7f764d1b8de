/*
 * Holds the strings and payment count of one credit payroll summary item, and carries them between
 * Android components as a Parcelable. Values are filled through setters that return the same
 * instance, so a caller builds one item in a single chain. Several alias methods map other naming
 * styles onto the same fields. writeToParcel and the parcel constructor must handle the fields in
 * exactly the same order. Strings read from a parcel that come back null are stored as empty
 * strings.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A new instance starts with every string empty and countPayments at 0; nothing checks that the
 * amounts or percentages are numeric.
 */
class ClsItemsResumeCreditPayroll() : Parcelable {

    /**
     * Private with no public getter: it is set only through the chained setters and leaves the
     * object only through the parcel.
     */
    private var creditPayrollTitleGroup: String = ""
        get() = field
        set(value) {
            field = value
        }

    private var creditPayrollTagFragment: String = ""
        get() = field
        set(value) {
            field = value
        }

    private var countPayments = 0
        get() = field
        set(value) {
            field = value
        }


    private var tipoClienteCC: String = ""
        get() = field
        set(value) {
            field = value
        }


    private var tipoClienteCV: String = ""
        get() = field
        set(value) {
            field = value
        }


    /**
     * Readable from outside but assignable only inside the class, so outside code changes it
     * through the chained setters.
     */
    var topeMaximoPago: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var plazoPeriodicidad: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var cuota: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var idPeriodicidad: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var cat: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var porcentajeMaximoPago: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var porcentajeComision: String = ""
        get() = field
        private set(value) {
            field = value
        }


    private var asesorCV: String = ""
        get() = field
        set(value) {
            field = value
        }


    var comisionConIva: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var deudaCreditoActual: String = ""
        get() = field
        private set(value) {
            field = value
        }


    var montoDepositar: String = ""
        get() = field
        private set(value) {
            field = value
        }


    /**
     * Reads the fields in the order writeToParcel wrote them, and a null readString becomes "", so
     * a restored item holds no null strings. Adding or moving a field here without the same change
     * in writeToParcel would shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        creditPayrollTitleGroup = parcel.readString() ?: ""
        creditPayrollTagFragment = parcel.readString() ?: ""
        countPayments = parcel.readInt()
        tipoClienteCC = parcel.readString() ?: ""
        tipoClienteCV = parcel.readString() ?: ""
        topeMaximoPago = parcel.readString() ?: ""
        plazoPeriodicidad = parcel.readString() ?: ""
        cuota = parcel.readString() ?: ""
        idPeriodicidad = parcel.readString() ?: ""
        cat = parcel.readString() ?: ""
        porcentajeMaximoPago = parcel.readString() ?: ""
        porcentajeComision = parcel.readString() ?: ""
        asesorCV = parcel.readString() ?: ""
        comisionConIva = parcel.readString() ?: ""
        deudaCreditoActual = parcel.readString() ?: ""
        montoDepositar = parcel.readString() ?: ""
    }






    // title group nomina
    fun setCreditPayrollTitleGroup(titleGroup: String): ClsItemsResumeCreditPayroll {
        // Returns the same instance, so
        // ClsItemsResumeCreditPayroll().setTitleGroup("x").setQuotaCount(12) changes one object
        // rather than copies of it.
        this.creditPayrollTitleGroup = titleGroup
        return this
    }

    /** The CAT, as the credit payroll summaries chain it. */
    fun setCategory(category: String): ClsItemsResumeCreditPayroll = setCat(category)

    /** The same as setCreditPayrollTagFragment. */
    fun setTagFragment(tagFragment: String): ClsItemsResumeCreditPayroll = setCreditPayrollTagFragment(tagFragment)

    /** The same as setCountPayments, under the name the credit payroll summaries chain. */
    fun setQuotaCount(quotaCount: Int): ClsItemsResumeCreditPayroll = setCountPayments(quotaCount)

    // The setters under the names the payroll advance summary chains.
    fun topeMaximoPago(value: String): ClsItemsResumeCreditPayroll = setTopeMaximoPago(value)
    /**
     * Each alias here only forwards to the matching setter, so both names write the same field and
     * the last call wins.
     */
    fun porcentajeMaximoPago(value: String): ClsItemsResumeCreditPayroll = setPorcentajeMaximoPago(value)
    fun porcentajeComision(value: String): ClsItemsResumeCreditPayroll = setPorcentajeComision(value)
    fun comisionConIva(value: String): ClsItemsResumeCreditPayroll = setComisionConIva(value)
    /** The approximate payment of each period ("cuota"). */
    fun cuotaTotalAproximada(value: String): ClsItemsResumeCreditPayroll = setCuota(value)
    /**
     * cat and setCategory both end in setCat, so they overwrite each other.
     */
    fun cat(value: String): ClsItemsResumeCreditPayroll = setCat(value)
    fun plazoPeriodicidad(value: String): ClsItemsResumeCreditPayroll = setPlazoPeriodicidad(value)

    /** The same as setCreditPayrollTitleGroup, under the summary items' name. */
    fun setTitleGroup(titleGroup: String): ClsItemsResumeCreditPayroll = setCreditPayrollTitleGroup(titleGroup)

    // tags nomina
    fun setCreditPayrollTagFragment(tagFragment: String): ClsItemsResumeCreditPayroll {
        this.creditPayrollTagFragment = tagFragment
        return this
    }



    /**
     * No range check: zero or a negative count is stored as given.
     */
    fun setCountPayments(countPayments: Int): ClsItemsResumeCreditPayroll {
        this.countPayments = countPayments
        return this
    }

   
    fun setTopeMaximoPago(topeMaximoPago: String): ClsItemsResumeCreditPayroll {
        this.topeMaximoPago = topeMaximoPago
        return this
    }

 
    fun setPlazoPeriodicidad(plazoPeriodicidad: String): ClsItemsResumeCreditPayroll {
        this.plazoPeriodicidad = plazoPeriodicidad
        return this
    }

 
    fun setCuota(cuota: String): ClsItemsResumeCreditPayroll {
        this.cuota = cuota
        return this
    }

 
    fun setIdPeriodicidad(idPeriodicidad: String): ClsItemsResumeCreditPayroll {
        this.idPeriodicidad = idPeriodicidad
        return this
    }

  
    fun setCat(cat: String): ClsItemsResumeCreditPayroll {
        this.cat = cat
        return this
    }

 
    fun setPorcentajeMaximoPago(porcentajeMaximoPago: String): ClsItemsResumeCreditPayroll {
        this.porcentajeMaximoPago = porcentajeMaximoPago
        return this
    }

 
    fun setPorcentajeComision(porcentajeComision: String): ClsItemsResumeCreditPayroll {
        this.porcentajeComision = porcentajeComision
        return this
    }

   
    fun setComisionConIva(comisionConIva: String): ClsItemsResumeCreditPayroll {
        this.comisionConIva = comisionConIva
        return this
    }

   
    fun setDeudaCreditoActual(deudaCreditoActual: String): ClsItemsResumeCreditPayroll {
        this.deudaCreditoActual = deudaCreditoActual
        return this
    }

    
    fun setMontoDepositar(montoDepositar: String): ClsItemsResumeCreditPayroll {
        this.montoDepositar = montoDepositar
        return this
    }




    /**
     * countPayments is written with writeInt in third place and every other field as a string;
     * this order is the format the parcel constructor depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creditPayrollTitleGroup)
        dest.writeString(creditPayrollTagFragment)
        dest.writeInt(countPayments)
        dest.writeString(tipoClienteCC)
        dest.writeString(tipoClienteCV)
        dest.writeString(topeMaximoPago)
        dest.writeString(plazoPeriodicidad)
        dest.writeString(cuota)
        dest.writeString(idPeriodicidad)
        dest.writeString(cat)
        dest.writeString(porcentajeMaximoPago)
        dest.writeString(porcentajeComision)
        dest.writeString(asesorCV)
        dest.writeString(comisionConIva)
        dest.writeString(deudaCreditoActual)
        dest.writeString(montoDepositar)
    }



    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static Parcelable.Creator field when it rebuilds
     * items from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ClsItemsResumeCreditPayroll> {
        override fun createFromParcel(parcel: Parcel): ClsItemsResumeCreditPayroll {
            return ClsItemsResumeCreditPayroll(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<ClsItemsResumeCreditPayroll?> {
            return arrayOfNulls(size)
        }
    }
}
