package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.base.BaseRequest;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Request for paying a service. The 27-argument constructor fills the payment fields; the
 * subreference, email, description, token time and location are set afterwards through the with
 * and set methods.
 */
public class ServicePaymentRequest extends BaseRequest {
    @SerializationFlags
    @SerializedName("subReferencia")
    private String subReference;

    @SerializationFlags
    @SerializedName("destinatarioMail")
    private String recipientEmail;

    @SerializationFlags
    @SerializedName("descriptionAccount")
    private String accountDescription;

    @SerializationFlags
    @SerializedName("tiempoRemanenteToken")
    private String remainingTokenTime;

    /**
     * Location is stored as the given array, not copied; a null array stays null.
     */
    @SerializationFlags
    @SerializedName("ubicacion")
    private double[] location;

    @SerializationFlags
    @SerializedName("alias")
    private String alias;
    @SerializationFlags
    @SerializedName("aviso")
    private boolean notice;
    @SerializationFlags
    @SerializedName("idEmisorEncrip")
    private String encryptedEmitterId;
    /**
     * emitterId, withholding, emitterContract, the amounts and serviceOrigin are primitives, so
     * when not set they serialize as 0 rather than being left out.
     */
    @SerializationFlags
    @SerializedName("idEmisor")
    private int emitterId;
    @SerializationFlags
    @SerializedName("nombreEmisor")
    private String emitterName;
    @SerializationFlags
    @SerializedName("referencia")
    private String reference;
    @SerializationFlags
    @SerializedName("regFrecuente")
    private boolean registerFrequent;
    @SerializationFlags
    @SerializedName("digitoVerificador")
    private String checkDigit;
    @SerializationFlags
    @SerializedName("fechaPago")
    private String paymentDate;
    @SerializationFlags
    @SerializedName("cuentaConcentradora")
    private String concentratorAccount;
    @SerializationFlags
    @SerializedName("cuentaComisiones")
    private String commissionAccount;
    @SerializationFlags
    @SerializedName("retencion")
    private int withholding;
    @SerializationFlags
    @SerializedName("contratoEmisor")
    private int emitterContract;
    @SerializationFlags
    @SerializedName("comisionEmisor")
    private double emitterCommission;
    @SerializationFlags
    @SerializedName("comisionCliente")
    private double clientCommission;
    @SerializationFlags
    @SerializedName("total")
    private double total;
    @SerializationFlags
    @SerializedName("cuentaOrigen")
    private String originAccount;
    @SerializationFlags
    @SerializedName("tokenAcces")
    private String accessToken;
    @SerializationFlags
    @SerializedName("idFrecuente")
    private String frequentId;
    @SerializationFlags
    @SerializedName("cuentaSat")
    private String satAccount;
    /**
     * saveFrequent and notification are boxed and may be null, unlike notice and registerFrequent.
     */
    @SerializationFlags
    @SerializedName("guardaFrec")
    private Boolean saveFrequent;
    @SerializationFlags
    @SerializedName("notificacion")
    private Boolean notification;
    @SerializationFlags
    @SerializedName("noCuentF")
    private String noCuentF;
    @SerializationFlags
    @SerializedName("att")
    private AttInfo attInfo;
    @SerializationFlags
    @SerializedName("adicional")
    private String additional;
    @SerializationFlags
    @SerializedName("tipoTarjeta")
    private String cardType;
    @SerializationFlags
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
     * aplicacion and tokenCode are inherited from BaseRequest; these overrides read and write
     * those fields directly.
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

    public void setLocation(double[] location) {
        this.location = location;
    }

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
     * The Double is unboxed into the primitive total, so passing null throws a
     * NullPointerException.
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
     * Empty constructor for the serializer and for callers that fill fields through setters.
     */
    public ServicePaymentRequest() {
    }

    /**
     * Argument order matches the field order; several neighbouring parameters share a type, such
     * as the strings and the three doubles, so swapping two does not fail to compile.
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
