/*
 * Immutable question and answer text, equal when both strings match.
 */
package ru.galretro.pdd.models

data class FAQItem(
    val question: String,
    val answer: String
)
