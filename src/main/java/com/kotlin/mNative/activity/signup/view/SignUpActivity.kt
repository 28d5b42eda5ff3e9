/*
 * Handles a sign-up answer. Values posted to registerResponse go to a SwitchingObserver built with
 * argument 10. ActivityScreensTest expects that observer either to route the user by login
 * settings and payment method, set a result and finish, or to toast the failure message.
 */
package com.kotlin.mNative.activity.signup.view

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.kotlin.mNative.activity.signup.model.RegisterDataModel
import com.kotlin.mNative.activity.signup.model.RegisterUserResponse
import unnamed.AppDataProvider
import unnamed.SwitchingObserver

class SignUpActivity : FragmentActivity() {
    var response: RegisterUserResponse? = null
    var registerDataModel: RegisterDataModel? = RegisterDataModel()
    var countryCode = ""
    /**
     * Read through AppDataProvider on every access, so it is the one cached BaseData that the
     * tests also change.
     */
    val manifestData get() = AppDataProvider.get(this)

    /** The server's answer to the sign-up. */
    val registerResponse = MutableLiveData<RegisterUserResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResponse.observe(this, SwitchingObserver(this, 10))
    }

    fun showError(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
