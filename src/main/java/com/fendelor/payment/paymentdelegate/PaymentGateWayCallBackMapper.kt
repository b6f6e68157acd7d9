package com.fendelor.payment.paymentdelegate
