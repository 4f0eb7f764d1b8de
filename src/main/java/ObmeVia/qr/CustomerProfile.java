package ObmeVia.qr;

import ObmeVia.balance.AccountResponse;
import ObmeVia.basemodel.BaseResponse;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Login response profile. The JSON names are in Spanish and map to the English field names below.
 */
public class CustomerProfile extends BaseResponse {

    @a_2
    @c("pushID")
    private String pushId;

    @a_2
    @c("infoRealHash")
    private String infoRealHash;

    @a_2
    @c("telefono")
    private String phone;

    @a_2
    @c("isElektraPortal")
    private boolean isElektraPortal;

    @a_2
    @c("hasToken")
    private boolean hasToken;

    @a_2
    @c("isMigrated")
    private boolean isMigrated;

    @a_2
    @c("changeMobile")
    private boolean changeMobile;

    @a_2
    @c("isMobile")
    private boolean isMobile;

    @a_2
    @c("isCodigo")
    private boolean isCodigo;

    @a_2
    @c("passwordResetRequired")
    private boolean passwordResetRequired;

    @a_2
    @c("needIdentificacion")
    private boolean needIdentificacion;

    @a_2
    @c("needFD")
    private boolean needFd;

    @a_2
    @c("isPreactivated")
    private boolean isPreactivated;

    @a_2
    @c("bCtePreAut")
    private boolean bCtePreAut;

    @a_2
    @c("tokenSincronizado")
    private boolean tokenSincronizado;

    @a_2
    @c("needExt")
    private boolean needExt;

    @a_2
    @c("bateriaPreguntas")
    private boolean hasSecurityQuestions;

    /**
     * This is an Integer, so it can be null when the key is missing from the response. The
     * primitive fields fall back to 0 or false instead.
     */
    @a_2
    @c("bloqueoPorBateriaPreguntas")
    private Integer questionBlockCode;

    @a_2
    @c("isBienestarDigital")
    private boolean isBienestarDigital;

    @a_2
    @c("clienteAppEktApto")
    private boolean clienteAppEktApto;

    @a_2
    @c("clienteAppEktDatos")
    private boolean clienteAppEktDatos;

    @a_2
    @c("nombre")
    private String name;

    @a_2
    @c("apePaterno")
    private String lastName;

    @a_2
    @c("apeMaterno")
    private String secondLastName;

    @a_2
    @c("correo")
    private String email;

    @a_2
    @c("cu")
    private String cu;

    @a_2
    @c("respFolio")
    private String responseFolio;

    @a_2
    @c("idRechazo")
    private long rejectionId;

    @a_2
    @c("descRechazo")
    private String rejectionDescription;

    @a_2
    @c("hasMC")
    private boolean hasMc;

    @a_2
    @c("repFlow")
    private long repFlow;

    @a_2
    @c("needPRenew")
    private boolean needPRenew;

    @a_2
    @c("step")
    private long step;

    @a_2
    @c("lastLogin")
    private String lastLogin;

    @a_2
    @c("isComercio")
    private boolean isComercio;

    @a_2
    @c("tipoCliente")
    private String customerType;

    @a_2
    @c("compDomValid")
    private boolean compDomValid;

    @a_2
    @c("docOficialValid")
    private boolean docOficialValid;

    @a_2
    @c("folioMesaVal")
    private String mesaFolio;

    @a_2
    @c("isAsesorDigital")
    private boolean isAsesorDigital;

    @a_2
    @c("verCentavos")
    private boolean verCentavos;

    /**
     * This is a primitive int, so a missing key reads as 0 rather than null.
     */
    @a_2
    @c("mensajesCte")
    private int customerMessages;

    @a_2
    @c("icu")
    private String icu;

    @a_2
    @c("fechaNacimiento")
    private String birthDate;

    @a_2
    @c("fechaRegistro")
    private String registrationDate;

    @a_2
    @c("infoSaldos")
    private AccountResponse balanceInfo;

    @a_2
    @c("empleado")
    private boolean isEmployee;

    public CustomerProfile() {
    }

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

    /**
     * The primitive boolean is boxed, so this getter never returns null.
     */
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

    /**
     * The primitive int is boxed, so a missing value comes back as 0, not null.
     */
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
     * Not every field is covered by this constructor. pushId, isElektraPortal,
     * passwordResetRequired, isPreactivated, bCtePreAut, hasSecurityQuestions, questionBlockCode,
     * isBienestarDigital, the clienteAppEkt flags, needPRenew, registrationDate, balanceInfo and
     * isEmployee keep their defaults.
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
        this.mesaFolio = mesaFolio;
        this.isComercio = isComercio;
        this.isAsesorDigital = isAsesorDigital;
        this.icu = icu;
        this.birthDate = birthDate;
        // tokenSincronizado is assigned to itself here, because no parameter of that name exists.
        this.tokenSincronizado = tokenSincronizado;
        this.verCentavos = verCentavos;
        this.needIdentificacion = needIdentificacion;
        this.cu = cu;
        this.email = email;
        // These four values go to fields inherited from BaseResponse.
        this.codigoOperacion = codigoOperacion;
        this.descripcion = descripcion;
        this.folio = folio;
        this.tokenCode = tokenCode;
    }
}
