package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** Shape of the ripple on round clickable icons. */
val RippleShape: Shape = CircleShape
