/*
 * Declares an annotation with only an empty companion object and no members.
 */
package com.fendelor.commonui.freshdesk

annotation class FreshDeskTags {
    companion object
}
