/*
 * Response model that Gson fills from the codigoBarras, nip and horaReferencia keys, read back
 * through plain getters.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseResponse;

public class CommerceInfo extends BaseResponse {

    @SerializedName("codigoBarras")
    private String barcode;
    @SerializedName("nip")
    private String pin;
    /**
     * Because of the explicit no-argument constructor, Gson runs this initializer, so the field
     * stays "" rather than null when the key is absent.
     */
    @SerializedName("horaReferencia")
    private String referenceTime = "";


    public CommerceInfo() {}

    public String getBarcode() {
        return barcode;
    }

    public String getReferenceTime() {
        return referenceTime;
    }

    public String getPin() {
        return pin;
    }
}
