package ObmeVia.session

/**
 * The session repository the cash-dollar operations are built with, which also reads the
 * current session's token code for the requests that carry it.
 */
class SessionTokenProvider(private val session: SessionDataRepository = SessionDataRepositoryImpl()) :
    SessionDataRepository by session {

    fun readTokenCode(): String? = session.tokenCode
}
