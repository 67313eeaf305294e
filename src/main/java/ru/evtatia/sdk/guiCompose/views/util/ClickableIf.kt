package ru.evtatia.sdk.guiCompose.views.util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** Makes the element clickable, with its ripple clipped to [shape], only when [condition] holds. */
fun Modifier.clickableIf(condition: Boolean, shape: Shape, onClick: () -> Unit = {}): Modifier =
    if (condition) clip(shape).clickable(onClick = onClick) else this
