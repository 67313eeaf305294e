/*
 * Holds one review as a name and its content text.
 */
package ru.galretro.pdd.models

data class ReviewModel (
    val name: String,
    val content: String
)
