package com.fendelor.notification
