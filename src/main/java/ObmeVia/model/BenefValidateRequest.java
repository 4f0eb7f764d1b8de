package ObmeVia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.request.DataRequest;

/**
 * Beneficiary check of a social program: the barcode read from the beneficiary's letter, the CURP
 * and the phone, with the device data of {@link DataRequest} and the moment of the request. The
 * setters used first in a chain (barcode, CURP, phone, device id, date) return this type, so the
 * chain can go on with the beneficiary fields.
 */
public class BenefValidateRequest extends DataRequest {

    @SerializedName("codigoBarras")
    @Expose
    private String barcode;

    @SerializedName("curp")
    @Expose
    private String curp;

    @SerializedName("fechaHora")
    @Expose
    private String dateTime;

    public String getBarcode() {
        return barcode;
    }

    public BenefValidateRequest withBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public String getCurp() {
        return curp;
    }

    public BenefValidateRequest withCurp(String curp) {
        this.curp = curp;
        return this;
    }

    public String getDateTime() {
        return dateTime;
    }

    public BenefValidateRequest withDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    @Override
    public BenefValidateRequest withPhone(String phone) {
        super.withPhone(phone);
        return this;
    }

    @Override
    public BenefValidateRequest withDeviceId(String deviceId) {
        super.withDeviceId(deviceId);
        return this;
    }
}
