/*
 * Loads a page's data for PageFragment. As a ViewModel it survives configuration changes. loadPage
 * connects a GetPageQuery to a PageDataCallback and exposes loading and page results as LiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazonaws.amplify.generated.graphql.GetPageQuery
import com.kotlin.mNative.activity.home.fragments.pages.chatroom.model.ChatRoomResponseModel
import com.snappy.core.appsync.GraphQLService

class PageDataViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val pageData = MutableLiveData<ChatRoomResponseModel>()

    /** Runs GetPageQuery for pageId; PageDataCallback sets loadingState and pageData. */
    fun loadPage(pageId: String) {
        val query = GetPageQuery(pageId)
        val callback = PageDataCallback(query, pageId, this)
        // Runs before the query is sent, so it always comes before the onLoadingStop that
        // CoreQueryCallback's onResponse and onFailure call.
        callback.onLoadingStart()
        GraphQLService.query(query, callback)
    }
}
