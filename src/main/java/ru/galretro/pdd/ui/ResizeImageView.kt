package ru.galretro.pdd.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ResizeImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Get the image associated with the ImageView
        val img = this.drawable

        // Check if there is an image; if not return with no image measurements
        if (img == null) {
            super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Inital height and width are the actual value of the image
        var imgHeight = img.intrinsicHeight
        var imgWidth = img.intrinsicWidth

        // Get the default width and enforced height based on MeasureSpec
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)

        // Determine if using image to calucate aspect ratio
        val imgRatio = if (imgHeight > 0) imgWidth / imgHeight.toFloat() else 0F
        // An unbounded height of size 0 makes viewRatio 0, so the width then always decides.
        val viewRatio = if (height > 0) width / height.toFloat() else 0F
        val imgDefined = imgRatio >= viewRatio // true: defined by image; false defined by width/height

        // Example: a 400x200 image (ratio 2.0) in a 300x300 spec (ratio 1.0) is image-defined,
        // giving height = 200*300/400 = 150 with width 300.
        if (imgDefined) {
            // Width bounded change height
            height = (imgHeight * width) / imgWidth
        } else {
            // Height bounded change width
            width = (imgWidth * height) / imgHeight
        }

        super.setMeasuredDimension(width, height)

    }
}
