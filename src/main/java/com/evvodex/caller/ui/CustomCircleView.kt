/*
 * Draws a white disc with a rim and shadow in the center of the view. The disc grows and fades as
 * the user drags upward from the center, and it snaps back when the finger lifts. onTouchEvent
 * turns the drag into circleRadius and circleAlpha and then calls invalidate, and onDraw paints
 * from those two fields. Near the maximum radius, the listener is told once per gesture.
 */
package com.evvodex.caller.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.evvodex.caller.R

class CustomCircleView constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnMaxRadiusReachedListener {
        fun onMaxRadiusReached()
    }

    var listener: OnMaxRadiusReachedListener? = null
    var maxRadiusReached = false

    private val initialRadiusDp: Float = 30f
    private val maxRadiusDp: Float = 50f
    /**
     * Property initializers run after View's constructor, so resources is ready for dpToPx. At
     * density 2.0 this gives 60 px, and maxRadius gives 100 px.
     */
    private val initialRadius: Float = dpToPx(initialRadiusDp)
    private val maxRadius: Float = dpToPx(maxRadiusDp)
    private val borderWidthDp: Float = 2f
    private val borderWidth: Float = dpToPx(borderWidthDp)
    private val shadowRadiusDp: Float = 4f
    private val shadowRadius: Float = dpToPx(shadowRadiusDp)

    private var circleRadius: Float = initialRadius
    private var circleAlpha: Int = 255 // Alpha from 0 (transparent) to 255 (opaque)

    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        isAntiAlias = true
    }

    private val borderPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.phone_border)
        isAntiAlias = true
        setShadowLayer(shadowRadius, 0f, 0f, ContextCompat.getColor(context, R.color.phone_border))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        borderPaint.strokeWidth = borderWidth
        // borderPaint keeps the default fill style, so this draws a disc half a border width
        // larger than the white one, leaving a rim of borderWidth / 2 around it.
        canvas.drawCircle(width / 2f, height / 2f, circleRadius + borderWidth / 2, borderPaint)

        paint.alpha = circleAlpha
        canvas.drawCircle(width / 2f, height / 2f, circleRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // This is positive only when the finger is above the vertical center, so touches
                // below it change nothing and skip invalidate.
                val dragDistance = height / 2 - event.y
                if (dragDistance > 0) {
                    // The radius grows and the alpha drops by half the drag. At density 1, a 20 px
                    // drag gives radius 40 and alpha 245, and from 40 px on the radius stays at
                    // 50.
                    circleRadius = (initialRadius + dragDistance / 2).coerceIn(initialRadius, maxRadius)
                    circleAlpha = (255 - dragDistance / 2).toInt().coerceIn(0, 255)

                    // The margin is 10 pixels, not dp; the flag makes the listener fire once per
                    // gesture until ACTION_UP or ACTION_CANCEL re-arms it.
                    if (circleRadius >= maxRadius - 10 && !maxRadiusReached) {
                        maxRadiusReached = true
                        listener?.onMaxRadiusReached()
                    }

                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                circleRadius = initialRadius
                circleAlpha = 255
                maxRadiusReached = false
                invalidate()
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including ACTION_UP.
        return true
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
