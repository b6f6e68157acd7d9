package com.fendelor.utilities.extension
