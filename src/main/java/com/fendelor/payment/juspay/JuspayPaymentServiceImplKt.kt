package com.fendelor.payment.juspay
