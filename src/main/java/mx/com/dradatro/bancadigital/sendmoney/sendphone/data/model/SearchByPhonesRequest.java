/*
 * Request body for looking up several cell phones under one country code, filled through chained
 * setters that each return the same instance.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.advisor2.BaseRequest;

public class SearchByPhonesRequest extends BaseRequest {

    @Expose
    @SerializedName("clavePais")
    private String countryCode;
    @Expose
    @SerializedName("celulares")
    private List<String> cellPhones = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list reach the request.
     */
    public SearchByPhonesRequest setCellPhones(List<String> cellPhones) {
        this.cellPhones = cellPhones;
        return this;
    }

    public SearchByPhonesRequest setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }
}
