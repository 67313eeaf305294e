package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import ru.evtatia.sdk.guiCompose.views.icons.IconShape
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemImage
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemTitle
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement

/**
 * Строка, содержащая заголовок,
 * текстовое значение
 * и иконку справа.
 *
 * @param title - Заголовок
 * @param modifier - [Modifier]
 * @param style - стиль [ListItemStyle]
 * @param valueText - текстовое значение
 * @param valueBadgePainter - значок для текста [valueText]
 * @param rightPainter - правая картинка
 * @param iconColor - цвет рендеринга картинки [rightPainter]
 * @param rightBadgePainter - значок для правой картинки [rightPainter]
 * @param showDivider - Показать разделитель
 * @param showBadge - отображать бейдж
 * @param htmlTextEnabled - признак необходимости обрабатывать [title] как html
 * @param allVideosCallback - обратный вызов, передаваемый в [ListItem]
 */
@Composable
fun ItemValueIconView(
    title: String,
    modifier: Modifier = Modifier,
    style: ListItemStyle = ListItemStyle.PRIMARY,
    valueText: String? = null,
    valueBadgePainter: Painter? = null,
    rightPainter: Painter? = null,
    iconColor: Color = Color.Unspecified,
    rightBadgePainter: Painter? = null,
    showDivider: Boolean = true,
    showBadge: Boolean = false,
    htmlTextEnabled: Boolean = false,
    allVideosCallback: (() -> Unit)? = null
) {
    // The title is always built, since title is not nullable, and htmlTextEnabled applies only to
    // it, not to valueText.
    ListItem(
        modifier = modifier,
        title = ListItemTitle.Default(
            title = title,
            titleType = style,
            htmlTextEnabled = htmlTextEnabled
        ),
        image = valueText?.let {
            // A null valueText leaves the image slot empty, so valueBadgePainter is dropped as
            // well; a badge cannot be shown without a value.
            ListItemImage.Value(
                text = valueText,
                badgePainter = valueBadgePainter
            )
        },
        rightElement = rightPainter?.let {
            // With no rightPainter there is no right element, and iconColor and rightBadgePainter
            // are ignored. showBadge still reaches ListItem on its own as showRightBadge.
            RightElement.Icon(
                painter = it,
                tint = iconColor,
                badgePainter = rightBadgePainter
            )
        },
        showDivider = showDivider,
        showRightBadge = showBadge,
        allVideosCallback = allVideosCallback
    )
}

/**
 * Строка, содержащая заголовок,
 * картинку
 * и иконку справа.
 *
 * @param title - Заголовок
 * @param modifier - [Modifier]
 * @param style - стиль [ListItemStyle]
 * @param painter - картинка [Painter]
 * @param badgePainter - значок для картинки [painter]
 * @param rightPainter - правая картинка
 * @param iconColor - цвет рендеринга картинки [rightPainter]
 * @param rightBadgePainter - значок для правой картинки [rightPainter]
 * @param showDivider - Показать разделитель
 * @param showBadge - отображать бейдж
 * @param htmlTextEnabled - признак необходимости обрабатывать [title] как html
 * @param iconShape - форма картинки [painter]
 * @param allVideosCallback - обратный вызов, передаваемый в [ListItem]
 */
@JvmName("itemImageIconView")
@Composable
fun ItemImageIconView(
    title: String,
    modifier: Modifier = Modifier,
    style: ListItemStyle = ListItemStyle.PRIMARY,
    painter: Painter? = null,
    badgePainter: Painter? = null,
    rightPainter: Painter? = null,
    iconColor: Color = Color.Unspecified,
    rightBadgePainter: Painter? = null,
    showDivider: Boolean = true,
    showBadge: Boolean = false,
    htmlTextEnabled: Boolean = false,
    iconShape: IconShape = IconShape.RECTANGLE,
    allVideosCallback: (() -> Unit)? = null
) {
    // This differs from ItemValueIconView only in the image slot, which holds a picture instead of
    // a text value.
    ListItem(
        modifier = modifier,
        title = ListItemTitle.Default(
            title = title,
            titleType = style,
            htmlTextEnabled = htmlTextEnabled
        ),
        image = painter?.let {
            // A null painter leaves the image slot empty, so iconShape and badgePainter have no
            // effect.
            ListItemImage.Image(
                painter = it,
                iconShapeType = iconShape,
                badgePainter = badgePainter
            )
        },
        rightElement = rightPainter?.let {
            // Built the same way as in ItemValueIconView: without rightPainter, iconColor and
            // rightBadgePainter are ignored.
            RightElement.Icon(
                painter = it,
                tint = iconColor,
                badgePainter = rightBadgePainter
            )
        },
        showDivider = showDivider,
        showRightBadge = showBadge,
        allVideosCallback = allVideosCallback
    )
}
