package ru.evtatia.sdk.auth.api.model

/** The app asking for access and the [scopes] it asks for. */
data class ApplicationInfo(
    val title: String,
    val scopes: List<Scope>,
) {
    /** One access scope, described by its [titles]. */
    data class Scope(val titles: List<String>)
}
