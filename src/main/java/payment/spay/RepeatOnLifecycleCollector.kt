package payment.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Функция для повторного сбора данных с флоу, пока жизненный цикл находится в заданном состоянии.
 *
 * @param lifecycleOwner - владелец жизненного цикла.
 * @param lifecycleState - состояние жизненного цикла.
 * @param flow - собираемый флоу.
 * @param screen - экран, обрабатывающий данные флоу.
 */
public suspend fun <T> collectOnLifecycle(
    lifecycleOwner: SPayScreen,
    lifecycleState: Lifecycle.State,
    flow: Flow<T>,
    screen: SPayScreen
) {
    // Collection is cancelled when the lifecycle drops below the state and restarts from the
    // flow's start when it returns.
    lifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect {
            screen.render(it)
        }
    }
}
