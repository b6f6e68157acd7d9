package com.fendelor.domain.dataStore

/**
 * Log tag for messages from this file; visible only within it.
 */
private const val TAG = "DataStoreManagerImpl"
