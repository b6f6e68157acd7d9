/*
 * Wraps the view model's getProfile as an invokable suspend call.
 */
package com.fendelor.home.viewmodel.user

class GetProfile(private val viewModel: UserHomeViewModel) { suspend operator fun invoke() = viewModel.getProfile() }
