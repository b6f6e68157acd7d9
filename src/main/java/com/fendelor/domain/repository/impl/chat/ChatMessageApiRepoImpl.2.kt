package com.fendelor.domain.repository.impl.chat

/**
 * Log tag for this file; file-private, so other files cannot reuse it.
 */
private const val TAG = "ChatMessageApiRepoImpl"
