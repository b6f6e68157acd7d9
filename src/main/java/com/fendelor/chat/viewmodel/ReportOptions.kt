package com.fendelor.chat.viewmodel

/**
 * An entry of the chat's report or rating list: report options and rating tags arrive as
 * different types and are only handed on to the report and rating sheets.
 */
typealias ReportOptions = Any
