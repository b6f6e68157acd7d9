package com.fendelor.payment.viewmodel
