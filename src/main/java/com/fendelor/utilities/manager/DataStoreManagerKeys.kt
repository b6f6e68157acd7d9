package com.fendelor.utilities.manager

/** Key ids for DataStoreManager.getData/setData. */
object DataStoreManagerKeys {
    const val USER_ID = 0
}

typealias DataStoreConstant = DataStoreManagerKeys
