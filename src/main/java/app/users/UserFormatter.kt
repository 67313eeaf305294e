/*
 * Builds one display string from a user's name parts, so blank parts leave no double or stray
 * spaces.
 */
package app.users

import ru.galretro.pdd.models.UserModel

object UserFormatter {

    /** "Surname Name Patronymic", leaving out the parts that are blank. */
    fun fullName(user: UserModel): String =
        listOf(user.surname, user.name, user.patronymic).filter { it.isNotBlank() }.joinToString(" ")
}
