/*
 * Shows a chatbot's handoff usage in a horizontal progress bar that fills the screen. Status JSON
 * posted to subscriptionStatus goes to a SwitchingObserver built with argument 0.
 * ActivityScreensTest expects that observer to update handoffAllowed, handoffsSubscribed and the
 * bar, and to leave all three unchanged on a non-200 status.
 */
package com.appypie.chatbot.activity

import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import unnamed.SwitchingObserver

class ChatBotActivity : FragmentActivity() {
    var handoffAllowed = 0
    var handoffsSubscribed = 0
    lateinit var handoffProgress: ProgressBar

    /** The subscription-status JSON the server answers. */
    val subscriptionStatus = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The horizontal style draws progress as a fill; the default style is a spinner that
        // ignores progress values.
        handoffProgress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        setContentView(handoffProgress)
        // Observing with the activity as owner means values reach the observer only while the
        // activity is started.
        subscriptionStatus.observe(this, SwitchingObserver(this, 0))
    }

    fun updateHandoffProgress(progress: Int) {
        handoffProgress.progress = progress
    }
}
