package com.fendelor.payment.utils
