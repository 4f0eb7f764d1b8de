/*
 * The body of a transfer request, serialized by Gson on top of the shared base request, whose type
 * parameter is this class. It is filled either by chained builder methods that return this or by
 * void setters. Several fields can be reached both ways: origin through originAccount and
 * withOrigin, token through setToken and withToken, and destination through destination(Destino)
 * and withDestination(String). Whichever call runs last decides the value sent.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.advisor2.BaseRequest;

public class TransferRequest extends BaseRequest<TransferRequest> {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("origen")
    private String origin;

    /**
     * Declared as Object so it can hold either a Destino or a String; Gson writes it by its
     * runtime type, as a nested object or as a plain string.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destino")
    private Object destination;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("claveOperacion")
    private String operationKey;

    /**
     * monto is text set only by withAmount. The numeric montoClaro is a separate field, so setting
     * one leaves the other untouched.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("monto")
    private String amount;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("token")
    private String token;

    /**
     * Primitive booleans are never null, so a flag nobody sets is sent as false.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("autorizaEjecucion")
    private boolean authorizeExecution;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("shortcut")
    private boolean shortcut;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("jsonShortcut")
    private String jsonShortcut;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idFlow")
    private String flowId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombreCuenta")
    private String accountName;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("foto")
    private String image;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("numeroProducto")
    private String productNumber;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoCuenta")
    private String accountType;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("conceptoEnvio")
    private String concept;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombreOrdenante")
    private String ownerName;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaOperacion")
    private String date;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("internacional")
    private boolean international;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("guardarFrecuente")
    private boolean frequentPayee;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comision")
    private boolean commission;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoOperacion")
    private String operationType;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentaPropia")
    private boolean sameOwner;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("alias")
    private String alias;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("latitud")
    private String latitude;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("longitud")
    private String longitude;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentaFormateada")
    private String formattedAccount;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("producto")
    private String encryptedProduct;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("montoClaro")
    private Double clearAmount;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ip")
    private String ipAddress;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tiempoRemanenteToken")
    private String tokenRemainingTime;

    /*
     * The send-to-account transfer (SendAccountsPresenter2.submitTransfer) fills the request with
     * the builder methods and setters below; "destino" then holds the Destino object, and the
     * amount goes as the plain number (montoClaro).
     */
    public TransferRequest originAccount(String originAccount) {
        // Writes the same field as withOrigin.
        this.origin = originAccount;
        return this;
    }

    public TransferRequest accountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public TransferRequest image(String image) {
        this.image = image;
        return this;
    }

    public TransferRequest productNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    /**
     * Example: destination(d) followed by withDestination("123") leaves the String "123" in place,
     * and the Destino is dropped.
     */
    public TransferRequest destination(Destino destination) {
        this.destination = destination;
        return this;
    }

    public TransferRequest accountType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public TransferRequest concept(String concept) {
        this.concept = concept;
        return this;
    }

    public TransferRequest ownerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }

    public TransferRequest date(String date) {
        this.date = date;
        return this;
    }

    /**
     * international, frequentPayee and commission are plain flags sent under "internacional",
     * "guardarFrecuente" and "comision"; commission here is a boolean, not an amount.
     */
    public TransferRequest international(boolean international) {
        this.international = international;
        return this;
    }

    public TransferRequest frequentPayee(boolean frequentPayee) {
        this.frequentPayee = frequentPayee;
        return this;
    }

    public TransferRequest commission(boolean commission) {
        this.commission = commission;
        return this;
    }

    /** The calling application (the base request's "aplicacion"). */
    public void setAplicacion(String aplicacion) {
        // Forwards to the base request's setApplication, so the value lands on the inherited field
        // rather than on one declared here.
        setApplication(aplicacion);
    }

    public void setShortcutSearch(boolean value) {
        // Sets only the boolean "shortcut"; the accompanying text goes separately through
        // setShortcutData into "jsonShortcut".
        this.shortcut = value;
    }

    public void setShortcutData(String value) {
        this.jsonShortcut = value;
    }

    public void setOperationType(String value) {
        this.operationType = value;
    }

    public void setSameOwner(boolean value) {
        this.sameOwner = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setLatitude(String value) {
        this.latitude = value;
    }

    public void setLongitude(String value) {
        this.longitude = value;
    }

    public void setToken(String value) {
        // Writes the same field as withToken, but returns nothing and so cannot continue a chain.
        this.token = value;
    }

    public void setFormattedAccount(String value) {
        this.formattedAccount = value;
    }

    public void setEncryptedProduct(String value) {
        this.encryptedProduct = value;
    }

    public void setAmount(Double value) {
        // Despite its name, this fills montoClaro, not monto. For example, setAmount(150.5) sends
        // montoClaro 150.5 and leaves monto as withAmount last set it.
        this.clearAmount = value;
    }

    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    public void setTokenRemainingTime(String value) {
        this.tokenRemainingTime = value;
    }

    public TransferRequest withAuthorizeExecution(boolean authorizeExecution) {
        // Each with* method sets one field and returns this, continuing a chain such as new
        // TransferRequest().withOrigin(o).withAmount(a).withToken(t).
        this.authorizeExecution = authorizeExecution;
        return this;
    }

    public TransferRequest withOperationKey(String operationKey) {
        this.operationKey = operationKey;
        return this;
    }

    public TransferRequest withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public TransferRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransferRequest withOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public TransferRequest withToken(String token) {
        this.token = token;
        return this;
    }

}
