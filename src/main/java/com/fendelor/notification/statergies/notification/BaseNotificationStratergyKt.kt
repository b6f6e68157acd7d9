package com.fendelor.notification.statergies.notification
