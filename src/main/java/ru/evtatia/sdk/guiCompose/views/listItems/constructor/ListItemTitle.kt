/*
 * Describes a list item title as Default, or Large, which adds a subtitle; both carry a style and
 * an HTML-text flag.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

sealed class ListItemTitle {

    data class Default(
        val title: String,
        val titleType: ListItemStyle,
        val htmlTextEnabled: Boolean
    ): ListItemTitle()

    data class Large(
        val title: String,
        val subtitle: String,
        val titleType: ListItemStyle,
        val htmlTextEnabled: Boolean
    ): ListItemTitle()

}
