package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.mNative.activity.home.fragments.pages.commonpage.model.CommonPageModel
import com.kotlin.mNative.activity.home.fragments.pages.todolist.model.TodoData

/** Lists items, each shown as its text. */
class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Star-projected so a list of any element type fits. updateItems keeps the passed list itself,
     * so later changes to that list show only after another notify.
     */
    var items: List<*> = emptyList<Any>()

    fun updateItems(list: List<*>) {
        items = list
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    /**
     * A null element shows as "null", because toString on a null Any? returns that text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
    }
}

/**
 * requireContext throws unless the fragment is attached, so call this from onCreateView or later.
 */
fun itemsListView(fragment: BaseFragment, adapter: ItemsAdapter) = RecyclerView(fragment.requireContext()).apply {
    // Without a layout manager a RecyclerView lays out no rows.
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

class SearchFragment : BaseFragment() {
    /**
     * Lazy and owned by the fragment, so a re-created view reuses the adapter and its items.
     */
    val searchAdapter by lazy { ItemsAdapter() }
    var isSearching = false
    val searchResults = MutableLiveData<List<*>?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        itemsListView(this, searchAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchResults.observe(viewLifecycleOwner, SwitchingObserver(this, 8))
    }
}

class TodoFragment : BaseFragment() {
    var todoData: TodoData? = null
    /**
     * Read once, on first access; later changes to the arguments are not seen.
     */
    val pageIdentifier by lazy { arguments?.getString("pageIdentifier") }
    val todoList = MutableLiveData<TodoData?>()
    val adapter = ItemsAdapter()
    /**
     * Both views are created in onCreateView; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageBackground: View
    lateinit var pageBackgroundOverlay: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageBackground = View(context)
        pageBackgroundOverlay = View(context)
        // Children stack in the order added, so the list draws over the overlay, which draws over
        // the background.
        return FrameLayout(requireContext()).apply {
            addView(pageBackground)
            addView(pageBackgroundOverlay)
            addView(itemsListView(this@TodoFragment, adapter))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        todoList.observe(viewLifecycleOwner, SwitchingObserver(this, 9))
    }

    /**
     * Shows only each model's name, e.g. models named "A" and "B" give the rows "A" and "B".
     */
    fun doRefresh(items: List<CommonPageModel>) = adapter.updateItems(items.map { it.name })
}

/** Shows the task at clicked_pos of todoItems. */
class TodoDetailFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val todoData = arguments?.getParcelable<TodoData>("todoItems")
        // A missing position reads as 0, and an out-of-range index gives null, which leaves the
        // text empty; e.g. clicked_pos 5 in a two-task list shows nothing.
        val task = todoData?.list?.getOrNull(arguments?.getInt("clicked_pos") ?: 0)
        return TextView(context).apply { text = task?.name }
    }
}
