/*
 * Adapts the view model's retry call into a () -> Unit callback object.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

class CreatorBoardingRetryOne(private val viewmodel: CreatorOnBoardingViewmodel) : () -> Unit {
    override fun invoke() {
        viewmodel.retry()
    }
}
