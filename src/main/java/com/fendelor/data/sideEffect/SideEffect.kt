/*
 * Empty marker interface: implementing it adds no members to a type.
 */
package com.fendelor.data.sideEffect

interface SideEffect
