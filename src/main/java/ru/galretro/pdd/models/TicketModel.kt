/*
 * Holds one ticket question: its text, up to five answer options, the correct option, a hint and
 * the user's answer. The primary constructor sets only id and name and leaves the other fields at
 * zero or empty. The secondary constructor fills them all. Equality and hashing are written by
 * hand over the question content instead of the data-class defaults, which would use only id and
 * name.
 */
package ru.galretro.pdd.models

data class TicketModel(val id: Int, val name: String)
{

    var primaryId: Int = 0
    var theme: Int = 0
    var numberInTicket: Int = 0
    /**
     * Holds 1 when the question has an image; isImage checks for exactly 1.
     */
    var is_image: Int = 0
    var question: String? = ""
    var answer1: String? = ""
    var answer2: String? = ""
    var answer3: String? = ""
    var answer4: String? = ""
    var answer5: String? = ""
    var correctly: Int = 0
    var hint: String? = ""

    /**
     * Stays 0 until saveUserAnswer records a choice.
     */
    var userAnswer: Int = 0

    fun isImage(): Boolean {return is_image == 1}

    fun saveUserAnswer(answer: Int) {userAnswer = answer}

    constructor(primaryId: Int, id: Int, name: String, theme: Int, numberInTicket: Int, is_image: Int,
                question: String?, answer1: String?,  answer2: String?, answer3: String?,
                answer4: String?,  answer5: String?, correctly: Int, hint: String?): this(id, name) {

        this.primaryId = primaryId
        this.theme = theme
        this.numberInTicket = numberInTicket
        this.is_image = is_image
        this.question = question
        this.answer1 = answer1
        this.answer2 = answer2
        this.answer3 = answer3
        this.answer4 = answer4
        this.answer5 = answer5
        this.correctly = correctly
        this.hint = hint
    }

    /**
     * Skips null or empty options, so indices shift: with answer2 empty, answer3 lands at index 1.
     */
    fun getAnswers(): List<String>
    {
        val answers = mutableListOf<String>()

        if(!answer1.isNullOrEmpty()) { answer1?.let { answers.add(it) } }
        if(!answer2.isNullOrEmpty()) { answer2?.let { answers.add(it) } }
        if(!answer3.isNullOrEmpty()) { answer3?.let { answers.add(it) } }
        if(!answer4.isNullOrEmpty()) { answer4?.let { answers.add(it) } }
        if(!answer5.isNullOrEmpty()) { answer5?.let { answers.add(it) } }

        return answers
    }

    /**
     * Ignores name, correctly and userAnswer, so tickets that differ only in the chosen answer are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || TicketModel::class.java != other.javaClass) return false

        other as TicketModel

        if (primaryId != other.primaryId) return false
        if (id != other.id) return false
        if (theme != other.theme) return false
        if (is_image != other.is_image) return false
        if (numberInTicket != other.numberInTicket) return false
        if (question != other.question) return false
        if (answer1 != other.answer1) return false
        if (answer2 != other.answer2) return false
        if (answer3 != other.answer3) return false
        if (answer4 != other.answer4) return false
        if (answer5 != other.answer5) return false
        if (hint != other.hint) return false

        return true
    }

    /**
     * Mixes exactly the fields equals compares, multiplying by 31 at each step and counting null
     * strings as 0.
     */
    override fun hashCode(): Int {
        var result = primaryId
        result = 31 * result + id
        result = 31 * result + theme
        result = 31 * result + is_image
        result = 31 * result + numberInTicket
        result = 31 * result + (question?.hashCode() ?: 0)
        result = 31 * result + (answer1?.hashCode() ?: 0)
        result = 31 * result + (answer2?.hashCode() ?: 0)
        result = 31 * result + (answer3?.hashCode() ?: 0)
        result = 31 * result + (answer4?.hashCode() ?: 0)
        result = 31 * result + (answer5?.hashCode() ?: 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only id and name.
     */
    override fun toString(): String {
        return "TicketModel(id=$id, name=$name)"
    }
}
