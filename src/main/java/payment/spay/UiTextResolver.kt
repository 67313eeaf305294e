/*
 * Turns an SdkMarker into display text: a TextValue gives its value's string form, and a
 * ResourceText is looked up in the context's resources with its arguments resolved first.
 */
package payment.spay

import android.content.Context

fun SdkMarker.resolve(
    context: Context,
): String =
    when (this) {
        is TextValue -> value.toString()

        is ResourceText -> {
            if (args.isEmpty()) {
                context.getString(resId)
            } else {
                // Nested markers are resolved recursively, so [marker, 5] becomes [that marker's
                // text, 5] before formatting.
                val resolvedArgs =
                    args.map { arg ->
                        when (arg) {
                            is SdkMarker -> arg.resolve(context)
                            else -> arg
                        }
                    }
                context.getString(resId, *resolvedArgs.toTypedArray())
            }
        }

        else -> throw NoWhenBranchMatchedException()
    }
