package com.fendelor.home.viewmodel.user
