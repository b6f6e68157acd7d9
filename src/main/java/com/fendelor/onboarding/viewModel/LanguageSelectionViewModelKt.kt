package com.fendelor.onboarding.viewModel
