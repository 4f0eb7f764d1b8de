/*
 * Holds the customer profile that Gson fills from a JSON response, adding login-state flags,
 * identity data and balance info to BaseResponse. Each field maps a server key through
 * @SerializedName, often to an English name that differs from the key. Renaming a field is
 * therefore harmless, but changing its annotation breaks parsing. Every value is read through a
 * get-prefixed getter, booleans included. The long constructor sets only some of the fields, for
 * building instances in code.
 */
package ObmeVia.qr;

import ObmeVia.account4.AccountResponse;
import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfile extends BaseResponse {

    /**
     * The key is spelled pushID with a capital ID; the annotation, not the field name, must match
     * the server.
     */
    @Expose
    @SerializedName("pushID")
    private String pushId;

    @Expose
    @SerializedName("infoRealHash")
    private String infoRealHash;

    @Expose
    @SerializedName("telefono")
    private String phone;

    /**
     * Like every primitive boolean flag here, it stays false when the key is missing from the
     * JSON.
     */
    @Expose
    @SerializedName("isElektraPortal")
    private boolean isElektraPortal;

    @Expose
    @SerializedName("hasToken")
    private boolean hasToken;

    @Expose
    @SerializedName("isMigrated")
    private boolean isMigrated;

    @Expose
    @SerializedName("changeMobile")
    private boolean changeMobile;

    @Expose
    @SerializedName("isMobile")
    private boolean isMobile;

    @Expose
    @SerializedName("isCodigo")
    private boolean isCodigo;

    @Expose
    @SerializedName("passwordResetRequired")
    private boolean passwordResetRequired;

    @Expose
    @SerializedName("needIdentificacion")
    private boolean needIdentificacion;

    @Expose
    @SerializedName("needFD")
    private boolean needFd;

    @Expose
    @SerializedName("isPreactivated")
    private boolean isPreactivated;

    @Expose
    @SerializedName("bCtePreAut")
    private boolean bCtePreAut;

    @Expose
    @SerializedName("tokenSincronizado")
    private boolean tokenSincronizado;

    @Expose
    @SerializedName("needExt")
    private boolean needExt;

    /**
     * The field name differs from its key bateriaPreguntas; getHasSecurityQuestions reads it.
     */
    @Expose
    @SerializedName("bateriaPreguntas")
    private boolean hasSecurityQuestions;

    /**
     * Declared as Integer rather than int, so a missing key stays null and can be told apart from
     * an explicit 0.
     */
    @Expose
    @SerializedName("bloqueoPorBateriaPreguntas")
    private Integer questionBlockCode;

    @Expose
    @SerializedName("isBienestarDigital")
    private boolean isBienestarDigital;

    @Expose
    @SerializedName("clienteAppEktApto")
    private boolean clienteAppEktApto;

    @Expose
    @SerializedName("clienteAppEktDatos")
    private boolean clienteAppEktDatos;

    @Expose
    @SerializedName("nombre")
    private String name;

    /**
     * apePaterno and apeMaterno map to lastName and secondLastName. TransactionSummary fills
     * fields of the same names from the keys apellidoPaterno and apellidoMaterno instead.
     */
    @Expose
    @SerializedName("apePaterno")
    private String lastName;

    @Expose
    @SerializedName("apeMaterno")
    private String secondLastName;

    @Expose
    @SerializedName("correo")
    private String email;

    @Expose
    @SerializedName("cu")
    private String cu;

    @Expose
    @SerializedName("respFolio")
    private String responseFolio;

    /**
     * A primitive long, so an absent idRechazo reads as 0 and cannot be told apart from a real 0.
     */
    @Expose
    @SerializedName("idRechazo")
    private long rejectionId;

    @Expose
    @SerializedName("descRechazo")
    private String rejectionDescription;

    @Expose
    @SerializedName("hasMC")
    private boolean hasMc;

    @Expose
    @SerializedName("repFlow")
    private long repFlow;

    @Expose
    @SerializedName("needPRenew")
    private boolean needPRenew;

    /**
     * Like repFlow, a primitive long that defaults to 0 when the key is absent.
     */
    @Expose
    @SerializedName("step")
    private long step;

    @Expose
    @SerializedName("lastLogin")
    private String lastLogin;

    @Expose
    @SerializedName("isComercio")
    private boolean isComercio;

    @Expose
    @SerializedName("tipoCliente")
    private String customerType;

    @Expose
    @SerializedName("compDomValid")
    private boolean compDomValid;

    @Expose
    @SerializedName("docOficialValid")
    private boolean docOficialValid;

    @Expose
    @SerializedName("folioMesaVal")
    private String mesaFolio;

    @Expose
    @SerializedName("isAsesorDigital")
    private boolean isAsesorDigital;

    @Expose
    @SerializedName("verCentavos")
    private boolean verCentavos;

    /**
     * Stored as int, so getCustomerMessages boxes it. It never returns null even though its return
     * type is Integer, and an absent key yields 0.
     */
    @Expose
    @SerializedName("mensajesCte")
    private int customerMessages;

    @Expose
    @SerializedName("icu")
    private String icu;

    /**
     * Dates and lastLogin stay raw strings; this class does no parsing or format checking.
     */
    @Expose
    @SerializedName("fechaNacimiento")
    private String birthDate;

    @Expose
    @SerializedName("fechaRegistro")
    private String registrationDate;

    /**
     * A nested object that Gson parses into AccountResponse; null when infoSaldos is missing.
     */
    @Expose
    @SerializedName("infoSaldos")
    private AccountResponse balanceInfo;

    /**
     * The key empleado maps to isEmployee. getIsEmployee boxes this primitive, so it returns false
     * rather than null when the key is absent.
     */
    @Expose
    @SerializedName("empleado")
    private boolean isEmployee;

    /**
     * Gson uses this no-arg constructor when one is present, then sets fields reflectively. Fields
     * missing from the JSON keep Java defaults: null, false or 0.
     */
    public CustomerProfile() {
    }

    /**
     * Booleans use get-prefixed names such as getHasToken rather than is-style accessors.
     */
    public boolean getHasToken() {
        return hasToken;
    }

    public boolean getIsAsesorDigital() {
        return isAsesorDigital;
    }

    public boolean getHasSecurityQuestions() {
        return hasSecurityQuestions;
    }

    public boolean getIsBienestarDigital() {
        return isBienestarDigital;
    }

    public boolean getChangeMobile() {
        return changeMobile;
    }

    public boolean getClienteAppEktApto() {
        return clienteAppEktApto;
    }

    public boolean getClienteAppEktDatos() {
        return clienteAppEktDatos;
    }

    public boolean getIsCodigo() {
        return isCodigo;
    }

    public boolean getIsComercio() {
        return isComercio;
    }

    public boolean getCompDomValid() {
        return compDomValid;
    }

    public boolean getDocOficialValid() {
        return docOficialValid;
    }

    public boolean getIsElektraPortal() {
        return isElektraPortal;
    }

    public boolean getIsMigrated() {
        return isMigrated;
    }

    public boolean getIsMobile() {
        return isMobile;
    }

    public boolean getPasswordResetRequired() {
        return passwordResetRequired;
    }

    public boolean getIsPreactivated() {
        return isPreactivated;
    }

    public boolean getTokenSincronizado() {
        return tokenSincronizado;
    }

    public boolean getNeedExt() {
        return needExt;
    }

    public boolean getNeedFd() {
        return needFd;
    }

    public boolean getNeedPRenew() {
        return needPRenew;
    }

    public String getSecondLastName() {
        return secondLastName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns null when the server omitted bloqueoPorBateriaPreguntas, so callers that unbox it
     * must check first.
     */
    public Integer getQuestionBlockCode() {
        return questionBlockCode;
    }

    public String getEmail() {
        return email;
    }

    public String getCu() {
        return cu;
    }

    public String getRejectionDescription() {
        return rejectionDescription;
    }

    public Boolean getIsEmployee() {
        return isEmployee;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getMesaFolio() {
        return mesaFolio;
    }

    public String getIcu() {
        return icu;
    }

    public long getRejectionId() {
        return rejectionId;
    }

    public String getInfoRealHash() {
        return infoRealHash;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public Integer getCustomerMessages() {
        return customerMessages;
    }

    public boolean getNeedIdentificacion() {
        return needIdentificacion;
    }

    public String getName() {
        return name;
    }

    public String getPushId() {
        return pushId;
    }

    public long getRepFlow() {
        return repFlow;
    }

    public String getResponseFolio() {
        return responseFolio;
    }

    public AccountResponse getBalanceInfo() {
        return balanceInfo;
    }

    public long getStep() {
        return step;
    }

    public String getPhone() {
        return phone;
    }

    public String getCustomerType() {
        return customerType;
    }

    public boolean getVerCentavos() {
        return verCentavos;
    }

    public boolean getHasMc() {
        return hasMc;
    }

    /**
     * Takes its arguments in an order that differs from the field declarations, so positional
     * calls must follow this signature exactly. pushId, balanceInfo, questionBlockCode,
     * isEmployee, registrationDate, customerMessages and several flags are not parameters and keep
     * their defaults.
     */
    public CustomerProfile(String infoRealHash, String phone, boolean hasToken, boolean isMigrated, boolean changeMobile, boolean isMobile, boolean isCodigo, boolean needFd, boolean needExt, String name, String lastName, String secondLastName, String responseFolio, long rejectionId, String rejectionDescription, boolean hasMc, long repFlow, long step, String lastLogin, String customerType, boolean compDomValid, boolean docOficialValid, boolean isComercio, boolean isAsesorDigital, String icu, String birthDate, boolean verCentavos, boolean needIdentificacion, String cu, String email, int codigoOperacion, String descripcion, String folio, String tokenCode, String mesaFolio) {
        this.infoRealHash = infoRealHash;
        this.phone = phone;
        this.hasToken = hasToken;
        this.isMigrated = isMigrated;
        this.changeMobile = changeMobile;
        this.isMobile = isMobile;
        this.isCodigo = isCodigo;
        this.needFd = needFd;
        this.needExt = needExt;
        this.name = name;
        this.lastName = lastName;
        this.secondLastName = secondLastName;
        this.responseFolio = responseFolio;
        this.rejectionId = rejectionId;
        this.rejectionDescription = rejectionDescription;
        this.hasMc = hasMc;
        this.repFlow = repFlow;
        this.step = step;
        this.lastLogin = lastLogin;
        this.customerType = customerType;
        this.compDomValid = compDomValid;
        this.docOficialValid = docOficialValid;
        // mesaFolio is the last parameter but is assigned here. The order of these assignments
        // does not matter, because each one is independent.
        this.mesaFolio = mesaFolio;
        this.isComercio = isComercio;
        this.isAsesorDigital = isAsesorDigital;
        this.icu = icu;
        this.birthDate = birthDate;
        this.tokenSincronizado = tokenSincronizado;
        this.verCentavos = verCentavos;
        this.needIdentificacion = needIdentificacion;
        this.cu = cu;
        this.email = email;
        // These four names have no field in this class, so the assignments set fields that
        // BaseResponse provides.
        this.codigoOperacion = codigoOperacion;
        this.descripcion = descripcion;
        this.folio = folio;
        this.tokenCode = tokenCode;
    }
}
