package com.fendelor.home.composable.profile.creator
