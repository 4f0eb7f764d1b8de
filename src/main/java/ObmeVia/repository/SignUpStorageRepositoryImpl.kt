package ObmeVia.repository

/**
 * What the sign-up flow saved about the new user, read from the stored session (the single
 * session row that RealmSessionStore keeps). Values that were never saved read as empty text.
 */
class SignUpStorageRepositoryImpl(private val store: RealmSessionStore = RealmSessionStore()) {

    /** The user's name as the sign-up flow stored it in the session. */
    val firstName: String
        get() = store.userName.orEmpty()

    /** The phone number the user registered with. */
    val phoneNumber: String
        get() = store.phoneNumber.orEmpty()
}
