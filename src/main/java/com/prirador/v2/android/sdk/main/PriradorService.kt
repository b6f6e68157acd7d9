/*
 * Empty marker interface with no members for implementers to provide.
 */
package com.prirador.v2.android.sdk.main

interface PriradorService
