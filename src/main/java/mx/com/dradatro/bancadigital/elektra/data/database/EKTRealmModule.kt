/*
 * Limits the database schema to the five listed model classes; EKTRealmManager's configuration
 * registers only this module.
 */
package mx.com.dradatro.bancadigital.elektra.data.database

import ObmeVia.address5.AddressEKT
import ObmeVia.contact.ContactInformation2
import ObmeVia.encrypt.EncryptEKT
import ObmeVia.login3.LoginEKT as LoginEkt
import ObmeVia.persistence.LocalRecord

@io.realm.annotations.RealmModule(
        classes = [
            AddressEKT::class,
            ContactInformation2::class,
            EncryptEKT::class,
            LoginEkt::class,
            LocalRecord::class
        ]
)
open class EKTRealmModule
