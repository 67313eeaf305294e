/*
 * Holds an Android Context as a read-only property.
 */
package payment.spay

import android.content.Context

internal class ContextHolder(val context: Context)
