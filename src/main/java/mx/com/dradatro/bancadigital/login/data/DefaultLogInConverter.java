/*
 * Maps a CustomerProfile login response to a LogIn entity field by field in one builder chain.
 * Phone, first name, both last names, birth date and registration date are decrypted with
 * KeyedAesCipher when the profile's token code is non-null, keyed by that code, and are copied as
 * received otherwise. The rest are copied unchanged, except the question block code, which is
 * unboxed with null becoming 0.
 */
package mx.com.dradatro.bancadigital.login.data;

import ObmeVia.crypto.KeyedAesCipher;
import ObmeVia.qr.CustomerProfile;

/**
 * Holds no state, so one instance can serve every conversion; as a Func1 it can be passed straight
 * to an RxJava map.
 */
public final class DefaultLogInConverter implements LogInConverter
{
	/**
	 * getTokenCode is checked separately before each of the six encrypted fields. The id comes
	 * from the profile's operation code. Example: a null question block code yields
	 * withBloqueoPorBateriaPreguntas(0), while a value of 3 yields 3. The result is a new,
	 * unmanaged LogIn; nothing here saves it to Realm.
	 */
	@Override
	public LogIn call(CustomerProfile logInResponse)
	{
		// Personal fields are decrypted with the token code when one is present
		return new LogIn()
			.withId(logInResponse.getCodigoOperacion())
			.withInfoRealHash(logInResponse.getInfoRealHash())
			.withTelefono(logInResponse.getTokenCode() != null ?
					KeyedAesCipher.decrypt(logInResponse.getPhone(), logInResponse.getTokenCode()) : logInResponse.getPhone())
			.withHasToken(logInResponse.getHasToken())
			.withIsMigrated(logInResponse.getIsMigrated())
			.withChangeMobile(logInResponse.getChangeMobile())
			.withIsMobile(logInResponse.getIsMobile())
			.withIsCodigo(logInResponse.getIsCodigo())
			.withNeedFd(logInResponse.getNeedFd())
			.withNeedExt(logInResponse.getNeedExt())
			.withNombre(logInResponse.getTokenCode() != null ?
					KeyedAesCipher.decrypt(logInResponse.getName(), logInResponse.getTokenCode()) : logInResponse.getName())
			.withApePaterno(logInResponse.getTokenCode() != null ?
					KeyedAesCipher.decrypt(logInResponse.getLastName(), logInResponse.getTokenCode()) : logInResponse.getLastName())
			.withApeMaterno(logInResponse.getTokenCode() != null ?
					KeyedAesCipher.decrypt(logInResponse.getSecondLastName(), logInResponse.getTokenCode()) : logInResponse.getSecondLastName())
			.withRespFolio(logInResponse.getResponseFolio())
			.withIdRechazo(logInResponse.getRejectionId())
			.withDescRechazo(logInResponse.getRejectionDescription())
			.withHasMc(logInResponse.getHasMc())
			.withRepFlow(logInResponse.getRepFlow())
			.withStep(logInResponse.getStep())
			.withLastLogIn(logInResponse.getLastLogin())
			.withTipoCliente(logInResponse.getCustomerType())
			.withCompDomValid(logInResponse.getCompDomValid())
			.withDocOficialValid(logInResponse.getDocOficialValid())
			.withIsPreactivated(logInResponse.getIsPreactivated())
			.withNeedPRenew(logInResponse.getNeedPRenew())
			.withIsComercio(logInResponse.getIsComercio())
			.withIsAsesorDigital(logInResponse.getIsAsesorDigital())
			.withTokenSincronizado(logInResponse.getTokenSincronizado())
			.withIcu(logInResponse.getIcu())
			.withCu(logInResponse.getCu())
			.withFechaNacimiento(logInResponse.getTokenCode() != null ?
					KeyedAesCipher.decrypt(logInResponse.getBirthDate(), logInResponse.getTokenCode()) : logInResponse.getBirthDate())
			.withFechaRegistro(logInResponse.getTokenCode() != null ?
					KeyedAesCipher.decrypt(logInResponse.getRegistrationDate(), logInResponse.getTokenCode()) : logInResponse.getRegistrationDate())
			.withNeedIdentificacion(logInResponse.getNeedIdentificacion())
			.withElektraPortal(logInResponse.getIsElektraPortal())
			.withCorreo(logInResponse.getEmail())
			.withPasswordResetRequired(logInResponse.getPasswordResetRequired())
			.withBloqueoPorBateriaPreguntas(logInResponse.getQuestionBlockCode() == null ? 0 : logInResponse.getQuestionBlockCode().intValue())
			.withFolioMesaVal(logInResponse.getMesaFolio())
			.withClienteAppEktApto(logInResponse.getClienteAppEktApto())
			.withClienteAppEktDatos(logInResponse.getClienteAppEktDatos())
			.withBienestarDigital(logInResponse.getIsBienestarDigital())
			.withBateriaPreguntas(logInResponse.getHasSecurityQuestions());
	}
}
