/*
 * ControlledViewPager is a ViewPager whose swiping can be switched off, so paging happens only in
 * code.
 */
package ru.galretro.pdd.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ControlledViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    internal var swipeEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When false, the short-circuit skips the pager entirely, so drags are neither intercepted
        // nor handled.
        return swipeEnabled && super.onInterceptTouchEvent(event)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(event)

    }
}
