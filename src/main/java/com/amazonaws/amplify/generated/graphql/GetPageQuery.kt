/*
 * Models a page query by id and its answer: Data holds an optional Page, which holds nullable JSON
 * text.
 */
package com.amazonaws.amplify.generated.graphql

/** The GraphQL query for a page by its id; its answer holds the page data as JSON. */
class GetPageQuery(val pageId: String) {
    class Data(private val page: Page?) {
        fun getPage() = page
    }

    class Page(private val pageData: String?) {
        fun pageData() = pageData
    }
}
