/*
 * A forum question list page: onCreateView inflates the layout and keeps the binding, and
 * onViewCreated passes each showList value (true, false or null) to a SwitchingObserver built with
 * argument 5.
 */
package com.kotlin.mNative.activity.home.fragments.pages.forum.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.app.redeemedconnection.R
import unnamed.BaseFragment
import unnamed.SwitchingObserver

class ForumQuestionListFragment : BaseFragment() {
    var binding: ForumQuestionListFragmentBinding? = null
    val showList = MutableLiveData<Boolean?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ForumQuestionListFragmentBinding(inflater.inflate(R.layout.forum_question_list_fragment, container, false))
        // binding stays null until onCreateView runs, so listView cannot be reached before then.
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showList.observe(viewLifecycleOwner, SwitchingObserver(this, 5))
    }
}

class ForumQuestionListFragmentBinding(val root: View) {
    /**
     * The field is typed as RecyclerView, so a view of another type under this id fails with a
     * cast error at construction.
     */
    val listView: RecyclerView = root.findViewById(R.id.listView)
}
