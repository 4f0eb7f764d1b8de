/*
 * Implements the login DAO on top of EKTDao for LoginEkt records. Both update methods first look
 * up the stored login with findLogin. When one exists, they query it again by its idRealmDb and
 * apply their changes inside queryFirstAndApply. When no login is stored, they do nothing. Contact
 * updates create a ContactInformation2 object if the login has none.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository.login

import android.annotation.SuppressLint
import ObmeVia.contact.ContactInformation2
import ObmeVia.login3.LoginEKT as LoginEkt
import mx.com.dradatro.bancadigital.elektra.data.database.EKTRealmManager as EKTDatabase
import mx.com.dradatro.bancadigital.elektra.data.repository.EKTDao
import java.util.UUID

@SuppressLint("CheckResult")
class LoginDaoImpl: EKTDao<LoginEkt>(), LoginDao {

    /**
     * Supplies the LoginEkt class that EKTDao requires from its subclasses.
     */
    override val modelClass: Class<LoginEkt>
        get() = LoginEkt::class.java

    override suspend fun updateContactInformation(email: String?, phoneNumber: String?) {
        findLogin()?.let { loginDb ->
            queryFirstAndApply(
                    query = { equalTo("idRealmDb", loginDb.idRealmDb) },
                    block = {

                        if (contactInformation != null){
                            // Both fields are overwritten even with null, so a null argument
                            // clears the stored value.
                            contactInformation?.email = email
                            contactInformation?.cellPhone = phoneNumber
                        }
                        else {
                            // No contact record stored yet: create one with a fresh key
                            val contactInformation2 = EKTDatabase.getInstance().createObject(ContactInformation2::class.java, UUID.randomUUID().toString())
                            contactInformation2.apply {
                                this.email = email
                                this.cellPhone = phoneNumber
                            }

                            // Attaches the new contact object to the login, so later updates take
                            // the branch above.
                            contactInformation = contactInformation2
                        }

                    }
            )
        }
    }

    override suspend fun findLogin(): LoginEkt? {
        return findFirst()
    }

    /**
     * Copies only ektId, accessToken, cdp and cdpMinima, and leaves contactInformation as stored.
     */
    override suspend fun updateLoginInformationExceptContactInformation(loginEKT: LoginEkt) {
        findLogin()?.let { loginDb ->
            queryFirstAndApply(
                query = { equalTo("idRealmDb", loginDb.idRealmDb) },
                block = {
                    ektId = loginEKT.ektId
                    accessToken = loginEKT.accessToken
                    cdp = loginEKT.cdp
                    cdpMinima = loginEKT.cdpMinima
                }
            )
        }
    }

    override suspend fun saveLogin(loginEkt: LoginEkt) {
        save(loginEkt)
    }

}
