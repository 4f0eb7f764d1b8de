/*
 * Builds the JSON body for creating a dream. A caller starts from an empty instance and chains the
 * setters, each of which stores one value and returns the same object. Gson then reads the private
 * fields by reflection and writes them under their annotated keys. Setters can run in any order,
 * and a later call overwrites an earlier one. Nothing is checked here: amounts, dates, coordinates
 * and ids all travel as the strings the caller supplies.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

class CreateDreamRequest {
    /**
     * Every String field starts null. With Gson's default settings, which leave out null fields, a
     * field that is never set does not appear in the JSON at all.
     */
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
     * Amounts are kept as Strings, so any number formatting, such as decimal places, must be done
     * before the setter is called.
     */
    @SerializedName("montoAbono")
    private var depositAmount: String? = null

    @SerializedName("montoTotal")
    private var totalAmount: String? = null

    @SerializedName("nombreDeseo")
    private var dreamName: String? = null

    /**
     * Unlike the other fields, this is a primitive Boolean that starts at false. It is therefore
     * always written to the JSON, as false when setReminder is never called.
     */
    @SerializedName("recordatorio")
    private  var reminder = false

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

    @SerializedName("tipoAlcancia")
    private var piggyBankType: String? = null

    @SerializedName("categoria")
    private var category: String? = null


    fun setDeposits(deposits: String): CreateDreamRequest {
        this.deposits = deposits
        return this
    }

    fun setAppName(appName: String): CreateDreamRequest {
        this.appName = appName
        return this
    }

    fun setCategory(category: String): CreateDreamRequest{
        this.category = category
        return this
    }

    fun setAccount(account: String): CreateDreamRequest {
        this.account = account
        return this
    }

    fun setEndDate(endDate: String): CreateDreamRequest {
        this.endDate = endDate
        return this
    }

    fun setStartDate(startDate: String): CreateDreamRequest {
        this.startDate = startDate
        return this
    }

    /**
     * Each setter takes a non-null String, so once a field is set it cannot be cleared back to
     * null through this class.
     */
    fun setDigitalSignature(digitalSignature: String): CreateDreamRequest {
        this.digitalSignature = digitalSignature
        return this
    }

    fun setPeriodId(periodId: String): CreateDreamRequest {
        this.periodId = periodId
        return this
    }

    fun setLatitude(latitude: String): CreateDreamRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: String): CreateDreamRequest {
        this.longitude = longitude
        return this
    }

    fun setDepositAmount(depositAmount: String): CreateDreamRequest {
        this.depositAmount = depositAmount
        return this
    }

    fun setTotalAmount(totalAmount: String): CreateDreamRequest {
        this.totalAmount = totalAmount
        return this
    }

    fun setDreamName(dreamName: String): CreateDreamRequest {
        this.dreamName = dreamName
        return this
    }

    fun setReminder(reminder: Boolean): CreateDreamRequest {
        this.reminder = reminder
        return this
    }

    fun setPiggyBankType(piggyBankType: String): CreateDreamRequest {
        this.piggyBankType = piggyBankType
        return this
    }

    fun setTokenCode(tokenCode: String): CreateDreamRequest {
        this.tokenCode = tokenCode
        return this
    }



    fun setTotalDeposits(totalDeposits: String): CreateDreamRequest {
        this.totalDeposits = totalDeposits
        return this
    }


}
