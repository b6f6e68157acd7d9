package com.fendelor.utilities.common.deeplink
