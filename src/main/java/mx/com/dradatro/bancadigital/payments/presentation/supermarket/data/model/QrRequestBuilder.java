/*
 * Chainable request body that sends a scanned code under codigoBarras, together with optional
 * coordinates and a caller-formatted timestamp. Each alias setter forwards to the primary setter,
 * so both spellings write the same field.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.advisor2.BaseRequest;

public class QrRequestBuilder extends BaseRequest<QrRequestBuilder> {
    @SerializedName("codigoBarras")
    private String barcode;
    @Expose
    @SerializedName("latitud")
    private Double latitude;
    @Expose
    @SerializedName("longitud")
    private Double longitude;
    /**
     * Stored as given; no formatting or clock read happens here.
     */
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;


    public QrRequestBuilder() {}
    /**
     * Returns this, like every setter here, so the body can be built in one chained expression.
     */
    public QrRequestBuilder setBarcode(String barcode) {
        this.barcode = barcode;
        return  this;
    }

    /** The scanned QR text is sent as the barcode. */
    public QrRequestBuilder setQrCode(String qrCode) {
        return setBarcode(qrCode);
    }

    /** Same as setTimeStamp. */
    public QrRequestBuilder setTimestamp(String timeStamp) {
        return setTimeStamp(timeStamp);
    }

    public QrRequestBuilder setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    public QrRequestBuilder setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    public QrRequestBuilder setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
