/*
 * Shrinks a HostDataLocal to a HostDataMini by copying only its id, name, age and avatar.
 */
package com.fendelor.data.local.home

fun HostDataLocal.toMini(): HostDataMini {
   return HostDataMini(
       id = id,
       name = name,
       age = age,
       avatar = avatar
   )
}
