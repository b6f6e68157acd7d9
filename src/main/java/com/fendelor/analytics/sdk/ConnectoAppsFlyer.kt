package com.fendelor.analytics.sdk
