package com.fendelor.navigation
