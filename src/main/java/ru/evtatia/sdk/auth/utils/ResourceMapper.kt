/*
 * Turns a failure into display text read through the held context; every failure gives the same
 * default error string.
 */
package ru.evtatia.sdk.auth.utils

import android.content.Context
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Failure

/**
 * Gives the text shown for a failure.
 */
class ResourceMapper(private val context: Context) {
    fun map(failure: Failure): String = context.getString(R.string.auth_default_error)
}
