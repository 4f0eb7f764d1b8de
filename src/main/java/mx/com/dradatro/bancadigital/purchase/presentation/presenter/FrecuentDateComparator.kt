package mx.com.dradatro.bancadigital.purchase.presentation.presenter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeData

// Orders frequents by modification date, newest first
object FrecuentDateComparator : Comparator<FrecuentAirtimeData> {
    override fun compare(date1: FrecuentAirtimeData, date2: FrecuentAirtimeData): Int {
        // Dates must be "dd-MM-yyyy hh:mm:ss"; hh is the 1 to 12 hour field with no AM/PM marker.
        try {
            // Parsing date2 before date1 reverses the order, so newer dates come first.
            return SimpleDateFormat("dd-MM-yyyy hh:mm:ss")
                .parse(date2.dateMod)
                .compareTo(SimpleDateFormat("dd-MM-yyyy hh:mm:ss").parse(date1.dateMod))
        } catch (e : ParseException ) {
            // Unparseable dates surface as IllegalArgumentException, aborting the sort.
            throw IllegalArgumentException(e)
        }

    }
}
