/*
 * Builds the JSON body for changing a dream's status. On top of the update fields, it carries a
 * status, a withdrawal amount and a modification date. Each setter stores one value and returns
 * the same instance, so calls chain. Gson then reads the private fields by reflection under their
 * annotated keys. Setters can run in any order, a repeated call overwrites the earlier value, and
 * no value is checked or formatted here.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class UpdateDreamStatusRequest {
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

    @SerializedName("montoAbono")
    private var depositAmount: String? = null

    @SerializedName("montoTotal")
    private var totalAmount: String? = null

    @SerializedName("nombreDeseo")
    private var dreamName: String? = null

    @SerializedName("idDeseo")
    private var dreamId: String? = null

    /**
     * The status is a free String; this class accepts any text and does not check it against a
     * fixed set.
     */
    @SerializedName("estatus")
    private var status: String? = null

    /**
     * Kept as a String like the other amounts. Under Gson's default handling of nulls, it is sent
     * only if setWithdrawAmount is called.
     */
    @SerializedName("montoRetirar")
    private var withdrawAmount: String? = null

    /**
     * Date strings are stored exactly as given, and their format is not checked here.
     */
    @SerializedName("fechaModificacion")
    private var modificationDate: String? = null

    /**
     * Primitive Boolean that starts at false, so the JSON always carries it, as false when
     * setReminder is never called.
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
    /**
     * Every setter takes a non-null argument, so a field that has been set cannot be cleared back
     * to null on the same instance.
     */
    fun setDeposits(deposits: String): UpdateDreamStatusRequest {
        this.deposits = deposits
        return this
    }

    fun setAppName(appName: String): UpdateDreamStatusRequest {
        this.appName = appName
        return this
    }

    fun setAccount(account: String): UpdateDreamStatusRequest {
        this.account = account
        return this
    }

    fun setStatus(status: String): UpdateDreamStatusRequest {
        this.status = status
        return this
    }

    fun setEndDate(endDate: String): UpdateDreamStatusRequest {
        this.endDate = endDate
        return this
    }

    fun setStartDate(startDate: String): UpdateDreamStatusRequest {
        this.startDate = startDate
        return this
    }

    fun setModificationDate(modificationDate: String): UpdateDreamStatusRequest {
        this.modificationDate = modificationDate
        return this
    }

    fun setDigitalSignature(digitalSignature: String): UpdateDreamStatusRequest {
        this.digitalSignature = digitalSignature
        return this
    }

    fun setDreamId(dreamId: String): UpdateDreamStatusRequest {
        this.dreamId = dreamId
        return this
    }

    fun setPeriodId(periodId: String): UpdateDreamStatusRequest {
        this.periodId = periodId
        return this
    }

    fun setLatitude(latitude: String): UpdateDreamStatusRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: String): UpdateDreamStatusRequest {
        this.longitude = longitude
        return this
    }

    fun setDepositAmount(depositAmount: String): UpdateDreamStatusRequest {
        this.depositAmount = depositAmount
        return this
    }

    /**
     * Overwrites any earlier withdrawal amount; the class does not compare it with totalAmount or
     * depositAmount.
     */
    fun setWithdrawAmount(withdrawAmount: String): UpdateDreamStatusRequest {
        this.withdrawAmount = withdrawAmount
        return this
    }

    fun setTotalAmount(totalAmount: String): UpdateDreamStatusRequest {
        this.totalAmount = totalAmount
        return this
    }

    fun setDreamName(dreamName: String): UpdateDreamStatusRequest {
        this.dreamName = dreamName
        return this
    }

    fun setReminder(reminder: Boolean): UpdateDreamStatusRequest {
        this.reminder = reminder
        return this
    }

    fun setTokenCode(tokenCode: String): UpdateDreamStatusRequest {
        this.tokenCode = tokenCode
        return this
    }

    fun setTotalDeposits(totalDeposits: String): UpdateDreamStatusRequest {
        this.totalDeposits = totalDeposits
        return this
    }
}
