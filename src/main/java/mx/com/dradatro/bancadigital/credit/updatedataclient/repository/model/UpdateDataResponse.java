/*
 * Reads the postal-code details of an update-data response into a list of LocationDetail items.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.LocationDetail;

public class UpdateDataResponse extends BaseResponse {
    /**
     * Starts as an empty list, so a response without detalleCP leaves the getter returning an
     * empty list; an explicit JSON null still sets it to null.
     */
    @Expose
    @SerializedName("detalleCP")
    private List<LocationDetail> personalCreditDetails = new ArrayList<>();

    /**
     * Returns the held list itself, so a caller's changes show in this response.
     */
    public List<LocationDetail> getPersonalCreditDetails() { return personalCreditDetails; }
}
