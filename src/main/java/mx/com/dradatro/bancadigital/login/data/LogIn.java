/*
 * Realm-persisted record of the logged-in customer, keyed by id, that DefaultLogInConverter fills
 * from the login response. Each field is written through a chainable with* method and read through
 * a getter. Both go through the realmSet$/realmGet$ accessor pair rather than the field itself. A
 * managed Realm proxy that overrides those accessors therefore reads and writes its database row,
 * while a plain instance uses its own fields. Several getters are aliases returning another
 * getter's value under a second name. enabledSession alone is @Ignore'd and bypasses the
 * accessors, so it lives only in memory.
 */
package mx.com.dradatro.bancadigital.login.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.mx_com_dradatro_bancadigital_login_data_LogInRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class LogIn extends RealmObject implements Serializable, mx_com_dradatro_bancadigital_login_data_LogInRealmProxyInterface
{
	/**
	 * Boxed so it is null until withId runs; withId always stores a primitive long, so null can
	 * only come from realmSet$id.
	 */
	@PrimaryKey
	private Long id;

	/**
	 * Holds whatever withTelefono or setTelefono last received; DefaultLogInConverter passes it
	 * already decrypted when the profile carried a token code.
	 */
	private String mTelefono;
	private String mRespFolio;
	/**
	 * Set through withIdRechazo; no public getter exists, so it is read only through the realm
	 * accessors.
	 */
	private long mIdRechazo;
	private String mDescRechazo;
	private boolean mHasMc;
	private String mLastLogIn;
	/**
	 * Plain booleans copied from the profile by DefaultLogInConverter; each is false until its
	 * with* method runs.
	 */
	private boolean mIsMigrated;
	private boolean mChangeMobile;
	private boolean mNeedExt;
	private boolean mIsMobile;
	private boolean mIsCodigo;
	private boolean mNeedFd;
	private boolean mHasToken;
	private String mInfoRealHash;
	/**
	 * Email is stored as the converter received it, with no decryption step, unlike the phone and
	 * name parts.
	 */
	private String correo;
	private String cu;
	private String icu;
	private boolean passwordResetRequired;

	/**
	 * Name parts arrive decrypted from DefaultLogInConverter when the profile had a token code,
	 * and as received otherwise.
	 */
	private String mNombre;
	private String mApePaterno;
	private String mApeMaterno;

	private String folioMesaVal;
	/**
	 * Boxed and nullable, although DefaultLogInConverter never stores null here: it maps a null
	 * block code from the profile to 0.
	 */
	private Integer bloqueoPorBateriaPreguntas;
	private boolean clienteAppEktApto;
	private boolean clienteAppEktDatos;

	/**
	 * Customer type as a free string from the profile; no set of values is enforced here.
	 */
	private String mTipoCliente;

	/**
	 * Validation and status flags, each filled from the profile boolean of the matching name and
	 * read, where a getter exists, through realmGet$.
	 */
	private boolean mCompDomValid;
	private boolean mDocOficialValid;
	private boolean mIsPreactivated;
	private boolean mNeedPRenew;
	private boolean mIsComercio;
	private boolean mIsAsesorDigital;
	private boolean tokenSincronizado;
	/**
	 * Persisted with the row but written and read only through its realmSet$/realmGet$ pair.
	 */
	private boolean bCtePreAut;

	/**
	 * Step and flow are primitive longs, so they are 0 on an object whose with* methods were not
	 * called.
	 */
	private long mStep;
	private long mRepFlow;

	/**
	 * Dates are plain strings, kept in whatever format was received or decrypted; nothing here
	 * parses or validates them.
	 */
	private String fechaNacimiento;
	private String fechaRegistro;

	private boolean isElektraPortal;

	private boolean needIdentificacion;

	private boolean bateriaPreguntas;

	private boolean isBienestarDigital;

	/**
	 * Each with* method writes through its realmSet$ accessor and returns this, which lets
	 * DefaultLogInConverter build the object in one chain. On a managed object these writes need
	 * an open Realm write transaction, as for any Realm object.
	 */
	public LogIn withId(long id)
	{
		// Autoboxes the primitive id into the Long accessor.
		this.realmSet$id(id);
		return this;
	}

	public LogIn withTelefono(String telefono)
	{
		this.realmSet$mTelefono(telefono);
		return this;
	}

	/**
	 * Response folio; read back only through realmGet$mRespFolio, as no public getter exists.
	 */
	public LogIn withRespFolio(String respFolio)
	{
		this.realmSet$mRespFolio(respFolio);
		return this;
	}

	public LogIn withIdRechazo(long idRechazo)
	{
		this.realmSet$mIdRechazo(idRechazo);
		return this;
	}

	public LogIn withDescRechazo(String descRechazo)
	{
		this.realmSet$mDescRechazo(descRechazo);
		return this;
	}

	public LogIn withHasMc(boolean hasMc)
	{
		this.realmSet$mHasMc(hasMc);
		return this;
	}

	public LogIn withLastLogIn(String lastLogIn)
	{
		this.realmSet$mLastLogIn(lastLogIn);
		return this;
	}

	public LogIn withIsMigrated(boolean isMigrated)
	{
		this.realmSet$mIsMigrated(isMigrated);
		return this;
	}

	public LogIn withChangeMobile(boolean changeMobile)
	{
		this.realmSet$mChangeMobile(changeMobile);
		return this;
	}

	public LogIn withNeedExt(boolean needExt)
	{
		this.realmSet$mNeedExt(needExt);
		return this;
	}

	public LogIn withIsMobile(boolean isMobile)
	{
		this.realmSet$mIsMobile(isMobile);
		return this;
	}

	public LogIn withIsCodigo(boolean isCodigo)
	{
		this.realmSet$mIsCodigo(isCodigo);
		return this;
	}

	public LogIn withNeedFd(boolean needFd)
	{
		this.realmSet$mNeedFd(needFd);
		return this;
	}

	public LogIn withHasToken(boolean hasToken)
	{
		this.realmSet$mHasToken(hasToken);
		return this;
	}

	/**
	 * Stores the hash string as received; it is not computed or checked here.
	 */
	public LogIn withInfoRealHash(String infoRealHash)
	{
		this.realmSet$mInfoRealHash(infoRealHash);
		return this;
	}

	public LogIn withCorreo(String correo)
	{
		this.realmSet$correo(correo);
		return this;
	}

	public LogIn withCu(String cu)
	{
		this.realmSet$cu(cu);
		return this;
	}

	public LogIn withIcu(String icu)
	{
		this.realmSet$icu(icu);
		return this;
	}

	public LogIn withPasswordResetRequired(boolean passwordResetRequired)
	{
		this.realmSet$passwordResetRequired(passwordResetRequired);
		return this;
	}

	public LogIn withNombre(String nombre)
	{
		this.realmSet$mNombre(nombre);
		return this;
	}

	public LogIn withApePaterno(String apePaterno)
	{
		this.realmSet$mApePaterno(apePaterno);
		return this;
	}

	public LogIn withApeMaterno(String apeMaterno)
	{
		this.realmSet$mApeMaterno(apeMaterno);
		return this;
	}

	public LogIn withFolioMesaVal(String folioMesaVal)
	{
		this.realmSet$folioMesaVal(folioMesaVal);
		return this;
	}

	/**
	 * Stores null as given; the 0 default lives in DefaultLogInConverter, not here.
	 */
	public LogIn withBloqueoPorBateriaPreguntas(Integer bloqueoPorBateriaPreguntas)
	{
		this.realmSet$bloqueoPorBateriaPreguntas(bloqueoPorBateriaPreguntas);
		return this;
	}

	public LogIn withClienteAppEktApto(boolean clienteAppEktApto)
	{
		this.realmSet$clienteAppEktApto(clienteAppEktApto);
		return this;
	}

	public LogIn withClienteAppEktDatos(boolean clienteAppEktDatos)
	{
		this.realmSet$clienteAppEktDatos(clienteAppEktDatos);
		return this;
	}

	public LogIn withTipoCliente(String tipoCliente)
	{
		this.realmSet$mTipoCliente(tipoCliente);
		return this;
	}

	public LogIn withCompDomValid(boolean compDomValid)
	{
		this.realmSet$mCompDomValid(compDomValid);
		return this;
	}

	public LogIn withDocOficialValid(boolean docOficialValid)
	{
		this.realmSet$mDocOficialValid(docOficialValid);
		return this;
	}

	public LogIn withIsPreactivated(boolean isPreactivated)
	{
		this.realmSet$mIsPreactivated(isPreactivated);
		return this;
	}

	public LogIn withNeedPRenew(boolean needPRenew)
	{
		this.realmSet$mNeedPRenew(needPRenew);
		return this;
	}

	public LogIn withIsComercio(boolean isComercio)
	{
		this.realmSet$mIsComercio(isComercio);
		return this;
	}

	public LogIn withIsAsesorDigital(boolean isAsesorDigital)
	{
		this.realmSet$mIsAsesorDigital(isAsesorDigital);
		return this;
	}

	public LogIn withTokenSincronizado(boolean tokenSincronizado)
	{
		this.realmSet$tokenSincronizado(tokenSincronizado);
		return this;
	}

	/**
	 * Primitive parameter, so a caller passing a null Long fails on unboxing before this method
	 * runs.
	 */
	public LogIn withStep(long step)
	{
		this.realmSet$mStep(step);
		return this;
	}

	public LogIn withRepFlow(long repFlow)
	{
		this.realmSet$mRepFlow(repFlow);
		return this;
	}

	/**
	 * No format check: the string is stored exactly as passed.
	 */
	public LogIn withFechaNacimiento(String fechaNacimiento)
	{
		this.realmSet$fechaNacimiento(fechaNacimiento);
		return this;
	}

	public LogIn withFechaRegistro(String fechaRegistro)
	{
		this.realmSet$fechaRegistro(fechaRegistro);
		return this;
	}

	/**
	 * Writes the isElektraPortal field even though the method name drops the "is".
	 */
	public LogIn withElektraPortal(boolean isElektraPortal)
	{
		this.realmSet$isElektraPortal(isElektraPortal);
		return this;
	}

	public LogIn withNeedIdentificacion(boolean needIdentificacion)
	{
		this.realmSet$needIdentificacion(needIdentificacion);
		return this;
	}

	public LogIn withBateriaPreguntas(boolean bateriaPreguntas)
	{
		this.realmSet$bateriaPreguntas(bateriaPreguntas);
		return this;
	}

	public LogIn withBienestarDigital(boolean isBienestarDigital)
	{
		this.realmSet$isBienestarDigital(isBienestarDigital);
		return this;
	}

	/**
	 * A plain new LogIn() fails the instanceof test below and keeps its values in its own fields
	 * until it is copied into Realm.
	 */
	public LogIn()
	{
		// Managed Realm proxies need their object context set up on creation
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Getters read through realmGet$ for the same reason the with* methods write through
	 * realmSet$: a managed proxy answers from its database row, a plain object from its fields.
	 */
	public String getTelefono()
	{
		return this.realmGet$mTelefono();
	}

	/**
	 * Boolean getters use an is prefix and return false for any flag never set.
	 */
	public boolean isHasToken()
	{
		return this.realmGet$mHasToken();
	}

	public boolean isChangeMobile()
	{
		return this.realmGet$mChangeMobile();
	}

	public boolean isMigrated()
	{
		return this.realmGet$mIsMigrated();
	}

	public boolean isCodigo()
	{
		return this.realmGet$mIsCodigo();
	}

	public boolean isPasswordResetRequired()
	{
		return this.realmGet$passwordResetRequired();
	}

	public String getApePaterno()
	{
		return this.realmGet$mApePaterno();
	}

	public String getApeMaterno()
	{
		return this.realmGet$mApeMaterno();
	}

	public String getFolioMesaVal()
	{
		return this.realmGet$folioMesaVal();
	}

	/**
	 * Can return null when null was stored through withBloqueoPorBateriaPreguntas, so callers
	 * unboxing it need a check.
	 */
	public Integer getBloqueoPorBateriaPreguntas()
	{
		return this.realmGet$bloqueoPorBateriaPreguntas();
	}

	public boolean isClienteAppEktApto()
	{
		return this.realmGet$clienteAppEktApto();
	}

	public boolean isClienteAppEktDatos()
	{
		return this.realmGet$clienteAppEktDatos();
	}

	public String getTipoCliente()
	{
		return this.realmGet$mTipoCliente();
	}

	public boolean isPreactivated()
	{
		return this.realmGet$mIsPreactivated();
	}

	public boolean isNeedPRenew()
	{
		return this.realmGet$mNeedPRenew();
	}

	public boolean isAsesorDigital()
	{
		return this.realmGet$mIsAsesorDigital();
	}

	/**
	 * Non-chaining counterpart of withIsAsesorDigital; both write mIsAsesorDigital.
	 */
	public void setIsAsesorDigital(boolean isAsesorDigital)
	{
		this.realmSet$mIsAsesorDigital(isAsesorDigital);
	}


	/**
	 * Writes the same column as withTelefono, without returning this.
	 */
	public void setTelefono(String telefono)
	{
		this.realmSet$mTelefono(telefono);
	}

	/**
	 * Whether the user asked to keep the session (LogInGatewayImpl's rememberSession). The stored
	 * login schema has no column for it, so the flag lives on this object only and is not written
	 * to Realm.
	 */
	@io.realm.annotations.Ignore
	private boolean enabledSession;

	/**
	 * Reads the field directly, not through an accessor, so an object loaded from Realm reports
	 * false until setEnabledSession is called on it.
	 */
	public boolean isEnabledSession()
	{
		return enabledSession;
	}

	/**
	 * Changes only this in-memory object; no Realm transaction is involved because Realm ignores
	 * the field.
	 */
	public void setEnabledSession(boolean enabledSession)
	{
		this.enabledSession = enabledSession;
	}

	public boolean isBateriaPreguntas()
	{
		return realmGet$bateriaPreguntas();
	}

	/**
	 * Last login string as received from the profile; not parsed here.
	 */
	public String getLastLogIn()
	{
		return this.realmGet$mLastLogIn();
	}

	public String getFechaNacimiento()
	{
		return this.realmGet$fechaNacimiento();
	}

	public String getFechaRegistro()
	{
		return this.realmGet$fechaRegistro();
	}

	/** The birth date (yyyy-MM-dd), under the name the home screen reads. */
	public String getBirthDate()
	{
		return getFechaNacimiento();
	}

	/** The customer's unique code (cu), under the name the analytics read. */
	public String getCustomerCode()
	{
		return getCu();
	}

	/** The registration date (yyyy-MM-dd), under the name the home screen reads. */
	public String getRegisterDate()
	{
		return getFechaRegistro();
	}

	public String getCorreo()
	{
		return this.realmGet$correo();
	}

	/**
	 * getName returns this same value under a second name.
	 */
	public String getNombre()
	{
		return this.realmGet$mNombre();
	}

	/** The customer's first name (nombre), under the name the card screens read. */
	public String getName()
	{
		return getNombre();
	}

	/**
	 * getUserId returns this same value.
	 */
	public String getIcu()
	{
		return this.realmGet$icu();
	}

	/**
	 * The user's id as the gateways send it: the client's icu, which the analytics also use as
	 * the user id.
	 */
	public String getUserId()
	{
		return getIcu();
	}

	/**
	 * getCustomerCode returns this same value.
	 */
	public String getCu()
	{
		return this.realmGet$cu();
	}

	public boolean isBienestarDigital()
	{
		return realmGet$isBienestarDigital();
	}

	public boolean isNeedExt()
	{
		return realmGet$mNeedExt();
	}

	/**
	 * Accessor pairs used by every with* method and getter above. On a plain object they read and
	 * write the fields directly, while a managed proxy overrides them to reach its row.
	 */
	@Override
	public Long realmGet$id()
	{
		return id;
	}

	/**
	 * Accepts a boxed Long, so null passes here even though withId only supplies primitives.
	 */
	@Override
	public void realmSet$id(Long l)
	{
		id = l;
	}

	@Override
	public void realmSet$mTelefono(String value)
	{
		mTelefono = value;
	}

	@Override
	public String realmGet$mTelefono()
	{
		return mTelefono;
	}

	@Override
	public void realmSet$mRespFolio(String value)
	{
		mRespFolio = value;
	}

	@Override
	public String realmGet$mRespFolio()
	{
		return mRespFolio;
	}

	@Override
	public void realmSet$mIdRechazo(long value)
	{
		mIdRechazo = value;
	}

	@Override
	public long realmGet$mIdRechazo()
	{
		return mIdRechazo;
	}

	@Override
	public void realmSet$mDescRechazo(String value)
	{
		mDescRechazo = value;
	}

	@Override
	public String realmGet$mDescRechazo()
	{
		return mDescRechazo;
	}

	@Override
	public void realmSet$mHasMc(boolean value)
	{
		mHasMc = value;
	}

	@Override
	public boolean realmGet$mHasMc()
	{
		return mHasMc;
	}

	@Override
	public void realmSet$mLastLogIn(String value)
	{
		mLastLogIn = value;
	}

	@Override
	public String realmGet$mLastLogIn()
	{
		return mLastLogIn;
	}

	@Override
	public void realmSet$mIsMigrated(boolean value)
	{
		mIsMigrated = value;
	}

	@Override
	public boolean realmGet$mIsMigrated()
	{
		return mIsMigrated;
	}

	@Override
	public void realmSet$mChangeMobile(boolean value)
	{
		mChangeMobile = value;
	}

	@Override
	public boolean realmGet$mChangeMobile()
	{
		return mChangeMobile;
	}

	@Override
	public void realmSet$mIsMobile(boolean value)
	{
		mIsMobile = value;
	}

	@Override
	public boolean realmGet$mIsMobile()
	{
		return mIsMobile;
	}

	@Override
	public void realmSet$mIsCodigo(boolean value)
	{
		mIsCodigo = value;
	}

	@Override
	public boolean realmGet$mIsCodigo()
	{
		return mIsCodigo;
	}

	@Override
	public void realmSet$mNeedFd(boolean value)
	{
		mNeedFd = value;
	}

	@Override
	public boolean realmGet$mNeedFd()
	{
		return mNeedFd;
	}

	@Override
	public void realmSet$mHasToken(boolean value)
	{
		mHasToken = value;
	}

	@Override
	public boolean realmGet$mHasToken()
	{
		return mHasToken;
	}

	@Override
	public void realmSet$mInfoRealHash(String value)
	{
		mInfoRealHash = value;
	}

	@Override
	public String realmGet$mInfoRealHash()
	{
		return mInfoRealHash;
	}

	@Override
	public void realmSet$correo(String value)
	{
		correo = value;
	}

	@Override
	public String realmGet$correo()
	{
		return correo;
	}

	/**
	 * cu also backs getCustomerCode, and icu below backs getUserId, both reaching the field
	 * through these accessors.
	 */
	@Override
	public void realmSet$cu(String value)
	{
		cu = value;
	}

	@Override
	public String realmGet$cu()
	{
		return cu;
	}

	@Override
	public void realmSet$icu(String value)
	{
		icu = value;
	}

	@Override
	public String realmGet$icu()
	{
		return icu;
	}

	@Override
	public void realmSet$passwordResetRequired(boolean value)
	{
		passwordResetRequired = value;
	}

	@Override
	public boolean realmGet$passwordResetRequired()
	{
		return passwordResetRequired;
	}

	@Override
	public void realmSet$mNombre(String value)
	{
		mNombre = value;
	}

	@Override
	public String realmGet$mNombre()
	{
		return mNombre;
	}

	@Override
	public void realmSet$mApePaterno(String value)
	{
		mApePaterno = value;
	}

	@Override
	public String realmGet$mApePaterno()
	{
		return mApePaterno;
	}

	@Override
	public void realmSet$mApeMaterno(String value)
	{
		mApeMaterno = value;
	}

	@Override
	public String realmGet$mApeMaterno()
	{
		return mApeMaterno;
	}

	/**
	 * Setter parameters here shadow the fields, hence the explicit this.
	 */
	@Override
	public void realmSet$folioMesaVal(String folioMesaVal)
	{
		this.folioMesaVal = folioMesaVal;
	}

	@Override
	public String realmGet$folioMesaVal()
	{
		return folioMesaVal;
	}

	/**
	 * Stores null unchanged; no default of 0 is applied at this level.
	 */
	@Override
	public void realmSet$bloqueoPorBateriaPreguntas(Integer bloqueoPorBateriaPreguntas)
	{
		this.bloqueoPorBateriaPreguntas = bloqueoPorBateriaPreguntas;
	}

	@Override
	public Integer realmGet$bloqueoPorBateriaPreguntas()
	{
		return bloqueoPorBateriaPreguntas;
	}

	@Override
	public void realmSet$clienteAppEktApto(boolean clienteAppEktApto)
	{
		this.clienteAppEktApto = clienteAppEktApto;
	}

	@Override
	public boolean realmGet$clienteAppEktApto()
	{
		return clienteAppEktApto;
	}

	@Override
	public void realmSet$clienteAppEktDatos(boolean clienteAppEktDatos)
	{
		this.clienteAppEktDatos = clienteAppEktDatos;
	}

	@Override
	public boolean realmGet$clienteAppEktDatos()
	{
		return clienteAppEktDatos;
	}

	/**
	 * Holds the customer type string read by getTipoCliente.
	 */
	@Override
	public void realmSet$mTipoCliente(String value)
	{
		mTipoCliente = value;
	}

	@Override
	public String realmGet$mTipoCliente()
	{
		return mTipoCliente;
	}

	@Override
	public void realmSet$mCompDomValid(boolean value)
	{
		mCompDomValid = value;
	}

	@Override
	public boolean realmGet$mCompDomValid()
	{
		return mCompDomValid;
	}

	@Override
	public void realmSet$mDocOficialValid(boolean value)
	{
		mDocOficialValid = value;
	}

	@Override
	public boolean realmGet$mDocOficialValid()
	{
		return mDocOficialValid;
	}

	@Override
	public void realmSet$mIsPreactivated(boolean value)
	{
		mIsPreactivated = value;
	}

	@Override
	public boolean realmGet$mIsPreactivated()
	{
		return mIsPreactivated;
	}

	@Override
	public void realmSet$mNeedPRenew(boolean value)
	{
		mNeedPRenew = value;
	}

	@Override
	public boolean realmGet$mNeedPRenew()
	{
		return mNeedPRenew;
	}

	@Override
	public void realmSet$mIsComercio(boolean value)
	{
		mIsComercio = value;
	}

	@Override
	public boolean realmGet$mIsComercio()
	{
		return mIsComercio;
	}

	/**
	 * Shared by withIsAsesorDigital and setIsAsesorDigital, so both forms update the same stored
	 * flag.
	 */
	@Override
	public void realmSet$mIsAsesorDigital(boolean value)
	{
		mIsAsesorDigital = value;
	}

	@Override
	public boolean realmGet$mIsAsesorDigital()
	{
		return mIsAsesorDigital;
	}

	@Override
	public void realmSet$tokenSincronizado(boolean tokenSincronizado)
	{
		this.tokenSincronizado = tokenSincronizado;
	}

	@Override
	public boolean realmGet$tokenSincronizado()
	{
		return tokenSincronizado;
	}

	@Override
	public void realmSet$bCtePreAut(boolean bCtePreAut)
	{
		this.bCtePreAut = bCtePreAut;
	}

	@Override
	public boolean realmGet$bCtePreAut()
	{
		return bCtePreAut;
	}

	/**
	 * Primitive long parameter, so the stored step is never null.
	 */
	@Override
	public void realmSet$mStep(long l)
	{
		mStep = l;
	}

	@Override
	public long realmGet$mStep()
	{
		return mStep;
	}

	@Override
	public void realmSet$mRepFlow(long l)
	{
		mRepFlow = l;
	}

	@Override
	public long realmGet$mRepFlow()
	{
		return mRepFlow;
	}

	/**
	 * getBirthDate and getRegisterDate reach these date fields through getFechaNacimiento and
	 * getFechaRegistro, which call these accessors.
	 */
	@Override
	public void realmSet$fechaNacimiento(String fechaNacimiento)
	{
		this.fechaNacimiento = fechaNacimiento;
	}

	@Override
	public String realmGet$fechaNacimiento()
	{
		return fechaNacimiento;
	}

	@Override
	public void realmSet$fechaRegistro(String fechaRegistro)
	{
		this.fechaRegistro = fechaRegistro;
	}

	@Override
	public String realmGet$fechaRegistro()
	{
		return fechaRegistro;
	}

	@Override
	public void realmSet$isElektraPortal(boolean isElektraPortal)
	{
		this.isElektraPortal = isElektraPortal;
	}

	@Override
	public boolean realmGet$isElektraPortal()
	{
		return isElektraPortal;
	}

	@Override
	public void realmSet$needIdentificacion(boolean needIdentificacion)
	{
		this.needIdentificacion = needIdentificacion;
	}

	@Override
	public boolean realmGet$needIdentificacion()
	{
		return needIdentificacion;
	}

	/**
	 * Backs isBateriaPreguntas and withBateriaPreguntas.
	 */
	@Override
	public void realmSet$bateriaPreguntas(boolean bateriaPreguntas)
	{
		this.bateriaPreguntas = bateriaPreguntas;
	}

	@Override
	public boolean realmGet$bateriaPreguntas()
	{
		return bateriaPreguntas;
	}

	/**
	 * Backs isBienestarDigital and withBienestarDigital.
	 */
	@Override
	public void realmSet$isBienestarDigital(boolean isBienestarDigital)
	{
		this.isBienestarDigital = isBienestarDigital;
	}

	@Override
	public boolean realmGet$isBienestarDigital()
	{
		return isBienestarDigital;
	}

	/**
	 * Backs both withNeedExt and isNeedExt.
	 */
	@Override
	public boolean realmGet$mNeedExt()
	{
		return mNeedExt;
	}

	@Override
	public void realmSet$mNeedExt(boolean value)
	{
		mNeedExt = value;
	}
}
