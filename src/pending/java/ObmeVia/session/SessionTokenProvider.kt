package ObmeVia.session

/** Reads the current session's token code for the requests that carry it. */
class SessionTokenProvider(private val session: SessionDataRepository = SessionDataRepositoryImpl()) {

    fun readTokenCode(): String? = session.tokenCode
}
