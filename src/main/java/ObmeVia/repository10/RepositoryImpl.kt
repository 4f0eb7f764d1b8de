/*
 * Implements the empty Repository and builds a NewTazService client from the session repository
 * once, at construction, holding it privately.
 */
package ObmeVia.repository10

import ObmeVia.taz2.NewTazService
import ObmeVia.session.SessionDataRepository

class RepositoryImpl (sessionDataRepository: SessionDataRepository) : Repository {
   private val api = NewTazService.Builder(sessionDataRepository).build()
}
