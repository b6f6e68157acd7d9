package com.fendelor.audiocall.viewmodel.creator
