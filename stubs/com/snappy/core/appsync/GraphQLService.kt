package com.snappy.core.appsync

import android.os.Handler
import android.os.Looper
import com.amazonaws.amplify.generated.graphql.GetPageQuery
import com.apollographql.apollo.exception.DefaultApolloException

/**
 * Stand-in for the GraphQL service, which can't be had here. It answers GetPageQuery from the
 * pages it is given (page id to page-data JSON) on a later turn of the main looper, and fails for
 * an unknown page.
 */
object GraphQLService {
    val pages = HashMap<String, String?>()

    fun query(query: GetPageQuery, callback: CoreQueryCallback<GetPageQuery.Data, *>) {
        Handler(Looper.getMainLooper()).post {
            if (pages.containsKey(query.pageId)) {
                callback.onResponse(GetPageQuery.Data(GetPageQuery.Page(pages[query.pageId])))
            } else {
                callback.onFailure(DefaultApolloException("No page ${query.pageId}"))
            }
        }
    }
}
