/*
 * Does the same as CreatorBoardingRetryOne: every invocation simply calls the view model's retry.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

class CreatorBoardingRetryTwo(private val viewmodel: CreatorOnBoardingViewmodel) : () -> Unit {
    override fun invoke() {
        viewmodel.retry()
    }
}
