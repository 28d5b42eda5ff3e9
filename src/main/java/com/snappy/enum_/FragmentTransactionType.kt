/*
 * The single transaction kind, which BaseFragment.addFragment uses to remove the current fragment.
 */
package com.snappy.enum_

enum class FragmentTransactionType {
    REMOVE_CURRENT
}
