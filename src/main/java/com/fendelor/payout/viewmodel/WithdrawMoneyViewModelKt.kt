package com.fendelor.payout.viewmodel
