// Stand-in for the Juspay HyperSDK (a billing SDK served only from the vendor's own repository): the handle the
// SDK passes with an event so the app can answer it. The app never answers, so it carries nothing.
package `in`.juspay.hypersdk.data

interface JuspayResponseHandler
