/*
 * Holds one role string with its Long expiry value, compared by value.
 */
package ru.galretro.pdd.models

data class Access (
    public val role: String,
    public val expired: Long
)
