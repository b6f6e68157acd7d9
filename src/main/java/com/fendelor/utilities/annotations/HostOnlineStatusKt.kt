package com.fendelor.utilities.annotations
