package com.fendelor.commonui.viewmodel
