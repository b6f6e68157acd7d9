package com.fendelor.home.viewmodel
