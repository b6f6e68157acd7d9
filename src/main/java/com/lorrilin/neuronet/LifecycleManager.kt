package com.lorrilin.neuronet

