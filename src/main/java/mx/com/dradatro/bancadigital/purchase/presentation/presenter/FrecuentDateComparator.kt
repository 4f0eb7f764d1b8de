package mx.com.dradatro.bancadigital.purchase.presentation.presenter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeData

// Orders frequents by modification date, newest first
object FrecuentDateComparator : Comparator<FrecuentAirtimeData> {
    override fun compare(date1: FrecuentAirtimeData, date2: FrecuentAirtimeData): Int {
        // Dates must be "dd-MM-yyyy HH:mm:ss"; HH is the 0 to 23 hour field.
        try {
            // Parsing date2 before date1 reverses the order, so newer dates come first.
            return SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .parse(date2.dateMod)
                .compareTo(SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(date1.dateMod))
        } catch (e : ParseException ) {
            // Unparseable dates surface as IllegalArgumentException, aborting the sort.
            throw IllegalArgumentException(e)
        }

    }
}
