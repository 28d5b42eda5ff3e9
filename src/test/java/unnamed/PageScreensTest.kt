/*
 * Sets observable fields of single screens through .value and checks how views, toasts, dialogs,
 * started activities and container fragments respond. Checks that depend on a fragment transaction
 * or a posted task call idle() first. The page tests fill GraphQLService.pages beforehand, because
 * the stub answers from that map on a later looper turn.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.redeemedconnection.R
import com.kotlin.mNative.activity.home.fragments.pages.coupon.view.CouponViewFragment
import com.kotlin.mNative.activity.home.fragments.pages.forum.view.ForumQuestionListFragment
import com.kotlin.mNative.activity.home.fragments.pages.todolist.model.StyleAndNavigation
import com.kotlin.mNative.activity.home.fragments.pages.todolist.model.TodoData
import com.kotlin.mNative.activity.home.fragments.pages.todolist.model.TodoItem
import com.snappy.core.appsync.GraphQLService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PageScreensTest {
    /**
     * Shadow of the most recently shown AlertDialog, so each check reads the dialog that the
     * latest value produced.
     */
    private fun alert() = shadowOf(ShadowAlertDialog.getLatestAlertDialog())

    private fun todo(vararg names: String, show404Page: String? = "0") =
        TodoData(names.map { TodoItem(name = it) }, null, show404Page)

    private fun todoPage() = openPage(TodoFragment::class.java, Bundle().apply { putString("pageIdentifier", "todo_1") })

    @Test
    fun showcaseShowsLoadingOverItsContent() {
        val page = openPage(ShowcaseFragment::class.java)
        val b = page.binding!!
        page.loadingState.value = true
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.loadingView.visibility, b.contentView.visibility))
        // Null is not treated as false here: it hides the content as well as the loading view.
        page.loadingState.value = null
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.loadingView.visibility, b.contentView.visibility))
    }

    @Test
    fun couponOpensItsTargetOnlyFor200() {
        val page = openPage(CouponViewFragment::class.java, Bundle().apply { putString("launchData", "https://shop.test/app") })
        page.statusCode.value = 404
        assertEquals("App is still not live at AppStore", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, page.binding!!.progressView.visibility)
        page.statusCode.value = 200
        // nextStartedActivity pops the oldest unread start, so this ACTION_VIEW of the launchData
        // URL is the first activity the page started at all.
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://shop.test/app", started.dataString)
    }

    @Test
    fun forumProgressAndContentListShowOrHide() {
        // Each of the three pages hides its view when its Boolean is set to false.
        val forum = openPage(ForumQuestionListFragment::class.java)
        forum.showList.value = false
        assertEquals(View.GONE, forum.binding!!.listView.visibility)
        val progress = openPage(ProgressFragment::class.java)
        progress.showProgress.value = false
        assertEquals(View.GONE, progress.mProgress.visibility)
        val content = openPage(ContentListFragment::class.java)
        content.showHeader.value = false
        assertEquals(View.GONE, content.header!!.binding.root.visibility)
    }

    @Test
    fun searchListsResultsUnlessSearchingAndAlertsOnNone() {
        val page = openPage(SearchFragment::class.java)
        page.searchResults.value = listOf("Psalm 23", "John 3")
        assertEquals(2, page.searchAdapter.itemCount)
        // While isSearching is true, non-empty results are ignored and the adapter keeps its two
        // rows. An empty list still raises the No Data Found alert.
        page.isSearching = true
        page.searchResults.value = listOf("Acts 2")
        assertEquals(2, page.searchAdapter.itemCount)
        page.searchResults.value = emptyList<String>()
        assertEquals(listOf("Redeemed Connection", "No Data Found"), listOf(alert().title, alert().message))
    }

    @Test
    fun todoListsSeveralTasksAndAlertsOnNone() {
        val page = todoPage()
        // "#FF0000" from StyleAndNavigation becomes the page background, read back as Color.RED.
        // idle() lets the list and the style reach the views.
        page.todoList.value = todo("Pray", "Read").apply { styleAndNavigation = StyleAndNavigation("#FF0000") }
        idle()
        assertEquals(listOf("Pray", "Read"), page.adapter.items)
        assertEquals(Color.RED, (page.pageBackground.background as ColorDrawable).color)
        page.todoList.value = todo()
        assertEquals(page.getString(R.string.no_data_found), alert().message)
    }

    @Test
    fun todoOpensASingleTaskInItsDetail() {
        val page = todoPage()
        // The activity is taken while the page is still attached, because a single task replaces
        // the page in the container and requireActivity throws on a detached fragment.
        val host = page.requireActivity()
        page.todoList.value = todo("Pray")
        idle()
        val detail = host.supportFragmentManager.findFragmentById(R.id.container) as TodoDetailFragment
        assertEquals("Pray", (detail.view as TextView).text)
        // clicked_pos is the position of the single task, 0, and pageIdentifier is passed through
        // from the list page.
        assertEquals(listOf(0, "todo_1"), detail.requireArguments().run { listOf(getInt("clicked_pos"), getString("pageIdentifier")) })
    }

    @Test
    fun todoShows404PageLeadingHome() {
        val page = todoPage()
        val host = page.requireActivity()
        // show404Page "1" wins over the tasks: the adapter stays empty and the error view is added
        // as the root's last child.
        page.todoList.value = todo("Pray", "Read", show404Page = "1")
        val root = page.view as ViewGroup
        val error = root.getChildAt(root.childCount - 1) as TextView
        assertEquals(listOf<String>(), page.adapter.items)
        error.performClick()
        idle()
        val home = host.supportFragmentManager.findFragmentById(R.id.container) as PageFragment
        assertEquals("home_page", home.requireArguments().getString("pageId"))
    }

    @Test
    fun pageShowsProgressWhileItsDataLoads() {
        GraphQLService.pages["p1"] = "{}"
        val page = openPage(PageFragment::class.java, Bundle().apply { putString("pageId", "p1") })
        assertNotNull(page.viewModel.pageData.value)
        // Running a single queued task instead of idling catches the page mid-load with progress
        // shown. idle() then drains the rest, including the stub's posted answer, which hides it.
        page.viewModel.loadPage("p1")
        shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        val progress = page.binding!!.progressLayout.root
        assertEquals(View.VISIBLE, progress.visibility)
        idle()
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun pageWithoutDataOrUnknownSetsNoData() {
        // A key mapped to null still counts as known, so the stub answers with a page holding null
        // data instead of failing.
        GraphQLService.pages["empty"] = null
        val empty = openPage(PageFragment::class.java, Bundle().apply { putString("pageId", "empty") })
        assertNull(empty.viewModel.pageData.value)
        assertEquals(false, empty.viewModel.loadingState.value)

        val unknown = openPage(PageFragment::class.java, Bundle().apply { putString("pageId", "nope") })
        assertNull(unknown.viewModel.pageData.value)
        assertEquals(false, unknown.viewModel.loadingState.value)
        // An id missing from the map fails in the stub with "No page nope". single() also shows
        // that the null-data page logged nothing under this tag.
        assertEquals("No page nope", ShadowLog.getLogsForTag("PageDataCallback").single().msg)
    }
}
