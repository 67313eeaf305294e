/*
 * Renders shared Compose views of the GUI module in YooTheme and checks what they draw and which
 * callbacks they fire. One test shows a notice through a NoticeHost bound to a remembered
 * SnackbarHostState. Another lays out three kinds of list item in a column. The third builds the
 * top bar and icon list item lambdas directly from all their arguments and invokes them with the
 * current composer.
 */
package ru.evtatia.sdk.guiCompose.views

import androidx.activity.ComponentActivity
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.guiCompose.DrawableIds
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShape
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemTitleText
import ru.evtatia.sdk.guiCompose.views.listItems.icon.IconListItem
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ItemImageIconView
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ItemValueIconView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarContentLambda

@RunWith(RobolectricTestRunner::class)
class GuiComposeViewsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun noticeHostShowsAShownNotice() {
        rule.setContent {
            YooTheme {
                // The SnackbarHostState is remembered, so recomposition keeps the same host the
                // notice state was built on; the notice is shown once from a LaunchedEffect keyed
                // on Unit.
                val host = remember { SnackbarHostState() }
                val state = rememberNoticeState(host)
                LaunchedEffect(Unit) { Notice.success("Сохранено").show(state) }
                NoticeHost(host, state)
            }
        }
        rule.onNodeWithTag("Notice.message").assertExists()
        rule.onNodeWithText("Сохранено").assertExists()
    }

    @Test
    fun listItemsShowTitlesValuesAndTakeClicks() {
        var clicks = 0
        rule.setContent {
            YooTheme {
                androidx.compose.foundation.layout.Column {
                    ItemValueIconView(title = "Баланс", valueText = "100 ₽", rightPainter = painterResource(DrawableIds.iconClose))
                    // A click on the Карта row must reach allVideosCallback, the only counter in
                    // this test.
                    ItemImageIconView(title = "Карта", painter = painterResource(DrawableIds.iconCard), allVideosCallback = { clicks++ })
                    // With htmlTextEnabled the bold tags are not shown as text, so the node's text
                    // is Жирный текст.
                    ListItemTitleText(text = "<b>Жирный</b> текст", htmlTextEnabled = true)
                }
            }
        }
        rule.onNodeWithText("Баланс").assertExists()
        rule.onNodeWithText("100 ₽").assertExists()
        rule.onNodeWithText("Жирный текст").assertExists()
        rule.onNodeWithText("Карта").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun javaRestartLambdasDrawTheirComposables() {
        var back = 0
        rule.setContent {
            YooTheme {
                androidx.compose.foundation.layout.Column {
                    // Arguments are passed by position in the order the lambda's constructor takes
                    // them. Colors go in as Color's raw ULong value converted to Long, and the
                    // back lambda is the only callback given. invoke then draws each composable
                    // into this Column using the current composer.
                    TopBarContentLambda("Заголовок", Modifier, TextStyle.Default, null, { back++ }, null,
                        Color.White.value.toLong(), Color.Black.value.toLong(), false, 0, 1 shl 5).invoke(currentComposer, 0)
                    IconListItem("Строка", Modifier, ListItemStyle.PRIMARY, null, null, null, Color.Unspecified.value.toLong(), null,
                        true, false, false, IconShape.RECTANGLE, null, 0, 0, 0).invoke(currentComposer, 0)
                }
            }
        }
        rule.onNodeWithText("Заголовок").assertExists()
        rule.onNodeWithText("Строка").assertExists()
        rule.onNodeWithTag("TopBarBackButton").performClick()
        assertEquals(1, back)
    }
}
