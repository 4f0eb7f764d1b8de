/*
 * Holds the account-limits part of a service response, which Gson fills by mapping each JSON key
 * named in @SerializedName onto the English-named field. Only the account, code and amount getters
 * are public, and the amounts stay as Strings.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountLimits {
    /**
     * error and warning are boxed Booleans, so a response without these keys leaves them null
     * rather than false.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("warning")
    @Expose
    private Boolean warning;
    @SerializedName("cuenta")
    @Expose
    private String account;
    /**
     * availableAmount and monthlyLimit are Strings, so no numeric parsing or validation happens
     * here.
     */
    @SerializedName("montoDisponible")
    @Expose
    private String availableAmount;
    @SerializedName("limiteMensual")
    @Expose
    private String monthlyLimit;
    @SerializedName("campoLibre1")
    @Expose
    private String freeField1;
    @SerializedName("campoLibre2")
    @Expose
    private String freeField2;
    /**
     * An absent libreNum key leaves these Doubles null.
     */
    @SerializedName("libreNum1")
    @Expose
    private Double freeNumber1;
    @SerializedName("libreNum2")
    @Expose
    private Double freeNumber2;
    @SerializedName("codigoAlnova")
    @Expose
    private String alnovaCode;

    public String getAlnovaCode() {
        return alnovaCode;
    }

    public String getAccount() {
        return account;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }
}
