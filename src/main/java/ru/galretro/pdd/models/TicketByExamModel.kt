/*
 * Pairs an exam with its result, which callers may reassign.
 */
package ru.galretro.pdd.models

data class TicketByExamModel(val exam: ExamModel, var result: ItemExam)
