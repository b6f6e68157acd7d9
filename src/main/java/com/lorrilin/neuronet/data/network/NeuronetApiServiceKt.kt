package com.lorrilin.neuronet.data.network
