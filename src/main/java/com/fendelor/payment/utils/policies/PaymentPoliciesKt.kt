package com.fendelor.payment.utils.policies
