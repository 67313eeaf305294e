package ru.evtatia.sdk.auth.api.model

/** A user account: its name, logo address and the addresses of its services' icons. */
data class Account(
    val title: String,
    val logoUrl: String?,
    val services: List<String>,
)
