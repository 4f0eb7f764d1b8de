package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.base.BaseRequest;

/**
 * Request body for a send-money operation; each field is serialized under the key named in its
 * annotation, so renaming a Java field leaves the wire format unchanged but editing an annotation
 * value changes what the server receives. Setters and fluent "with" methods assign the same
 * fields, and the "with" forms return this so calls can be chained.
 */
public class SendMoneyRequest extends BaseRequest<SendMoneyRequest> {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("ctaClabe")
    private String clabeAccount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("celularOrdenante")
    private String senderPhone;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("dvOrdenante")
    private String senderCheckDigit;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipoCuentaOrdenante")
    private String senderAccountType;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("nombreOrdenante")
    private String senderName;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("celularBeneficiario")
    private String beneficiaryPhone;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipoCuentaBeneficiario")
    private String beneficiaryAccountType;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("nombreBeneficiario")
    private String beneficiaryName;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("dvBeneficiario")
    private String beneficiaryCheckDigit;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idTipoAviso")
    private String noticeTypeId;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("codigoDevolucion")
    private String returnCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("statusOperacionCoDi")
    private String coDiOperationStatus;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("institucion")
    private String institution;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("folioPlataforma")
    private String platformFolio;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("rastreo")
    private String trackingCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tiempoRemanenteToken")
    private String tokenRemainingTime;
    /**
     * Unlike the Finacle amount and the plain amount, which are strings, this amount is a boxed
     * Double, so it can stay null when never set.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("montoClaro")
    private Double clearAmount;
    /**
     * Boxed Boolean rather than boolean, so null is possible here while the other flags in this
     * class default to false.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuentaFinacle")
    private Boolean finacleAccount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("origenFinacle")
    private OrigenFinacle finacleOrigin;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destinoFinacle")
    private DestinoFinacle finacleDestination;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("montoFinacle")
    private String finacleAmount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("icuFinacle")
    private String finacleIcu;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tokenFinacle")
    private String finacleToken;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipoFlujo")
    private String flowType;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("origen")
    private String origin;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("alias")
    private String aliasText;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destino")
    private Destino destination;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("monto")
    private String amount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("numReferencia")
    private String referenceNumber;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("token")
    private String token;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("fechaOperacion")
    private String operationDate;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("conceptoEnvio")
    private String concept;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descripcion")
    private String description;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("latitud")
    private String latitude;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("longitud")
    private String longitude;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("foto")
    private String photo;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("clave")
    private String password;
    /**
     * Primitive booleans always hold a value, false by default, so a request built without
     * touching a flag still carries it as false.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("ignorarFrecuente")
    private boolean ignoreFrequent;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("pagoFacil")
    private boolean easyPayment;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("telefonoAdicional")
    private String additionalPhone;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("montoSms")
    private String smsAmount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("nombreAlias")
    private String aliasName;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("ip")
    private String ip;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("isDradaTro")
    private boolean dradaTro;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("guardarFrecuente")
    private boolean saveFrequent;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("shortcut")
    private boolean shortcut;
    /**
     * Read back through getShortcutJson; it holds text, so any structure inside it is the caller's
     * to build and parse.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("jsonShortcut")
    private String shortcutJson;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idFlow")
    private String flowId;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cuentaPropia")
    private boolean ownAccount;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("comision")
    private String commission;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Both setAmount and withAmount write the same field; whichever runs last wins.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClearAmount(Double clearAmount) {
        this.clearAmount = clearAmount;
    }

    public void setFinacleAmount(String finacleAmount) {
        this.finacleAmount = finacleAmount;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setFinacleOrigin(OrigenFinacle finacleOrigin) {
        this.finacleOrigin = finacleOrigin;
    }

    public void setOwnAccount(boolean ownAccount) {
        this.ownAccount = ownAccount;
    }

    public void setEasyPayment(boolean easyPayment) {
        this.easyPayment = easyPayment;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }

    public void setTokenRemainingTime(String tokenRemainingTime) {
        this.tokenRemainingTime = tokenRemainingTime;
    }

    public void setFinacleToken(String finacleToken) {
        this.finacleToken = finacleToken;
    }

    /**
     * The fluent setters mutate this instance rather than copying it, so a shared request object
     * sees every chained change.
     */
    public SendMoneyRequest withBeneficiaryPhone(String beneficiaryPhone) {
        this.beneficiaryPhone = beneficiaryPhone;
        return this;
    }

    public SendMoneyRequest withSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
        return this;
    }

    public SendMoneyRequest withPassword(String password) {
        this.password = password;
        return this;
    }

    public SendMoneyRequest withReturnCode(String returnCode) {
        this.returnCode = returnCode;
        return this;
    }

    public SendMoneyRequest withCommission(String commission) {
        this.commission = commission;
        return this;
    }

    public SendMoneyRequest withConcept(String concept) {
        this.concept = concept;
        return this;
    }

    public SendMoneyRequest withClabeAccount(String clabeAccount) {
        this.clabeAccount = clabeAccount;
        return this;
    }

    public SendMoneyRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public SendMoneyRequest withDestination(Destino destination) {
        this.destination = destination;
        return this;
    }

    public SendMoneyRequest withBeneficiaryCheckDigit(String beneficiaryCheckDigit) {
        this.beneficiaryCheckDigit = beneficiaryCheckDigit;
        return this;
    }

    public SendMoneyRequest withSenderCheckDigit(String senderCheckDigit) {
        this.senderCheckDigit = senderCheckDigit;
        return this;
    }

    public SendMoneyRequest withOperationDate(String operationDate) {
        this.operationDate = operationDate;
        return this;
    }

    public String getAliasText() {
        return aliasText;
    }

    public SendMoneyRequest withPlatformFolio(String platformFolio) {
        this.platformFolio = platformFolio;
        return this;
    }

    public String getConcept() {
        return concept;
    }

    public SendMoneyRequest withPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public Destino getDestination() {
        return destination;
    }

    public SendMoneyRequest withSaveFrequent(boolean saveFrequent) {
        this.saveFrequent = saveFrequent;
        return this;
    }

    public String getShortcutJson() {
        return shortcutJson;
    }

    public SendMoneyRequest withNoticeTypeId(String noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public SendMoneyRequest withIgnoreFrequent(boolean ignoreFrequent) {
        this.ignoreFrequent = ignoreFrequent;
        return this;
    }

    public String getAliasName() {
        return aliasName;
    }

    public SendMoneyRequest withInstitution(String institution) {
        this.institution = institution;
        return this;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public SendMoneyRequest withIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getOrigin() {
        return origin;
    }

    public SendMoneyRequest withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public boolean isDradaTro() {
        return dradaTro;
    }

    public SendMoneyRequest withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public boolean isOwnAccount() {
        return ownAccount;
    }

    public SendMoneyRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public SendMoneyRequest withClearAmount(Double clearAmount) {
        this.clearAmount = clearAmount;
        return this;
    }

    public void setAliasText(String aliasText) {
        this.aliasText = aliasText;
    }

    public SendMoneyRequest withAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public void setDradaTro(boolean dradaTro) {
        this.dradaTro = dradaTro;
    }

    public SendMoneyRequest withBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        return this;
    }

    /**
     * Holds the key sent under "clave"; setPassword and withPassword both overwrite it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public SendMoneyRequest withSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public SendMoneyRequest withReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
        return this;
    }

    public void setFinacleAccount(Boolean finacleAccount) {
        this.finacleAccount = finacleAccount;
    }

    public SendMoneyRequest withOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SendMoneyRequest withEasyPayment(boolean easyPayment) {
        this.easyPayment = easyPayment;
        return this;
    }

    public void setDestination(Destino destination) {
        this.destination = destination;
    }

    public SendMoneyRequest withTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
        return this;
    }

    public void setFinacleDestination(DestinoFinacle finacleDestination) {
        this.finacleDestination = finacleDestination;
    }

    public SendMoneyRequest withSmsAmount(String smsAmount) {
        this.smsAmount = smsAmount;
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    /**
     * Name differs from the field: this sets the value sent under "statusOperacionCoDi".
     */
    public SendMoneyRequest withStatusCoDi(String coDiOperationStatus) {
        this.coDiOperationStatus = coDiOperationStatus;
        return this;
    }

    public void setSaveFrequent(boolean saveFrequent) {
        this.saveFrequent = saveFrequent;
    }

    public SendMoneyRequest withAdditionalPhone(String additionalPhone) {
        this.additionalPhone = additionalPhone;
        return this;
    }

    public void setFinacleIcu(String finacleIcu) {
        this.finacleIcu = finacleIcu;
    }

    public SendMoneyRequest withBeneficiaryAccountType(String beneficiaryAccountType) {
        this.beneficiaryAccountType = beneficiaryAccountType;
        return this;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public SendMoneyRequest withSenderAccountType(String senderAccountType) {
        this.senderAccountType = senderAccountType;
        return this;
    }

    public void setIgnoreFrequent(boolean ignoreFrequent) {
        this.ignoreFrequent = ignoreFrequent;
    }

    public SendMoneyRequest withFlowType(String flowType) {
        this.flowType = flowType;
        return this;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public SendMoneyRequest withToken(String token) {
        this.token = token;
        return this;
    }

    public void setShortcutJson(String shortcutJson) {
        this.shortcutJson = shortcutJson;
    }

    public SendMoneyRequest withDradaTro(boolean dradaTro) {
        this.dradaTro = dradaTro;
        return this;
    }
}
