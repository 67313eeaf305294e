package ru.galretro.pdd.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class NoScrollWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    /**
     * Since ACTION_DOWN is not consumed, the rest of each gesture never reaches this view, so page
     * content gets no touch input.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Do not allow touch events to be intercepted by parent views
        requestDisallowInterceptTouchEvent(true)
        // Do not consume the touch event
        return false
    }
}
