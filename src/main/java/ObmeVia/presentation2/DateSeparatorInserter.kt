/*
 * Sorts a copy of the movements by their own ordering and returns a new list with a header
 * movement before each run of equal dates. The input list is left untouched.
 */
package ObmeVia.presentation2

import ObmeVia.crypto.AesBase64Cipher
import rx.functions.Func1
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import java.util.Date

// Puts a header entry in front of every group of movements sharing a date.
object DateSeparatorInserter : Func1<List<MovementClarification>, List<MovementClarification>> {
    override fun call(clarificationsMovements: List<MovementClarification>): List<MovementClarification> {
        val listOfClarifications = clarificationsMovements.toMutableList()
        val dataList = mutableListOf<MovementClarification>()
        // Date of the previous movement; a header is added whenever the current date differs from
        // it. For example, sorted dates A, A, B give header A, m1, m2, header B, m3, so three
        // movements become five entries.
        var lastScreen = ""

        listOfClarifications.sort()

        // An empty input skips the loop, and an empty list comes back.
        if(listOfClarifications.isNotEmpty()){
            for(movement in listOfClarifications){
                val date = movement.date
                if (date == lastScreen) {
                    dataList.add(movement)
                } else {
                    // Besides the date, the header is built from 0, true, the current time and
                    // AesBase64Cipher.encryptClean("0.0").
                    dataList.add(MovementClarification(
                            0,
                            date,
                            true,
                            Date(),
                            AesBase64Cipher.encryptClean("0.0")
                    ))
                    dataList.add(movement)
                }
                lastScreen = date
            }
        }
        listOfClarifications.clear()
        return listOfClarifications.addAll(dataList).let { listOfClarifications }
    }
}
