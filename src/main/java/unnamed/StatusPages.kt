/*
 * Small status pages built on BaseFragment. Each fragment builds or inflates its view in
 * onCreateView, then in onViewCreated attaches a SwitchingObserver to its LiveData: argument 2 for
 * ShowcaseFragment, 6 for ProgressFragment, 7 for ContentListFragment and 4 for PageFragment,
 * whose loading state comes from PageDataViewModel. ShowcaseFragmentBinding turns two nullable
 * flags into view visibility.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.app.redeemedconnection.R

/** A view binding that exposes its root alone. */
class LayoutBinding(val root: View)

class ShowcaseFragment : BaseFragment() {
    var binding: ShowcaseFragmentBinding? = null
    /**
     * Boolean? so null can be posted as well as true and false.
     */
    val loadingState = MutableLiveData<Boolean?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShowcaseFragmentBinding(inflater.inflate(R.layout.showcase_fragment, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingState.observe(viewLifecycleOwner, SwitchingObserver(this, 2))
    }
}

class ShowcaseFragmentBinding(val root: View) {
    val loadingView: View = root.findViewById(R.id.loadingView)
    val contentView: View = root.findViewById(R.id.contentView)
    /**
     * Only executePendingBindings reads these flags, so setting them changes nothing on screen
     * until that call.
     */
    var isLoading: Boolean? = null
    var isVisible: Boolean? = null

    fun executePendingBindings() {
        // Only true shows the loading view; false and null both hide it.
        loadingView.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        // Only false hides the content; e.g. with both flags null the loader is hidden and the
        // content is visible.
        contentView.visibility = if (isVisible == false) View.GONE else View.VISIBLE
    }
}

class ProgressFragment : BaseFragment() {
    /**
     * Created in onCreateView; reading it earlier throws.
     */
    lateinit var mProgress: ProgressBar
    val showProgress = MutableLiveData<Boolean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mProgress = ProgressBar(context)
        return mProgress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showProgress.observe(viewLifecycleOwner, SwitchingObserver(this, 6))
    }
}

class ContentListHeader(val binding: LayoutBinding)

class ContentListFragment : BaseFragment() {
    var header: ContentListHeader? = null
    val showHeader = MutableLiveData<Boolean?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // appName may be null, which leaves the header text empty.
        val headerView = TextView(context).apply { text = getBaseData().appData.appName }
        header = ContentListHeader(LayoutBinding(headerView))
        // LinearLayout defaults to horizontal orientation; the header is its only child.
        return LinearLayout(context).apply { addView(headerView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showHeader.observe(viewLifecycleOwner, SwitchingObserver(this, 7))
    }
}

class PageFragment : BaseFragment() {
    var binding: PageFragmentBinding? = null
    /**
     * ViewModelProvider(this) scopes the model to this fragment, so it outlives configuration
     * changes. lazy delays creation until onViewCreated, when the fragment is attached.
     */
    val viewModel by lazy { ViewModelProvider(this)[PageDataViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PageFragmentBinding(inflater.inflate(R.layout.page_fragment, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadingState.observe(viewLifecycleOwner, SwitchingObserver(this, 4))
        // A restored fragment skips the load, since its retained model already holds the state.
        if (savedInstanceState == null) viewModel.loadPage(arguments?.getString("pageId") ?: "")
    }
}

class PageFragmentBinding(val root: View) {
    /**
     * Wraps the progressLayout view in a LayoutBinding; the id must exist or construction fails.
     */
    val progressLayout = LayoutBinding(root.findViewById(R.id.progressLayout))
}
