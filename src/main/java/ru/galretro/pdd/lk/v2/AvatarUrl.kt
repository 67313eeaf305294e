/*
 * Moshi qualifier marking String fields whose values AvatarAdapter rewrites as avatar URLs.
 */
package ru.galretro.pdd.lk.v2

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class AvatarUrl
