/*
 * Declares only a file-private log tag for this runtime package.
 */
package com.fendelor.data.runtime

private const val TAG = "InMemoryRuntimeStores"
