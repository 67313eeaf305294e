/*
 * Two pieces of the code screen's top bar: a flexible spacer that fills the row, and a help item
 * that appears for every product type but one.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ui.compose.TopBarHelpItem

/** Title part of the code screen's top bar: empty, it keeps the help button at the end. */
@Composable
internal fun RowScope.AuthenticatingToText(state: PhoneConfirmUiState) {
    Spacer(modifier = Modifier.weight(1f))
}

/** Help button of the code screen; not shown for [Config.ProductType.WEBBANKIR]. */
@Composable
internal fun HelpButton(productType: Config.ProductType, onClick: () -> Unit) {
    // Nothing is emitted for the excluded type, so the bar then has no help item at all.
    if (productType != Config.ProductType.WEBBANKIR) {
        TopBarHelpItem(onClick = onClick, enabled = true)
    }
}
