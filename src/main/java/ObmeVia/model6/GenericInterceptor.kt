package ObmeVia.model6

import ObmeVia.session.SessionDataRepository

/**
 * The session interceptor the API clients add to their OkHttp client: it is [ApiInterceptor]
 * (whose log tag already carries this name) bound to the session repository.
 */
class GenericInterceptor(sessionStore: SessionDataRepository) : ApiInterceptor(sessionStore)
