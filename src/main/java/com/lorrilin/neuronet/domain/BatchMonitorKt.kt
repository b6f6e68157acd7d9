package com.lorrilin.neuronet.domain
