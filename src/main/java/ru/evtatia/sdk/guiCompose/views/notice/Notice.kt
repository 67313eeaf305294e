/*
 * Renders snackbar content as a rounded notice card in three colour variants, all of which call
 * one private layout. The layout shows the message and, when the snackbar has a non-empty action
 * label, a clickable label that calls performAction. The label starts to the right of the message.
 * After the first text layout reports more than one line, a remembered flag flips and
 * recomposition moves the label onto its own row below, aligned to the end. The public views only
 * choose the background colour and pass the same text and action colours.
 */
package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Common layout of the notice views.
 * The color of the text, the background color and the color of the action depend on the parameters of the function.
 * The action label is shown next to the message, or under it once the message takes more than one line.
 *
 * @param data content of the notice
 */
@Composable
private fun Notice(
    data: SnackbarData,
    backgroundColor: Color,
    actionColor: Color,
    textColor: Color,
) {
    // Only the message's onTextLayout callback sets this, and nothing sets it back to false. Once
    // a message wraps, the label stays below for as long as this call stays in composition, even
    // if the wider message would then fit on one line.
    var isActionVisible by remember { mutableStateOf(value = false) }
    // True when there is no label to show. Then neither action box is composed and the message
    // keeps its full padding on every side.
    val isOneLineAction = data.actionLabel.isNullOrEmpty()
    val testTag = "Notice"
    // Outer padding is applied at the start, end and bottom but not the top. Clip comes before
    // background so that the fill gets the rounded corners.
    Column(
        modifier = Modifier
            .testTag(tag = testTag + ".root")
            .padding(
                start = YooTheme.dimens.outerPadding,
                top = 0.dp,
                end = YooTheme.dimens.outerPadding,
                bottom = YooTheme.dimens.outerPadding
            )
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(size = YooTheme.dimens.cornerRadius))
            .background(color = backgroundColor),
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight makes the message take whatever width the label leaves. Padding depends
            // on where the label is: when it is inline, end padding is 0 because the label box
            // supplies its own. When it is below, bottom padding is 0 because the label box adds
            // top actionPadding. With no label, both stay at their content values. For example, a
            // one-line message with a label gets end 0 and bottom contentVerticalPadding.
            Text(
                text = data.message,
                modifier = Modifier
                    .testTag(tag = testTag + ".message")
                    .weight(weight = 1f)
                    .padding(
                        start = YooTheme.dimens.contentPadding,
                        top = YooTheme.dimens.contentVerticalPadding,
                        end = if (!isActionVisible && !isOneLineAction) 0.dp else YooTheme.dimens.contentPadding,
                        bottom = if (isActionVisible && !isOneLineAction) 0.dp else YooTheme.dimens.contentVerticalPadding,
                    ),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = YooTheme.typography.body1,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.lineCount > 1) {
                        // A result of two or three lines (maxLines caps it at 3) changes the state
                        // that both branches read. The recomposition then drops the inline label
                        // and composes the one under the row.
                        isActionVisible = true
                    }
                },
            )
            // When a label exists, this condition is the exact opposite of the one below. So only
            // one node tagged .actionLabel is in the tree at a time.
            if (!isActionVisible && !isOneLineAction) {
                // A remembered interaction source together with indication null makes the label
                // clickable without a ripple or other press feedback.
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = data::performAction
                        )
                        .padding(
                            start = YooTheme.dimens.actionPadding,
                            top = YooTheme.dimens.actionPadding,
                            end = YooTheme.dimens.contentPadding,
                            bottom = YooTheme.dimens.actionPadding
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        modifier = Modifier.testTag(tag = testTag + ".actionLabel"),
                        text = data.actionLabel.orEmpty(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = YooTheme.typography.body2,
                        color = actionColor,
                    )
                }
            }
        }
        // This label sits below the message and is aligned to the end of the column. Its start
        // padding is contentPadding rather than actionPadding, since nothing sits to its left.
        if (isActionVisible && !isOneLineAction) {
            val interactionSource = remember {
                MutableInteractionSource()
            }
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = data::performAction
                    )
                    .padding(
                        start = YooTheme.dimens.contentPadding,
                        top = YooTheme.dimens.actionPadding,
                        end = YooTheme.dimens.contentPadding,
                        bottom = YooTheme.dimens.actionPadding
                    )
                    .align(alignment = Alignment.End),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    modifier = Modifier.testTag(tag = testTag + ".actionLabel"),
                    text = data.actionLabel.orEmpty(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = YooTheme.typography.body2,
                    color = actionColor,
                )
            }
        }
    }
}

/**
 * A view that displays notice of success
 *
 * @param data content of the [NoticeSuccessView]
 */
@Composable
fun NoticeSuccessView(
    data: SnackbarData,
) {
    // Green-style success background comes from the status palette. The action uses the primary
    // text colour at 60% opacity, the same as in the other two variants.
    Notice(
        data = data,
        backgroundColor = YooTheme.colors.status.success,
        actionColor = YooTheme.colors.text.primary.copy(alpha = 0.6f),
        textColor = YooTheme.colors.text.primary
    )
}

/**
 * A view that displays normal notice
 *
 * @param data content of the [NoticeNormalView]
 */
@Composable
fun NoticeNormalView(
    data: SnackbarData,
) {
    // This is the same as the success variant except that it uses the primary background colour.
    Notice(
        data = data,
        backgroundColor = YooTheme.colors.background.primary,
        actionColor = YooTheme.colors.text.primary.copy(alpha = 0.6f),
        textColor = YooTheme.colors.text.primary
    )
}

/**
 * A view that displays alert notice
 *
 * @param data content of the [NoticeAlertView]
 */
@Composable
fun NoticeAlertView(
    data: SnackbarData,
) {
    // Only the alert status background differs from the other variants. Text and action colours
    // are identical.
    Notice(
        data = data,
        backgroundColor = YooTheme.colors.status.alert,
        actionColor = YooTheme.colors.text.primary.copy(alpha = 0.6f),
        textColor = YooTheme.colors.text.primary
    )
}
