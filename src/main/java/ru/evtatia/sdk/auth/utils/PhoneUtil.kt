/*
 * Keeps one shared libphonenumber PhoneNumberUtil instance for phone parsing and formatting across
 * the module.
 */
package ru.evtatia.sdk.auth.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil

internal val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
