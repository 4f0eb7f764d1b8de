package mx.com.dradatro.bancadigital.welfare.util

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardNumberFormatWatcherTest {

    @Test
    fun groupsDigitsInFoursAndDropsOtherCharacters() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(CardNumberFormatWatcher(field))

        field.setText("1234-5678 9012x34")

        assertEquals("1234 5678 9012 34", field.text.toString())
        assertEquals(field.text.length, field.selectionEnd)
    }
}
