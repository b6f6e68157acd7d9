package com.fendelor.payment.abandoned
