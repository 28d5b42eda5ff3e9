/*
 * Inflates the forgot-password screen, keeps its binding and hands loadingState to a
 * SwitchingObserver built with argument 1. ActivityScreensTest expects true to show the loading
 * view and false to hide it.
 */
package com.kotlin.mNative.activity.forgotpassword.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.app.redeemedconnection.R
import unnamed.SwitchingObserver

class ForgotPasswordActivity : FragmentActivity() {
    var binding: ForgotPasswordActivityBinding? = null
    val loadingState = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForgotPasswordActivityBinding(layoutInflater.inflate(R.layout.forgot_password_activity, null))
        setContentView(binding?.root)
        loadingState.observe(this, SwitchingObserver(this, 1))
    }
}

class ForgotPasswordActivityBinding(val root: View) {
    /**
     * The lookup runs once, at construction, so the layout must contain loadingView.
     */
    val loadingView: View = root.findViewById(R.id.loadingView)
}
