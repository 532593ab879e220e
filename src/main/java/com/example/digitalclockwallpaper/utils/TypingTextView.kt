/*
 * Typing runs as one Runnable that shows a prefix one character longer each time and reschedules
 * itself until the whole text shows. animateText resets the index, clears the text and removes any
 * pending run before posting, so a new text restarts typing instead of running two typers at once.
 */
package com.example.digitalclockwallpaper.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that types its text: animateText shows one more character every character delay.
 */
class TypingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var fullText: CharSequence = ""
    private var index = 0
    private var characterDelay = 150L

    private val typer: Runnable = object : Runnable {
        override fun run() {
            text = fullText.subSequence(0, ++index)
            if (index < fullText.length) postDelayed(this, characterDelay)
        }
    }

    fun animateText(text: CharSequence) {
        fullText = text
        index = 0
        setText("")
        removeCallbacks(typer)
        postDelayed(typer, characterDelay)
    }

    fun setCharacterDelay(millis: Long) {
        // Applies from the next scheduled character on.
        characterDelay = millis
    }
}
