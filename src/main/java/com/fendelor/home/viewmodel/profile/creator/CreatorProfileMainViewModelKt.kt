package com.fendelor.home.viewmodel.profile.creator
