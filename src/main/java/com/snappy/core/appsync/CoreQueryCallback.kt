/*
 * Pairs a single error category with an abstract callback whose onResponse and onFailure are
 * final, which fixes the order subclasses see. Subclasses supply the success, error and validity
 * hooks. They may override the loading hooks, which do nothing by default.
 */
package com.snappy.core.appsync

import com.apollographql.apollo.exception.ApolloException

enum class BaseApiErrorType {
    API_ERROR
}

/**
 * Takes the GraphQL service's answer to query: loading stops, then a valid answer goes to
 * onSuccess, another to somethingWentWrong, and a failure to onError. eventName and pageId name
 * the request.
 */
abstract class CoreQueryCallback<D, R>(val query: Any, val eventName: String, val pageId: String) {

    /**
     * This class never calls it; PageDataViewModel.loadPage calls it before sending the query.
     */
    open fun onLoadingStart() {}

    open fun onLoadingStop() {}

    abstract fun onSuccess(response: D, isFromCache: Boolean, loadMore: Boolean)

    abstract fun onError(e: ApolloException, type: BaseApiErrorType, loadMore: Boolean)

    abstract fun somethingWentWrong()

    abstract fun isValidResponse(response: D): Boolean

    fun onResponse(response: D) {
        onLoadingStop()
        // isFromCache and loadMore are always false on this path.
        if (isValidResponse(response)) onSuccess(response, false, false) else somethingWentWrong()
    }

    fun onFailure(e: ApolloException) {
        onLoadingStop()
        onError(e, BaseApiErrorType.API_ERROR, false)
    }
}
