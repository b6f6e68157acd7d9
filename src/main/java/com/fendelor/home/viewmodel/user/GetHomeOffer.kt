/*
 * Wraps the view model's getHomeOffer as an invokable suspend call.
 */
package com.fendelor.home.viewmodel.user

class GetHomeOffer(private val viewModel: UserHomeViewModel) { suspend operator fun invoke() = viewModel.getHomeOffer() }
