package com.fendelor.utilities.helper
