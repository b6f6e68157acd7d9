package com.fendelor.domain.repository.base

/**
 * Public top-level constant, usable as a log tag wherever imported.
 */
const val TAG = "BaseRepository"
