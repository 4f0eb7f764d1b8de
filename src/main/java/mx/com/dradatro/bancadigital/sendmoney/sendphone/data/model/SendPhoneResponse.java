/*
 * Response that Gson fills for the send-to-phone flow, holding an operation code and description
 * alongside the lists of accounts, frequent contacts and banks. The list fields start empty, so a
 * response that omits a key yields an empty list instead of null; a key sent explicitly as JSON
 * null still sets null. The second group of getters returns the same fields as the first.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos;

public class SendPhoneResponse {

    @SerializedName("codigoOperacion")
    @Expose
    private int operationCode;
    @SerializedName("descripcion")
    @Expose
    private String description;
    @SerializedName("folio")
    @Expose
    private Object folio;
    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;
    @SerializedName("envioProgramado")
    @Expose
    private boolean scheduledSend;
    @SerializedName(value = "listaCuentas", alternate = "cuentas")
    @Expose
    private List<AccountAllowed> accounts = new ArrayList<>();
    @SerializedName("frecuentesEnvio")
    @Expose
    private List<ContactFrequent> frequentContacts = new ArrayList<>();
    @SerializedName("bancos")
    @Expose
    private List<CatalogoBancos> banks = new ArrayList<>();

    public int getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public List<ContactFrequent> getFrequentContacts() {
        return frequentContacts;
    }

    public List<CatalogoBancos> getBanks() {
        return banks;
    }

    /* The same values under their JSON names, as the frequent-contacts presenter reads them. */

    public String getDescripcion() {
        return description;
    }

    public List<ContactFrequent> getFrecuentesEnvio() {
        return frequentContacts;
    }

    /** The banks catalogue ("bancos"). */
    public List<CatalogoBancos> getListaCatalogosBancos() {
        return banks;
    }

}
