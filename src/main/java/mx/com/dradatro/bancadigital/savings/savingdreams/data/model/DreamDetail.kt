/*
 * Holds one dream's details, filled by Gson from JSON or built in code. Each property has a
 * private setter, but each of them also has a public set function. Those functions take nullable
 * arguments and store them unchanged, so outside code can still replace any value. Gson itself
 * writes the fields by reflection and does not call the set functions.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamDetail {
    @SerializedName("fechaInicio")
    @Expose
    var startDate: String? = null
        private set

    @SerializedName("fechaFin")
    @Expose
    var endDate: String? = null
        private set

    @SerializedName("idDeseo")
    @Expose
    var dreamId: String? = null
        private set

    @SerializedName("nombreDeseo")
    @Expose
    var dreamName: String? = null
        private set

    @SerializedName("idPeriodicidad")
    @Expose
    var periodicityId: String? = null
        private set

    /**
     * Amounts are held as Strings exactly as they arrive in the JSON; no parsing happens here.
     */
    @SerializedName("montoTotal")
    @Expose
    var totalAmount: String? = null
        private set

    @SerializedName("montoAbono")
    @Expose
    var depositAmount: String? = null
        private set

    /**
     * Primitive Boolean that starts at false; if the JSON has no "recordatorio", Gson leaves it
     * false.
     */
    @SerializedName("recordatorio")
    @Expose
    var reminder = false
        private set

    @SerializedName("totalAbonos")
    @Expose
    var totalDeposits: String? = null
        private set

    @SerializedName("abonos")
    @Expose
    var deposits: String? = null
        private set

    @SerializedName("descPeriod")
    @Expose
    var periodDescription: String? = null
        private set

    @SerializedName("unidadPeriod")
    @Expose
    var periodUnit: String? = null
        private set

    @SerializedName("tipoAlcancia")
    @Expose
    var piggyBankType: String? = null
        private set

    @SerializedName("categoria")
    @Expose
    var category: String? = null
        private set

    @SerializedName("subCategoria")
    @Expose
    var subCategory: String? = null
        private set

    @SerializedName("idCategoria")
    @Expose
    var categoryId: String? = null
        private set

    /**
     * Nullable even though it starts at false. A missing key keeps false, but an explicit JSON
     * null makes it null, so readers must handle null as a possible value.
     */
    @SerializedName("startLikeShared")
    @Expose
    var startLikeShared: Boolean? = false
        private set

    /**
     * These set functions return Unit rather than the object, so unlike the request classes they
     * cannot be chained.
     */
    fun setTotalAmount(totalAmount: String?) {
        this.totalAmount = totalAmount
    }

    fun setDreamName(dreamName: String?) {
        this.dreamName = dreamName
    }

    /**
     * Takes a non-null Boolean, unlike setStartLikeShared, so reminder can never be set to null
     * through this class.
     */
    fun setReminder(reminder: Boolean) {
        this.reminder = reminder
    }

    fun setStartLikeShared(startLikeShared: Boolean?) {
        this.startLikeShared = startLikeShared
    }

    fun setSubCategory(subCategory: String?) {
        this.subCategory = subCategory
    }

    fun setPiggyBankType(piggyBankType: String?) {
        this.piggyBankType = piggyBankType
    }

    fun setTotalDeposits(totalDeposits: String?) {
        this.totalDeposits = totalDeposits
    }

    fun setPeriodUnit(periodUnit: String?) {
        this.periodUnit = periodUnit
    }

    fun setDeposits(deposits: String?) {
        this.deposits = deposits
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setPeriodDescription(periodDescription: String?) {
        this.periodDescription = periodDescription
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun setCategoryId(categoryId: String?) {
        this.categoryId = categoryId
    }

    fun setDreamId(dreamId: String?) {
        this.dreamId = dreamId
    }

    fun setPeriodicityId(periodicityId: String?) {
        this.periodicityId = periodicityId
    }

    fun setDepositAmount(depositAmount: String?) {
        this.depositAmount = depositAmount
    }
}
