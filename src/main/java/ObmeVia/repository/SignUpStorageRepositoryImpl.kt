package ObmeVia.repository

import ObmeVia.query.RealmSessionQuery
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider

/**
 * What the sign-up flow saved about the new user, read from the stored session (the single
 * session row that RealmSessionStore keeps). Values that were never saved read as empty text.
 */
class SignUpStorageRepositoryImpl(private val store: RealmSessionStore = RealmSessionStore()) {

    /**
     * The user's name as the sign-up flow stored it in the session: the person-data step
     * (FragmentInfoPerson) keeps it in the row's e-mail field and the birth date in its user name.
     */
    val firstName: String
        get() = RealmProvider.open().use { RealmSessionQuery(it).findById(0L).toBlocking().first()?.email }.orEmpty()

    /** The phone number the user registered with. */
    val phoneNumber: String
        get() = store.phoneNumber.orEmpty()
}
