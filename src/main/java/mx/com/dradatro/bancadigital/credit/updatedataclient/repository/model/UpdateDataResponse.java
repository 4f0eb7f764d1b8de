package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LocationDetail;

/**
 * Response to the postal-code lookup; the "detalleCP" list carries the location entries.
 */
public class UpdateDataResponse extends BaseResponse {
    @SerializationFlags
    @SerializedName("detalleCP")
    private List<LocationDetail> personalCreditDetails = new ArrayList<>();

    public List<LocationDetail> getPersonalCreditDetails() { return personalCreditDetails; }
}
