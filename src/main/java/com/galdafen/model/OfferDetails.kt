package com.galdafen.model

import kotlinx.serialization.json.JsonObject

/** Offer details of a transaction. The app reads none of its fields, so it is kept as sent. */
typealias OfferDetails = JsonObject
