package ru.galretro.pdd

/** The host of every screen (MainActivity), as the screens see it. */
typealias MainInterface = VideoDialogView
