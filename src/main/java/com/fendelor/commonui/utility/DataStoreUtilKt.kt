package com.fendelor.commonui.utility
