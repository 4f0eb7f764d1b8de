/*
 * Response wrapper whose listaComercios array Gson turns into ListaComerciosItem objects.
 * getCommerces returns that list itself, or null when the key is absent.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ObmeVia.model6.BaseResponse;

public class CommerceList  extends BaseResponse {
    @SerializedName("listaComercios")
    private List<ListaComerciosItem> commerces;


    public List<ListaComerciosItem> getCommerces() {
        return commerces;
    }
}
