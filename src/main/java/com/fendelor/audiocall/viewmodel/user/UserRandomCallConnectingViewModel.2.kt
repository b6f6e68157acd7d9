package com.fendelor.audiocall.viewmodel.user
