/*
 * Runs a GetPageQuery for one page id and feeds the outcome into PageDataViewModel. Loading start
 * and stop are posted as true and false on loadingState. On success, the page's pageData JSON is
 * parsed with Gson into a ChatRoomResponseModel and posted to pageData. Errors are shown through
 * ErrorHandler.
 */
package unnamed

import com.amazonaws.amplify.generated.graphql.GetPageQuery
import com.apollographql.apollo.exception.ApolloException
import com.kotlin.mNative.activity.home.fragments.pages.chatroom.model.ChatRoomResponseModel
import com.snappy.core.appsync.BaseApiErrorType
import com.snappy.core.appsync.CoreQueryCallback

class PageDataCallback(query: GetPageQuery, pageId: String, private val viewModel: PageDataViewModel)
    : CoreQueryCallback<GetPageQuery.Data, ChatRoomResponseModel>(query, "event_page_response",
        pageId) {

    override fun onError(e: ApolloException, type: BaseApiErrorType, loadMore: Boolean) {
        ErrorHandler.show(this, e.message, null)
    }

    override fun onLoadingStart() {
        super.onLoadingStart()
        viewModel.loadingState.postValue(true)
    }

    override fun onLoadingStop() {
        super.onLoadingStop()
        viewModel.loadingState.postValue(false)
    }

    /**
     * postValue rather than setValue lets the result be delivered from a non-main thread. A null
     * page or null pageData posts nothing.
     */
    override fun onSuccess(response: GetPageQuery.Data, isFromCache: Boolean, loadMore: Boolean) {
        val gson = GsonProvider.get(this)
        response.getPage()?.pageData()?.let {
            Utils.fromJson<ChatRoomResponseModel>(it,
                    ChatRoomResponseModel::class.java, gson).let { responseModel ->
                        viewModel.pageData.postValue(responseModel)
            }
        }
    }

    override fun somethingWentWrong() {
    }

    /**
     * A response counts as valid only when the page and its pageData are both present.
     */
    override fun isValidResponse(response: GetPageQuery.Data): Boolean {
        return response.getPage()?.pageData() != null
    }
}
