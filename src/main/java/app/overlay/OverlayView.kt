/*
 * Shows a message, with an optional raw-resource animation, on top of a given container view and
 * removes it after a timeout. show inflates the binding into the container, sets the text and
 * schedules a coroutine that waits timeoutMillis and then calls dismiss on the main thread.
 * dismiss cancels that scope and takes the inflated root out of the container. dismiss also runs
 * on detach, and it relies on show having set binding and container first.
 */
package app.overlay

import ru.galretro.pdd.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.OverlayBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OverlayView(context: Context) : ConstraintLayout(context) {
    private val inflater = LayoutInflater.from(context)
    private var container: View? = null
    private lateinit var binding: OverlayBinding
    /**
     * dismiss sets this to null, so a later show call schedules no timeout.
     */
    private var scope: CoroutineScope? = CoroutineScope(Dispatchers.IO)

    /**
     * Time in milliseconds after which the overlay removes itself again.
     */
    private var timeoutMillis = 7000L

    fun dismiss() {
        scope?.apply { if (isActive) cancel() }; scope = null
        (container as ViewGroup).removeView(binding.root)
    }

    override fun onDetachedFromWindow() = dismiss().also { super.onDetachedFromWindow() }

    fun show(container: View, text: String?, @RawRes animation: Int?) {
        this.container = container
        // Inflated with attachToRoot false, so the root joins the container only through the
        // explicit addView on the next line.
        binding = OverlayBinding.inflate(inflater, container as ViewGroup, false)
        container.addView(binding.root)
        binding.message.text = text ?: resources.getString(R.string.defaultMessage)
        animation?.let { binding.animation.setAnimation(it) }
        // The delay runs on the IO dispatcher, and dismiss is switched to Main because views may
        // only be changed on the UI thread.
        scope?.launch { launch { delay(timeoutMillis); withContext(Dispatchers.Main) { dismiss() } } }
    }
}
