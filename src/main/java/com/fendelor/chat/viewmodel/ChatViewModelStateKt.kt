package com.fendelor.chat.viewmodel
