package com.fendelor.navigation.routes
