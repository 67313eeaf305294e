/*
 * Nullable school record, optionally built from a DrivingSchool.
 */
package ru.galretro.pdd.models

data class LocalSchoolModel(
	val id: String? = null,
	val name: String? = null,
	val group: String? = null,
	val schoolAvatar: String? = null,
	val schoolPhone: String? = null
) {
	/**
	 * Copies a DrivingSchool, renaming logo to schoolAvatar and phone to schoolPhone.
	 */
	constructor(school: DrivingSchool) : this(
		id = school.id,
		name = school.name,
		group = school.group,
		schoolAvatar = school.logo,
		schoolPhone = school.phone
	)
}
