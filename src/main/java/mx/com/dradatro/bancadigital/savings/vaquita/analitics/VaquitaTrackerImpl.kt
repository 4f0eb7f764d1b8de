/*
 * Builds the attribute map for a vaquita event and hands it, with the entry's event name, to the
 * inherited mTracker.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.analitics

import ObmeVia.analytics.AnalyticsTracker

import android.content.Context

import java.util.HashMap

class VaquitaTrackerImpl(context: Context): AnalyticsTracker(context), VaquitaTracker {
  override fun track(origin: String, event: VaquitaTracker.VaquitaEvent, extraValue: String, map: HashMap<String, String>?) {
    val attributes = HashMap<String, String>()
    attributes["categoria"]=event.category
    attributes["origen"]= origin
    // For example, step va|detalle|p with extraValue 2 gives va|detalle|p|2. Map entries are
    // copied afterwards, so they overwrite categoria, origen or paso.
    attributes["paso"]=if(extraValue.isBlank()) event.step else event.step + "|" + extraValue
    map?.let {
      if(it.isNotEmpty()){
        it.forEach {(k,v)->
          attributes[k] = v
        }
      }
    }
    mTracker.trackEvent(event.event, attributes);
  }
}
