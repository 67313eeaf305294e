/*
 * Turns a Failure into user feedback and fetches keyed ViewModels for Compose screens. A
 * FeatureFailure whose error is ErrorTooFrequentlyResend calls the wait callback with its
 * nextResendFrom time. Every other failure is mapped to text by the ResourceMapper and emitted as
 * an error Notice into the shared flow, the same path noticeSuccess uses for success messages.
 */
package ru.evtatia.sdk.auth.utils

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * Handle failure in view
 */
internal suspend fun handleFailure(
    notices: MutableSharedFlow<Notice>,
    failure: Failure,
    resourceMapper: ResourceMapper,
    showWaitConfirmationBottomSheet: (OffsetDateTime) -> Unit
) {
    when (failure) {
        is FeatureFailure -> {
            (failure.error as? ErrorTooFrequentlyResend)?.let {
                // The callback returns Unit, which is non-null, so the run branch below runs only
                // when the cast to ErrorTooFrequentlyResend fails.
                showWaitConfirmationBottomSheet(it.nextResendFrom)
            } ?: run {
                noticeError(notices, resourceMapper.map(failure))
            }
        }
        else -> {
            noticeError(notices, resourceMapper.map(failure))
        }
    }
}

/**
 * Show error notice
 */
internal suspend fun noticeError(notices: MutableSharedFlow<Notice>, message: String) {
    notices.emit(Notice.error(message = message))
}

/**
 * Show success notice
 */
internal suspend fun noticeSuccess(notices: MutableSharedFlow<Notice>, message: String) {
    notices.emit(Notice.success(message = message))
}

/**
 * Obtains a [ViewModel] by [key] from the given or the composition-local store owner.
 */
@Composable
inline fun <reified VM : ViewModel> viewModel(
    key: String,
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    viewModelFactory: () -> ViewModelProvider.Factory
): VM {
    // An explicit owner takes priority; otherwise the composition-local owner is used, and
    // checkNotNull throws IllegalStateException when neither exists.
    val owner = viewModelStoreOwner ?: checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    val provider = ViewModelProvider(
        store = owner.viewModelStore,
        factory = viewModelFactory(),
    )
    // The same key in the same store returns the existing instance, so the factory only builds one
    // when none exists under that key.
    return provider.get(key, VM::class.java)
}
