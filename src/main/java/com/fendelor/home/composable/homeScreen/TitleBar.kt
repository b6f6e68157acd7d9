package com.fendelor.home.composable.homeScreen
