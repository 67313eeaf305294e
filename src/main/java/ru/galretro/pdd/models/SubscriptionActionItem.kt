package ru.galretro.pdd.models

/** One action row under a web subscription (SubscriptionActionAdapter); icon is a drawable id. */
data class SubscriptionActionItem(
    val title: String,
    val icon: Int,
    val onClickListener: () -> Unit
)
