package com.lorrilin.neuronet.domain.usecase
