/*
 * The nested builder builds the inherited mBuilder and asks it to create an implementation of this
 * interface.
 */
package ObmeVia.help

import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder

interface HelpService {

    class HelpServiceBuilder(application: SessionDataRepository) :
        BaseApiBuilder<HelpService>(application) {
        override fun build(): HelpService {
            return mBuilder.build().create(HelpService::class.java)
        }
    }
}
