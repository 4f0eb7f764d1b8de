/*
 * Holds the settings of a credit application, read from JSON by Gson under the Spanish keys in
 * each @SerializedName. Its fields can only be read through getters, so their values come from
 * deserialization. A missing key leaves an int field at 0 and a String field null.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import com.google.gson.annotations.SerializedName;

public class CreditApplicationInfo {
    @SerializedName("flagLCR")
    private int flagLcr;
    @SerializedName("origenSolicitud")
    private String origin;
    @SerializedName("producto")
    private String product;
    @SerializedName("flujoIngreso")
    private int incomeFlow;
    @SerializedName("urlFrontAdr")
    private String frontUrl;
    @SerializedName("urlFrontAdrTOR")
    private String frontUrlTor;

    public int getFlagLcr() {
        return flagLcr;
    }

    public int getIncomeFlow() {
        return incomeFlow;
    }

    public String getProduct() {
        return product;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public String getFrontUrlTor() {
        return frontUrlTor;
    }
}
