package com.fendelor.chat.composables
