/*
 * Checks UserFormatter.fullName: it joins surname, name and patronymic with single spaces in that
 * order, leaves blank parts out, and gives an empty string for a model left at its defaults.
 */
package app.users

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.galretro.pdd.models.UserModel

class UserFormatterTest {

    @Test
    fun fullNameIsSurnameNameAndPatronymic() {
        assertEquals("Ivanov Ivan Ivanovich", UserFormatter.fullName(UserModel(surname = "Ivanov", name = "Ivan", patronymic = "Ivanovich")))
    }

    @Test
    fun blankPartsAreLeftOut() {
        assertEquals("Ivanov Ivan", UserFormatter.fullName(UserModel(surname = "Ivanov", name = "Ivan", patronymic = " ")))
        assertEquals("", UserFormatter.fullName(UserModel()))
    }
}
