package com.fendelor.commonui.composable.others
