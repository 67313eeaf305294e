/*
 * Lays out a 56dp app bar row inside a full-width column. The row holds the navigation icon, then
 * the title area, then the trailing actions, with an optional divider below. A standard back
 * button serves as the default navigation icon. The content colour is provided to everything
 * inside, so icons and text use it unless they set their own.
 */
package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Screen top bar: a navigation icon (by default a back button calling [onBack], none without it), the title
 * (or [titleContent]), [actions] at the end and an optional divider below.
 */
@JvmName("recomposeTopBar")
@Composable
fun TopBar(
    title: String = "",
    modifier: Modifier = Modifier,
    textStyle: TextStyle = YooTheme.typography.title,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = YooTheme.colors.background.default,
    contentColor: Color = YooTheme.colors.text.primary,
    showDivider: Boolean = false,
    navigationIcon: (@Composable () -> Unit)? = if (onBack != null) { { TopBarBackButton(onClick = onBack) } } else null,
    titleContent: @Composable RowScope.() -> Unit = {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = textStyle, maxLines = 1)
            // The subtitle line appears only when subtitle is non-null; an empty string still
            // takes up a line.
            if (subtitle != null) Text(text = subtitle, style = YooTheme.typography.caption, maxLines = 1)
        }
    },
) {
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // The caller's modifier applies to the whole bar, divider included, and the background
        // spans both.
        Column(modifier = modifier.fillMaxWidth().background(backgroundColor)) {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = YooTheme.dimens.xxs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When neither onBack nor a navigationIcon is given, nothing is drawn here and the
                // title starts at the row's padding.
                navigationIcon?.invoke()
                // The default title column has weight 1, which pushes the actions to the end of
                // the row. A custom titleContent without a weight leaves the actions right after
                // it.
                titleContent()
                actions()
            }
            // The divider sits below the 56dp row, so it adds to the bar's height.
            if (showDivider) Divider(color = YooTheme.colors.border.divider)
        }
    }
}

/**
 * Navigation button of the top bar: [icon], or a back arrow.
 */
@Composable
fun TopBarBackButton(onClick: () -> Unit, icon: Painter? = null) {
    // The test tag lets UI tests find the button whatever icon it shows.
    IconButton(onClick = onClick, modifier = Modifier.testTag("TopBarBackButton")) {
        if (icon != null) Icon(painter = icon, contentDescription = null) else Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
