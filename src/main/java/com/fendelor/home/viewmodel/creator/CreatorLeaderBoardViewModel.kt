package com.fendelor.home.viewmodel.creator
