package com.fendelor.auth
