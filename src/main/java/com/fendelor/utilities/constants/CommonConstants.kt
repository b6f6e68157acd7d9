package com.fendelor.utilities.constants
