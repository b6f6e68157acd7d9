package com.fendelor.commonui.composable.bottomSheet
