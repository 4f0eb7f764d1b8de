/*
 * Empty request type that only inherits BaseRequest, passing itself as the type argument.
 */
package ObmeVia.game

import ObmeVia.model6.BaseRequest

class GameUrlBase : BaseRequest<GameUrlBase>()
