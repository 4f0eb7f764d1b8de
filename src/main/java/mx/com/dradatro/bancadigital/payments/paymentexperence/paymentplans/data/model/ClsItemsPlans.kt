/*
 * Holds one payment-plan line item as fifteen nullable strings that Gson fills from the JSON keys
 * named in each @SerializedName. The object can travel between Android components as a Parcelable.
 * Outside code can't assign the properties directly, so it builds an instance through the set*
 * methods, each of which returns the same object so calls can be chained. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. toString renders the object back to
 * JSON for display or logging.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder

/**
 * The no-arg constructor lets Gson instantiate this class normally, so a key missing from the JSON
 * keeps the empty-string default instead of becoming null.
 */
class ClsItemsPlans : Parcelable {

    @Expose
    @SerializedName(value = "title")
    var title: String? = ""
        /**
         * The private setter means outside code changes a value only through the matching set*
         * method, for example ClsItemsPlans().setTitle("a").setPlazo("12").
         */
        private set

    @Expose
    @SerializedName(value = "concepto")
    var concepto: String? = ""
        private set
    @Expose
    @SerializedName(value = "importe")
    var importe: String?? = ""
        private set
    @Expose
    @SerializedName(value = "abonoLiquidar")
    var abonoLiquidar: String? = ""
        private set
    @Expose
    @SerializedName(value = "fechaProximoPago")
    var fechaProximoPago: String? = ""
        private set
    @Expose
    @SerializedName(value = "plazo")
    var plazo: String? = ""
        private set
    @Expose
    @SerializedName(value = "pagoInicial")
    var pagoInicial: String? = ""
        private set
    @Expose
    @SerializedName(value = "abonoPlan")
    var abonoPlan: String? = ""
        private set
    @Expose
    @SerializedName(value = "saldoPlan")
    var saldoPlan: String? = ""
        private set
    @Expose
    @SerializedName(value = "bonificacionMoratorios")
    var bonificacionMoratorios: String? = ""
        private set
    @Expose
    @SerializedName(value = "porcentajeBonificacionMoratorios")
    var porcentajeBonificacionMoratorios: String? = ""
        private set
    @Expose
    @SerializedName(value = "bonificacionOrdinarios")
    var bonificacionOrdinarios: String? = ""
        private set
    @Expose
    @SerializedName(value = "porcentajeBonificacionOrdinarios")
    var porcentajeBonificacionOrdinarios: String? = ""
        private set
    @Expose
    @SerializedName(value = "beneficioPlan")
    var beneficioPlan: String? = ""
        private set
    @Expose
    @SerializedName(value = "ahorro")
    var ahorro: String? = ""
        private set

    constructor()

    /**
     * Reads fields in exactly the order writeToParcel wrote them. If one step is swapped or
     * skipped, every later field receives its neighbour's value. readString gives back null for a
     * null that was written, so a field that is empty-string by default can arrive here as null.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        concepto = parcel.readString()
        importe = parcel.readString()
        abonoLiquidar = parcel.readString()
        fechaProximoPago = parcel.readString()
        plazo = parcel.readString()
        pagoInicial = parcel.readString()
        abonoPlan = parcel.readString()
        saldoPlan = parcel.readString()
        bonificacionMoratorios = parcel.readString()
        porcentajeBonificacionMoratorios = parcel.readString()
        bonificacionOrdinarios = parcel.readString()
        porcentajeBonificacionOrdinarios = parcel.readString()
        beneficioPlan = parcel.readString()
        ahorro = parcel.readString()
    }

    /**
     * Every set* method takes a non-null String, stores it and returns this, so one expression can
     * set several fields.
     */
    fun setPorcentajeBonificacionMoratorios(porcentajeBonificacionMoratorios: String): ClsItemsPlans {
        this.porcentajeBonificacionMoratorios = porcentajeBonificacionMoratorios
        return this
    }

    fun setPorcentajeBonificacionOrdinarios(porcentajeBonificacionOrdinarios: String): ClsItemsPlans {
        this.porcentajeBonificacionOrdinarios = porcentajeBonificacionOrdinarios
        return this
    }

    fun setSaldoPlan(saldoPlan: String): ClsItemsPlans {
        this.saldoPlan = saldoPlan
        return this
    }

    fun setTitle(title: String): ClsItemsPlans {
        this.title = title
        return this
    }

    fun setAbonoLiquidar(abonoLiquidar: String): ClsItemsPlans {
        this.abonoLiquidar = abonoLiquidar
        return this
    }

    fun setAbonoPlan(abonoPlan: String): ClsItemsPlans {
        this.abonoPlan = abonoPlan
        return this
    }

    fun setAhorro(ahorro: String): ClsItemsPlans {
        this.ahorro = ahorro
        return this
    }

    fun setBeneficioPlan(beneficioPlan: String): ClsItemsPlans {
        this.beneficioPlan = beneficioPlan
        return this
    }

    fun setBonificacionMoratorios(bonificacionMoratorios: String): ClsItemsPlans {
        this.bonificacionMoratorios = bonificacionMoratorios
        return this
    }

        override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }

    fun setBonificacionOrdinarios(bonificacionOrdinarios: String): ClsItemsPlans {
        this.bonificacionOrdinarios = bonificacionOrdinarios
        return this
    }

    fun setConcepto(concepto: String): ClsItemsPlans {
        this.concepto = concepto
        return this
    }

    fun setFechaProximoPago(fechaProximoPago: String): ClsItemsPlans {
        this.fechaProximoPago = fechaProximoPago
        return this
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order defines the parcel layout. A new field must go at the same position here
     * and in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(concepto)
        parcel.writeString(importe)
        parcel.writeString(abonoLiquidar)
        parcel.writeString(fechaProximoPago)
        parcel.writeString(plazo)
        parcel.writeString(pagoInicial)
        parcel.writeString(abonoPlan)
        parcel.writeString(saldoPlan)
        parcel.writeString(bonificacionMoratorios)
        parcel.writeString(porcentajeBonificacionMoratorios)
        parcel.writeString(bonificacionOrdinarios)
        parcel.writeString(porcentajeBonificacionOrdinarios)
        parcel.writeString(beneficioPlan)
        parcel.writeString(ahorro)
    }

    fun setImporte(importe: String): ClsItemsPlans {
        this.importe = importe
        return this
    }

    fun setPagoInicial(pagoInicial: String): ClsItemsPlans {
        this.pagoInicial = pagoInicial
        return this
    }

    fun setPlazo(plazo: String): ClsItemsPlans{
        this.plazo = plazo
        return this
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelables, and naming the
     * companion object CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<ClsItemsPlans> {
        override fun createFromParcel(parcel: Parcel): ClsItemsPlans {
            return ClsItemsPlans(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ClsItemsPlans?> {
            return arrayOfNulls(size)
        }
    }

}
