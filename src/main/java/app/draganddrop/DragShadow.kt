/*
 * Draws an Android drag shadow by handing the system canvas to a caller-supplied block through a
 * LayerRecorder, and tells the system the shadow's size and touch point. onDrawShadow points the
 * recorder's draw parameters at this shadow's density, left-to-right direction, canvas and size,
 * runs the block, then writes the earlier values back.
 */
package app.draganddrop

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import drawing.LayerRecorder
import geometry.PackedSize
import graphics.CanvasDrawScope
import unit.Density
import unit.LayoutDirection

internal class DragShadow(
    private val density: Density,
    private val size: PackedSize,
    private val block: (LayerRecorder) -> Unit
) : View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        val recorder = LayerRecorder()
        val drawCanvas = CanvasDrawScope.wrapCanvas(canvas)
        // Keep the recorder's previous draw parameters so they can be put back after drawing.
        val previousParams = recorder.drawParams
        // These are read before the new values are written below, so they can be written back once
        // the block returns.
        val previousDensity = previousParams.density
        val previousLayoutDirection = previousParams.layoutDirection
        val previousCanvas = previousParams.canvas
        val previousSize = previousParams.size
        val params = recorder.drawParams
        params.density = density
        params.layoutDirection = LayoutDirection.Ltr
        params.canvas = drawCanvas
        params.size = size
        // Saving and restoring keeps any transform or clip the block applies from staying on the
        // system canvas.
        drawCanvas.save()
        block(recorder)
        drawCanvas.restore()
        val restoredParams = recorder.drawParams
        restoredParams.density = previousDensity
        restoredParams.layoutDirection = previousLayoutDirection
        restoredParams.canvas = previousCanvas
        restoredParams.size = previousSize
    }

    override fun onProvideShadowMetrics(shadowSize: Point, touchPoint: Point) {
        shadowSize
            .set(
                density.roundToPx(density.toDp(size.width)),
                density.roundToPx(density.toDp(size.height))
            )
        // Integer division centres the touch point, e.g. a 101 x 60 shadow gives (50, 30).
        touchPoint.set(shadowSize.x / 2, shadowSize.y / 2)
    }
}
