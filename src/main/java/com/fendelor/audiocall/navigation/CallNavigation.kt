package com.fendelor.audiocall.navigation
