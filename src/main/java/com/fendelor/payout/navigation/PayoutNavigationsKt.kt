package com.fendelor.payout.navigation
