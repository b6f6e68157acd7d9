package com.fendelor.onboarding.navigation
