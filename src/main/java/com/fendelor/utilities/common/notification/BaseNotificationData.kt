/*
 * Defines immutable notification payload shapes that share twelve optional base fields and differ
 * in the extra fields each adds and in constructor parameter order. Each nested subclass
 * redeclares every base property as an override and passes the same values to the base
 * constructor, so code holding a BaseNotificationData reads the subclass's values through the
 * shared properties. Every subclass here narrows screen to a non-null String. The types only hold
 * data: nothing here builds, validates or renders them.
 */
package com.fendelor.utilities.common.notification

/**
 * The class is abstract but not sealed, so a when over its subtypes needs an else branch. Neither
 * it nor its subclasses declare equals, so instances compare by identity.
 */
abstract class BaseNotificationData(
    open val screen: String?,
    open val title: String?,
    open val message: String?,
    open val type: String?,
    open val url: String?,
    open val timestamp: Long?,
    open val action: String?,
    open val silent: Boolean?,
    open val icon: String?,
    open val tag: String?,
    open val category: String?,
    open val sticky: Boolean?
) {
    /**
     * Adds only subtitle, placed right after url, and the base order resumes with timestamp.
     */
    class DefaultNotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        val subtitle: String?,
        override val timestamp: Long?,
        override val action: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        override val sticky: Boolean?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )

    /**
     * Differs from DefaultNotificationData only by extraOne, which sits between action and silent,
     * so positional arguments written for the default shape do not line up with this one.
     */
    class ExpandedNotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        val subtitle: String?,
        override val timestamp: Long?,
        override val action: String?,
        val extraOne: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        override val sticky: Boolean?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )

    /**
     * Adds subtitle, two optional buttons and two extras. Here sticky comes after the buttons
     * rather than after category, so the parameter order differs from the base constructor.
     */
    class Custom1NotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        val subtitle: String?,
        override val timestamp: Long?,
        override val action: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        // buttons
        val firstButton: NotificationButtonData?,
        val secondButton: NotificationButtonData?,
        override val sticky: Boolean?,
        val extraOne: String?,
        val extraTwo: String?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )

    /**
     * Has the fields of Custom1NotificationData plus extraThree, but sticky sits between extraOne
     * and extraTwo, which is another place where the shapes' orders diverge.
     */
    class Custom2NotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        val subtitle: String?,
        override val timestamp: Long?,
        override val action: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        // buttons
        val firstButton: NotificationButtonData?,
        val secondButton: NotificationButtonData?,
        val extraOne: String?,
        override val sticky: Boolean?,
        val extraTwo: String?,
        val extraThree: String?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )

    /**
     * The only button-carrying shape without subtitle. Otherwise it has the same fields as
     * Custom2NotificationData, with sticky placed before the three extras.
     */
    class Custom3NotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        override val timestamp: Long?,
        override val action: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        // buttons
        val firstButton: NotificationButtonData?,
        val secondButton: NotificationButtonData?,
        override val sticky: Boolean?,
        val extraOne: String?,
        val extraTwo: String?,
        val extraThree: String?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )

    /**
     * Has subtitle and two extras but no buttons, with the extras placed after sticky at the end.
     */
    class Custom4NotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        val subtitle: String?,
        override val timestamp: Long?,
        override val action: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        override val sticky: Boolean?,
        val extraOne: String?,
        val extraTwo: String?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )

    /**
     * Adds nothing to the base fields, so it differs from other subclasses only in its non-null
     * screen and its runtime type, which callers can check with is.
     */
    class ChatNotificationData(
        override val screen: String,
        override val title: String?,
        override val message: String?,
        override val type: String?,
        override val url: String?,
        override val timestamp: Long?,
        override val action: String?,
        override val silent: Boolean?,
        override val icon: String?,
        override val tag: String?,
        override val category: String?,
        override val sticky: Boolean?
    ) : BaseNotificationData(
        screen,
        title,
        message,
        type,
        url,
        timestamp,
        action,
        silent,
        icon,
        tag,
        category,
        sticky
    )
}
