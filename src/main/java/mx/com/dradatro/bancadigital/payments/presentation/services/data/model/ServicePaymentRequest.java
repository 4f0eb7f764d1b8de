/*
 * Request body for paying a service, with the application and token fields coming from
 * BaseRequest. The large constructor fills the payment data (emitter, reference, accounts,
 * commissions, total and frequent-payment flags), and subReference, recipientEmail,
 * remainingTokenTime and location are added afterwards through the with- methods and setLocation.
 * accountDescription has no setter and is not a constructor argument, so it is filled only through
 * Gson. Primitive fields are always serialized, so unset ints, doubles and booleans go out as 0 or
 * false, while the boxed Boolean fields are left out when null under Gson's default settings.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicePaymentRequest extends BaseRequest<ServicePaymentRequest> {
    @Expose
    @SerializedName("subReferencia")
    private String subReference;

    @Expose
    @SerializedName("destinatarioMail")
    private String recipientEmail;

    @Expose
    @SerializedName("descriptionAccount")
    private String accountDescription;

    /**
     * Kept as text and set only through withRemainingTokenTime.
     */
    @Expose
    @SerializedName("tiempoRemanenteToken")
    private String remainingTokenTime;

    /**
     * Serialized as a JSON array of numbers. setLocation stores the caller's array itself, so
     * later changes to that array show up in the body.
     */
    @Expose
    @SerializedName("ubicacion")
    private double[] location;

    @Expose
    @SerializedName("alias")
    private String alias;
    @Expose
    @SerializedName("aviso")
    private boolean notice;
    @Expose
    @SerializedName("idEmisorEncrip")
    private String encryptedEmitterId;
    /**
     * Plain numeric id, sent next to encryptedEmitterId; the two are set separately and nothing
     * here checks that they agree.
     */
    @Expose
    @SerializedName("idEmisor")
    private int emitterId;
    @Expose
    @SerializedName("nombreEmisor")
    private String emitterName;
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("regFrecuente")
    private boolean registerFrequent;
    /**
     * Held as a String here, while ValidateReferenceResponse keeps its check digit as an Integer,
     * so it has to be converted when copied across.
     */
    @Expose
    @SerializedName("digitoVerificador")
    private String checkDigit;
    @Expose
    @SerializedName("fechaPago")
    private String paymentDate;
    @Expose
    @SerializedName("cuentaConcentradora")
    private String concentratorAccount;
    @Expose
    @SerializedName("cuentaComisiones")
    private String commissionAccount;
    /**
     * Primitive ints, so withholding and emitterContract go out as 0 when not given.
     */
    @Expose
    @SerializedName("retencion")
    private int withholding;
    @Expose
    @SerializedName("contratoEmisor")
    private int emitterContract;
    /**
     * Money values here are primitive doubles, so they cannot be null and default to 0.0, unlike
     * the boxed Doubles in ValidateReferenceResponse.
     */
    @Expose
    @SerializedName("comisionEmisor")
    private double emitterCommission;
    @Expose
    @SerializedName("comisionCliente")
    private double clientCommission;
    @Expose
    @SerializedName("total")
    private double total;
    @Expose
    @SerializedName("cuentaOrigen")
    private String originAccount;
    @Expose
    @SerializedName("tokenAcces")
    private String accessToken;
    @Expose
    @SerializedName("idFrecuente")
    private String frequentId;
    @Expose
    @SerializedName("cuentaSat")
    private String satAccount;
    /**
     * Boxed Boolean, so null is a third state separate from false. Like notification, it is
     * dropped from the JSON when null under default Gson settings.
     */
    @Expose
    @SerializedName("guardaFrec")
    private Boolean saveFrequent;
    @Expose
    @SerializedName("notificacion")
    private Boolean notification;
    @Expose
    @SerializedName("noCuentF")
    private String noCuentF;
    @Expose
    @SerializedName("att")
    private AttInfo attInfo;
    @Expose
    @SerializedName("adicional")
    private String additional;
    @Expose
    @SerializedName("tipoTarjeta")
    private String cardType;
    @Expose
    @SerializedName("origenPagoServicio")
    private int serviceOrigin;


    public String getAdditional() {
        return additional;
    }

    public String getAlias() {
        return alias;
    }

    public String getAccountDescription() {
        return accountDescription;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public int getEmitterId() {
        return emitterId;
    }

    public String getEncryptedEmitterId() {
        return encryptedEmitterId;
    }

    public String getEmitterName() {
        return emitterName;
    }

    /**
     * Overrides of BaseRequest accessors that read the inherited application and token fields.
     */
    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    public String getReference() {
        return reference;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Stores the reference as given; passing null removes the ubicacion key from the body under
     * default Gson settings.
     */
    public void setLocation(double[] location) {
        this.location = location;
    }

    /**
     * Returns this typed as ServicePaymentRequest, so calls chain, e.g. new
     * ServicePaymentRequest(...).withAplicacion(a).withTokenCode(t).withSubReference(s).
     */
    @Override
    public ServicePaymentRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    public ServicePaymentRequest withRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
        return this;
    }

    public ServicePaymentRequest withSubReference(String subReference) {
        this.subReference = subReference;
        return this;
    }

    public ServicePaymentRequest withRemainingTokenTime(String remainingTokenTime) {
        this.remainingTokenTime = remainingTokenTime;
        return this;
    }

    @Override
    public ServicePaymentRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    /**
     * Takes a boxed Double but stores it in the primitive field, so withTotal(250.0) stores 250.0
     * and withTotal(null) throws NullPointerException on unboxing.
     */
    public ServicePaymentRequest withTotal(Double total) {
        this.total = total;
        return this;
    }

    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    /**
     * Leaves every field at its default, so a request built this way sends 0 or false for all
     * primitives until values are set.
     */
    public ServicePaymentRequest() {
    }

    /**
     * Copies each argument into the field of the same name, one to one, with no checks or
     * arithmetic. The total is therefore taken as given and not derived from the two commissions.
     */
    public ServicePaymentRequest(String alias,
                                 boolean notice,
                                 String encryptedEmitterId,
                                 int emitterId,
                                 String emitterName,
                                 String reference,
                                 boolean registerFrequent,
                                 String checkDigit,
                                 String paymentDate,
                                 String concentratorAccount,
                                 String commissionAccount,
                                 int withholding,
                                 int emitterContract,
                                 double emitterCommission,
                                 double clientCommission,
                                 double total,
                                 String originAccount,
                                 String accessToken,
                                 String frequentId,
                                 String satAccount,
                                 Boolean saveFrequent,
                                 Boolean notification,
                                 String noCuentF,
                                 AttInfo attInfo,
                                 String additional,
                                 String cardType,
                                 int serviceOrigin
    ) {
        this.alias = alias;
        this.notice = notice;
        this.encryptedEmitterId = encryptedEmitterId;
        this.emitterId = emitterId;
        this.emitterName = emitterName;
        this.reference = reference;
        this.registerFrequent = registerFrequent;
        this.checkDigit = checkDigit;
        this.paymentDate = paymentDate;
        this.concentratorAccount = concentratorAccount;
        this.commissionAccount = commissionAccount;
        this.withholding = withholding;
        this.emitterContract = emitterContract;
        this.emitterCommission = emitterCommission;
        this.clientCommission = clientCommission;
        this.total = total;
        this.originAccount = originAccount;
        this.accessToken = accessToken;
        this.frequentId = frequentId;
        this.satAccount = satAccount;
        this.saveFrequent = saveFrequent;
        this.notification = notification;
        this.noCuentF = noCuentF;
        this.attInfo = attInfo;
        this.additional = additional;
        this.cardType = cardType;
        this.serviceOrigin = serviceOrigin;
    }
}
