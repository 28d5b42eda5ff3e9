/*
 * Robolectric tests for the chatbot, forgot-password and sign-up activities. Each test builds a
 * resumed activity, posts a value to its LiveData and checks the views, the result or the toast.
 * setValue reaches an active observer synchronously, so the checks can follow at once. Sign-up
 * settings are changed on the cached BaseData that every activity shares, and restoreAppData
 * resets them after each test.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.appypie.chatbot.activity.ChatBotActivity
import com.kotlin.mNative.activity.forgotpassword.view.ForgotPasswordActivity
import com.kotlin.mNative.activity.signup.model.RegisterUserResponse
import com.kotlin.mNative.activity.signup.view.SignUpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityScreensTest {
    /**
     * Built only to reach manifestData, which needs a Context. JUnit makes a new test instance,
     * and so a new activity, for each test.
     */
    private val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
    /**
     * These belong to the process-wide cached BaseData, so changes here reach every activity built
     * later. The !! fail at construction if the asset lacks loginfield or inp.
     */
    private val setting = signUp.manifestData.loginfield!!.loginSetting!!
    private val inp = signUp.manifestData.loginfield!!.inp!!

    @After
    fun restoreAppData() {
        // Restores the values the routing tests start from, since the cache can outlive a single
        // test.
        setting.emailVarification = 0
        setting.autoApproved = 1
        inp.paymentMethod = "free"
    }

    private fun answer(response: RegisterUserResponse): SignUpActivity {
        // setup() drives the activity from create through resume, so the observer is active when
        // the value is set.
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        activity.registerResponse.value = response
        return activity
    }

    /**
     * The email, password and verifyCode here are the values the routing assertions look for.
     */
    private fun success() = RegisterUserResponse(status = "success", email = "a@b.c", password = "pw", verifyCode = "4321")

    /**
     * The !! fails the test when the activity set no result intent or no "extra_data" bundle.
     */
    private fun SignUpActivity.extraData() = shadowOf(this).resultIntent.getBundleExtra("extra_data")!!

    @Test
    fun chatBotShowsTheHandoffsLeft() {
        val activity = Robolectric.buildActivity(ChatBotActivity::class.java).setup().get()
        fun status(code: String, allowed: Int): Int {
            // Both counts go in as JSON strings; handoffsSubscribed is 20 in every call.
            activity.subscriptionStatus.value = """{"status":"$code","handoffAllowed":"$allowed","handoffsSubscribed":"20"}"""
            return activity.handoffProgress.progress
        }
        assertEquals(80, status("200", 3))
        assertEquals(50, status("200", 8))
        assertEquals(50, status("200", 15))
        assertEquals(listOf(15, 20), listOf(activity.handoffAllowed, activity.handoffsSubscribed))
        // A 500 status must leave the bar and the stored count as they were, while 0 allowed fills
        // the bar to 100.
        assertEquals(50, status("500", 0))
        assertEquals(15, activity.handoffAllowed)
        assertEquals(100, status("200", 0))
    }

    @Test
    fun forgotPasswordShowsItsLoadingView() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // Each value changes loadingView's visibility at once.
        activity.loadingState.value = true
        assertEquals(View.VISIBLE, activity.binding!!.loadingView.visibility)
        activity.loadingState.value = false
        assertEquals(View.GONE, activity.binding!!.loadingView.visibility)
    }

    @Test
    fun signUpWithVerificationGoesToOtp() {
        // With email verification on, the answer must lead to OTP entry, passing back the code and
        // the email.
        setting.emailVarification = 1
        val activity = answer(success())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = activity.extraData()
        assertTrue(data.getBoolean("showOTPVerification"))
        assertEquals(listOf("4321", "a@b.c"), listOf(data.getString("verifyCode"), data.getString("userMail")))
        // The activity also copies verifyCode into registerDataModel.
        assertEquals("4321", activity.registerDataModel!!.varifyOtp)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signUpRoutesByPaymentMethod() {
        // The cases run in order on shared settings, so each one sets paymentMethod. The first
        // three rely on autoApproved not yet being set to 0.
        inp.paymentMethod = "stripe"
        assertTrue(answer(success()).extraData().getBoolean("showPayment"))

        inp.paymentMethod = "free"
        val relogin = answer(success()).extraData()
        assertTrue(relogin.getBoolean("isReLoginRequired"))
        assertEquals("pw", relogin.getString("userPassword"))

        inp.paymentMethod = "cash"
        val other = answer(success())
        // A payment method other than stripe or free cancels the result but still passes the
        // email.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
        assertEquals("a@b.c", other.extraData().getString("userMail"))

        // With autoApproved 0, a free sign-up sets RESULT_OK with no result intent at all.
        setting.autoApproved = 0
        inp.paymentMethod = "free"
        val free = answer(success())
        assertEquals(Activity.RESULT_OK, shadowOf(free).resultCode)
        assertNull(shadowOf(free).resultIntent)
    }

    @Test
    fun signUpFailuresShowTheirMessage() {
        fun error(response: RegisterUserResponse): String? {
            // Cleared before each answer, so the latest toast, or null, belongs to that response
            // alone.
            ShadowToast.reset()
            answer(response)
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Taken", error(RegisterUserResponse(status = "failure", userStatus = "2", paidStatus = "2", msg = "Taken")))
        // userStatus 3 shows a fixed text rather than msg. A missing userStatus shows another
        // fixed text, and userStatus 5 shows no toast at all.
        assertEquals("Something went wrong", error(RegisterUserResponse(status = "failure", userStatus = "3")))
        assertEquals("Phone number already exist", error(RegisterUserResponse(status = "failure", userStatus = "4", paidStatus = "2")))
        assertEquals("Unable to Register!", error(RegisterUserResponse(status = "failure", paidStatus = "2")))
        assertNull(error(RegisterUserResponse(status = "failure", userStatus = "5", paidStatus = "2")))
        // A status of "error" must show msg.
        assertEquals("Server down", error(RegisterUserResponse(status = "error", msg = "Server down")))
    }
}
