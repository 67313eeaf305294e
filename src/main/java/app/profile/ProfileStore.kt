/*
 * Each property is delegated to the matching UserSettings property, so reads and writes go
 * straight through and this object keeps no state of its own.
 */
package app.profile

import app.network.UserSettings

/** The downloaded avatar and school logo files, as UserSettings keeps them. */
object ProfileStore {
    var avatarPath by UserSettings::avatar
    var avatarSize by UserSettings::avatarSize
    var schoolAvatarPath by UserSettings::schoolAvatar
    var schoolAvatarSize by UserSettings::schoolAvatarSize
}
