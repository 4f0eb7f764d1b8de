/*
 * Request body for sending money: callers fill it with fluent with* methods or plain setters, and
 * Gson serializes the annotated fields under the Spanish JSON keys. Several pairs of methods write
 * or read the same field (withAmount and setAmountText, withDigitalSignature and setToken,
 * withSaveFrequent and setSaveFrequentFlag), so either of them can be used to change that field.
 * The base class BaseRequest is parameterized with this type.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.advisor2.BaseRequest;

public class SendMoneyRequest extends BaseRequest<SendMoneyRequest> {

    @SerializedName("cuentaOrigen")
    @Expose
    private String sourceAccount;
    @SerializedName("descripcionMvto")
    @Expose
    private String description;
    @SerializedName("destinos")
    @Expose
    private List<String> destinations;

    @SerializedName("importe")
    @Expose
    private String amount;

    @SerializedName("latitud")
    @Expose
    private String latitude;
    @SerializedName("longitud")
    @Expose
    private String longitude;
    @SerializedName("refrencia")
    @Expose
    private String reference;
    @SerializedName("firmaDigital")
    @Expose
    private String digitalSignature;
    @SerializedName("guardaFrecuente")
    @Expose
    private boolean saveFrequent;

    @SerializedName("montoClaro")
    @Expose
    private Double clearAmount;
    @SerializedName("isDradaTro")
    @Expose
    private Boolean dradaTro;

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("fechaOperacion")
    @Expose
    private String operationDate;

    @SerializedName("idFlow")
    @Expose
    private String flowId;


    @SerializedName("shortcut")
    @Expose
    private boolean shortcut;
    @SerializedName("jsonShortcut")
    @Expose
    private String jsonShortcut;
    @SerializedName("foto")
    @Expose
    private String photo;
    private String extra;
    @SerializedName("aplicacionHuesped")
    @Expose
    private String guestApp;

    public SendMoneyRequest() {
        destinations = new ArrayList<>();
    }

    /**
     * The with* methods return this so a request can be built in one chain, e.g. new
     * SendMoneyRequest().withAmount("150.00").withSaveFrequent(true).
     */
    public SendMoneyRequest withPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public SendMoneyRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public SendMoneyRequest withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SendMoneyRequest withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SendMoneyRequest withClearAmount(Double clearAmount) {
        this.clearAmount = clearAmount;
        return this;
    }

    public SendMoneyRequest withReference(String reference) {
        this.reference = reference;
        return this;
    }

    public SendMoneyRequest withDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
        return this;
    }

    public SendMoneyRequest withSaveFrequent(boolean saveFrequent) {
        this.saveFrequent = saveFrequent;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public Boolean isDradaTro(){
        return dradaTro;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public String getAmount() {
        return amount;
    }

    public String getJsonShortcut() {
        return jsonShortcut;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }


    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setAmountText(String amount) {
        this.amount = amount;
    }

    public void setJsonShortcut(String jsonShortcut) {
        this.jsonShortcut = jsonShortcut;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setShortcut(boolean shortcut){
        this.shortcut = shortcut;
    }

    /**
     * Writes the same digitalSignature field as withDigitalSignature.
     */
    public void setToken(String digitalSignature) {
        this.digitalSignature = digitalSignature;
    }

    public void setSaveFrequentFlag(boolean saveFrequent){
        this.saveFrequent = saveFrequent;
    }


    public SendMoneyRequest withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public SendMoneyRequest withGuestApp(String guestApp){
        this.guestApp = guestApp;
        return this;
    }

    public SendMoneyRequest withSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
        return this;
    }

    public SendMoneyRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public SendMoneyRequest withDestinations(List<String> destinations) {
        // Stores the caller's list reference, so later changes to that list show up in the
        // request; passing null replaces the empty list with null.
        this.destinations = destinations;
        return this;
    }

    public SendMoneyRequest withOperationDate(String operationDate) {
        this.operationDate = operationDate;
        return this;
    }

    // Accessors under the JSON names the screens read.
    public Boolean isSameBank() {
        return dradaTro;
    }

    public String getImporte() {
        return amount;
    }

    public String getCuentaOrigen() {
        return sourceAccount;
    }

    // Accessors under the JSON names the screens read.
    public String getAmountText() {
        return amount;
    }

    public boolean getSaveFrequentFlag() {
        return saveFrequent;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getExtra() {
        return extra;
    }

    public String getReference() {
        return reference;
    }
}
