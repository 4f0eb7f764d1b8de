/*
 * Hands out the data-access objects for the CoDi module from a companion factory, so callers write
 * CoDiData.createX() without an instance of the abstract class. Each Realm method builds a new
 * RealmBaseInteractor bound to one stored model class. createCoDiService turns a Retrofit builder
 * into a CoDiService client.
 */
package ObmeVia.codi4

import ObmeVia.codi9.CoDiService
import ObmeVia.storage.SessionRecord

import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel
import mx.com.dradatro.bancadigital.common.data.database.handler2.DaoHandler
import mx.com.dradatro.bancadigital.common.data.database.handler2.RealmBaseInteractor

import retrofit2.Retrofit

abstract class CoDiData {

    companion object Factory {

        fun createCoDiQrInteractor(): DaoHandler<CoDiDataLocalModel2> {
            return RealmBaseInteractor(CoDiDataLocalModel2::class.java)
        }

        fun createTransactionInteractor(): DaoHandler<SessionRecord> {
            return RealmBaseInteractor(SessionRecord::class.java)
        }

        /** The stored catalogue of CoDi banks (participants), one row per bank. */
        fun createBanksCatalogInteractor(): DaoHandler<CoDiMessageModel> {
            return RealmBaseInteractor(CoDiMessageModel::class.java)
        }

        fun createQrMessagesInteractor(): DaoHandler<CoDiQrMessagesModel> {
            return RealmBaseInteractor(CoDiQrMessagesModel::class.java)
        }

        /**
         * build() runs on every call, so the builder must already carry a base URL (Retrofit
         * throws IllegalStateException otherwise), and each call yields a separate Retrofit
         * instance.
         */
        fun createCoDiService(retrofit: Retrofit.Builder): CoDiService {
            return retrofit.build().create(CoDiService::class.java)
        }
    }
}
