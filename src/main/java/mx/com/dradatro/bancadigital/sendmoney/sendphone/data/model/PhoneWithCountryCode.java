/*
 * Request body that Gson writes with one country code under "clavePais" and one cell phone under
 * "celular"; both are fixed once by the constructor.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.advisor2.BaseRequest;

public class PhoneWithCountryCode extends BaseRequest {

    @Expose
    @SerializedName("clavePais")
    private String countryCode;
    @Expose
    @SerializedName("celular")
    private String cellPhone;

    public PhoneWithCountryCode(String mCountryCode, String mCellPhone) {
        this.countryCode = mCountryCode;
        this.cellPhone = mCellPhone;
    }
}
