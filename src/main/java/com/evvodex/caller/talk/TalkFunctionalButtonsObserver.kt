/*
 * Shows or hides the in-call control buttons as one group from an incoming visibility value, and
 * turns callerInfo green when it is VISIBLE. Only GONE hides the group; any other value, including
 * null and INVISIBLE, shows it.
 */
package com.evvodex.caller.talk

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.evvodex.caller.R

internal class TalkFunctionalButtonsObserver(private val activity: TalkActivity) :
    (Int?) -> Unit {
    override fun invoke(visibility: Int?) {
        Log.d("TalkActivity", "Functional buttons visibility controller: $visibility")

        when (visibility) {
            View.GONE -> {
                // GONE maps to INVISIBLE for each button, so hidden buttons keep their layout
                // space.
                activity.endCallBtn.visibility = View.INVISIBLE
                activity.mic.visibility = View.INVISIBLE
                activity.openKeyboard.visibility = View.INVISIBLE
                activity.speaker.visibility = View.INVISIBLE
                activity.callButtonWords.visibility = View.INVISIBLE
            }
            else -> {
                activity.endCallBtn.visibility = View.VISIBLE
                activity.mic.visibility = View.VISIBLE
                activity.speaker.visibility = View.VISIBLE
                activity.openKeyboard.visibility = View.VISIBLE
                activity.callButtonWords.visibility = View.VISIBLE
            }
        }
        // Separate from the when: INVISIBLE or null shows the buttons but leaves the background
        // unchanged.
        if (visibility == View.VISIBLE) {
            val color = ContextCompat.getColor(activity, R.color.green)
            activity.callerInfo.background = ColorDrawable(color)
        }
    }
}
