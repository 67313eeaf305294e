/*
 * Exam tallies: correct and count are mutable, the extra-question counts fixed.
 */
package ru.galretro.pdd.models

data class ItemExam(
	var correct: Int,
	var count: Int,
	val extraQuestionCountError: Int,
	val extraQuestionCount: Int
)
