/*
 * Lets screens show short snackbar messages of three kinds, each drawn in a matching view. A
 * Notice can be made only through its factory functions. NoticeState passes the message to a
 * SnackbarHostState and records its type in Compose state. NoticeHost, given the same host state,
 * reads that type to pick the view. rememberNoticeState keeps one NoticeState per host state.
 */
package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * A short message shown at the bottom of a screen: an error, a success, or a plain one.
 */
class Notice private constructor(val message: String, val type: Type) {

    enum class Type { NORMAL, SUCCESS, ERROR }

    /** Shows this notice through [state]; returns when it is dismissed. */
    suspend fun show(state: NoticeState) = state.show(this)

    companion object {
        fun create(message: String) = Notice(message, Type.NORMAL)
        fun success(message: String) = Notice(message, Type.SUCCESS)
        fun error(message: String) = Notice(message, Type.ERROR)
    }
}

/**
 * Shows notices one at a time through [snackbarHostState]; [NoticeHost], given the same host state, draws them.
 */
class NoticeState(private val snackbarHostState: SnackbarHostState) {
    /**
     * Snapshot state, so NoticeHost recomposes when it changes; only show can set it.
     */
    var type by mutableStateOf(Notice.Type.NORMAL)
        private set

    suspend fun show(notice: Notice) {
        // The type is set before showing so the host draws the snackbar in the matching view;
        // showSnackbar suspends until the message is dismissed or times out.
        type = notice.type
        snackbarHostState.showSnackbar(notice.message)
    }
}

/**
 * Keyed on the host state, so a new host state gets a new NoticeState.
 */
@Composable
fun rememberNoticeState(snackbarHostState: SnackbarHostState): NoticeState =
    remember(snackbarHostState) { NoticeState(snackbarHostState) }

/**
 * Draws the notice shown through [noticeState] in the view of its type.
 */
@Composable
fun NoticeHost(snackbarHostState: SnackbarHostState, noticeState: NoticeState) {
    SnackbarHost(hostState = snackbarHostState) { data ->
        when (noticeState.type) {
            Notice.Type.NORMAL -> NoticeNormalView(data)
            Notice.Type.SUCCESS -> NoticeSuccessView(data)
            Notice.Type.ERROR -> NoticeAlertView(data)
        }
    }
}
