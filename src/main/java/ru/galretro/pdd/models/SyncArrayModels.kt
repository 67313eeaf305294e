/*
 * Groups three records, each pairing a String id with one Int, used as sync list entries.
 */
package ru.galretro.pdd.models

class SyncArrayModels {
    data class Error(
        val id: String,
        val n: Int
    )

    data class Ticket(
        val id: String,
        val c: Int
    )

    data class Video(
        val id: String,
        val d: Int
    )
}
