package com.fendelor.home.navigation
