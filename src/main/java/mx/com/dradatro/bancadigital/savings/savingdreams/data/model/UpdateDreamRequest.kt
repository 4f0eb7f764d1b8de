/*
 * Builds the JSON body for updating an existing dream. Unlike the create request, it carries the
 * dream's id and has no piggy bank type or category. The caller chains setters on a fresh
 * instance, each storing one value and returning the same object. Gson then serializes the private
 * fields under their annotated keys. Nothing is validated here, and calling a setter twice keeps
 * only the last value.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class UpdateDreamRequest {
    @SerializedName("tokenCode")
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    private var appName: String? = null

    @SerializedName("cuenta")
    private var account: String? = null

    @SerializedName("fechaInicio")
    private var startDate: String? = null

    @SerializedName("fechaFin")
    private var endDate: String? = null

    @SerializedName("idPeriodo")
    private var periodId: String? = null

    /**
     * Amounts stay Strings, so number formatting is up to the caller, and each value is sent
     * exactly as given.
     */
    @SerializedName("montoAbono")
    private var depositAmount: String? = null

    @SerializedName("montoTotal")
    private var totalAmount: String? = null

    @SerializedName("nombreDeseo")
    private var dreamName: String? = null

    /**
     * Identifies which dream the update applies to. It starts null, and with Gson's default
     * settings it is left out of the JSON unless setDreamId is called.
     */
    @SerializedName("idDeseo")
    private var dreamId: String? = null

    /**
     * Primitive Boolean that starts at false, so the JSON always carries it; an update that never
     * calls setReminder still sends false.
     */
    @SerializedName("recordatorio")
    private var reminder = false

    @SerializedName("totalAbonos")
    private var totalDeposits: String? = null

    @SerializedName("abonos")
    private var deposits: String? = null

    @SerializedName("firmaDigital")
    private var digitalSignature: String? = null

    @SerializedName("latitud")
    private var latitude: String? = null

    @SerializedName("longitud")
    private var longitude: String? = null



    fun setDeposits(deposits: String): UpdateDreamRequest {
        this.deposits = deposits
        return this
    }

    fun setAppName(appName: String): UpdateDreamRequest {
        this.appName = appName
        return this
    }

    fun setAccount(account: String): UpdateDreamRequest {
        this.account = account
        return this
    }

    fun setEndDate(endDate: String): UpdateDreamRequest {
        this.endDate = endDate
        return this
    }

    fun setStartDate(startDate: String): UpdateDreamRequest {
        this.startDate = startDate
        return this
    }

    /**
     * The setters take non-null Strings, so a field that has been set cannot be reset to null on
     * the same instance.
     */
    fun setDigitalSignature(digitalSignature: String): UpdateDreamRequest {
        this.digitalSignature = digitalSignature
        return this
    }

    fun setDreamId(dreamId: String): UpdateDreamRequest {
        this.dreamId = dreamId
        return this
    }

    fun setPeriodId(periodId: String): UpdateDreamRequest {
        this.periodId = periodId
        return this
    }

    fun setLatitude(latitude: String): UpdateDreamRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: String): UpdateDreamRequest {
        this.longitude = longitude
        return this
    }

    fun setDepositAmount(depositAmount: String): UpdateDreamRequest {
        this.depositAmount = depositAmount
        return this
    }

    fun setTotalAmount(totalAmount: String): UpdateDreamRequest {
        this.totalAmount = totalAmount
        return this
    }

    fun setDreamName(dreamName: String): UpdateDreamRequest {
        this.dreamName = dreamName
        return this
    }

    fun setReminder(reminder: Boolean): UpdateDreamRequest {
        this.reminder = reminder
        return this
    }

    fun setTokenCode(tokenCode: String): UpdateDreamRequest {
        this.tokenCode = tokenCode
        return this
    }



    fun setTotalDeposits(totalDeposits: String): UpdateDreamRequest {
        this.totalDeposits = totalDeposits
        return this
    }


}
