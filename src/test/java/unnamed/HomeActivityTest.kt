/*
 * Holds the openPage and idle helpers that the other Robolectric tests share, and checks that
 * HomeActivity puts the fragment class named by its "page" extra into R.id.container, with the
 * remaining extras as its arguments.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.app.redeemedconnection.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts HomeActivity with page as its "page" extra and args as the other extras. */
fun <F : Fragment> openPage(page: Class<F>, args: Bundle = Bundle()): F {
    // "page" is put after args, so it overrides any "page" key that args carries.
    val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        .putExtras(args).putExtra("page", page.name)
    val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    // Drains work posted to the main looper during setup before the container is read.
    idle()
    return page.cast(activity.supportFragmentManager.findFragmentById(R.id.container))
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun opensThePageTheIntentNamesWithItsExtrasAsArguments() {
        val page = openPage(ProgressFragment::class.java, Bundle().apply { putString("pageId", "p1") })
        assertEquals("p1", page.requireArguments().getString("pageId"))
    }
}
