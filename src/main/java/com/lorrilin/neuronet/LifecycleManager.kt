package com.lorrilin.neuronet

// Use expect class that implementations will provide
expect class LifecycleManager
