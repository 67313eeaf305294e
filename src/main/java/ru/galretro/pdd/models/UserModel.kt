/*
 * Describes a user; strings default to empty and nullable fields to null, so UserModel() builds a
 * blank user.
 */
package ru.galretro.pdd.models

data class UserModel(
    val id: String = "",
    val name: String = "",
    val surname: String = "",
    val patronymic: String = "",
    val email: String = "",
    val signature: String = "",
    val phone: String = "",
    val avatar: String = "",
    var regAt: Long? = null,
    val drivingSchool: DrivingSchool? = null,
    var errorCode: Int? = null
)
