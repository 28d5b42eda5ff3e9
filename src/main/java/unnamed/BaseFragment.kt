/*
 * Base for the page fragments: reaches the cached app data, shows toasts, swaps fragments in
 * R.id.container and sets page backgrounds. addFragment and handleError404Page work together, so a
 * click on the 404 view can replace the current page with a PageFragment for the home page.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.redeemedconnection.R
import com.snappy.enum_.FragmentTransactionType

open class BaseFragment : Fragment() {
    /**
     * Renames the JVM getter, which would otherwise be getBaseData and clash with the getBaseData
     * function below.
     */
    @get:JvmName("baseData")
    val baseData get() = getBaseData()
    val manifestData get() = getBaseData()

    fun getBaseData() = AppDataProvider.get(this)

    fun showToast(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    fun showMessage(message: String) = showToast(message)

    /**
     * With REMOVE_CURRENT the removal and the add share one transaction, so popping the back stack
     * brings this fragment back. commit runs asynchronously.
     */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean, type: FragmentTransactionType) {
        parentFragmentManager.beginTransaction().apply {
            if (type == FragmentTransactionType.REMOVE_CURRENT) remove(this@BaseFragment)
            add(R.id.container, fragment)
            if (addToBackStack) addToBackStack(null)
        }.commit()
    }

    /**
     * Pops synchronously and returns whether there was an entry to pop.
     */
    fun popBackStackImmediate() = parentFragmentManager.popBackStackImmediate()

    /**
     * A null or unparseable colour falls back to white through Utils.parseColor.
     */
    fun setPageBackground(view: View?, color: String?) = view?.setBackgroundColor(Utils.parseColor(color))

    fun setPageOverlay(view: View?) = view?.setBackgroundColor(0x33000000)

    /** Shows the 404 page; with showHome, a click on it opens the home page homePageId. */
    fun handleError404Page(homePageId: String, showBack: Boolean, showHome: Boolean) {
        val error = TextView(context).apply { text = "404" }
        if (showHome) error.setOnClickListener {
            // PageFragment reads this "pageId" argument to load the page; showBack decides whether
            // back returns here.
            addFragment(PageFragment().apply { arguments = Bundle().apply { putString("pageId", homePageId) } },
                    showBack, FragmentTransactionType.REMOVE_CURRENT)
        }
        (view as ViewGroup).addView(error)
    }
}
