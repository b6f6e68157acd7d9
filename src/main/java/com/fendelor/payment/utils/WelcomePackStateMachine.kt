/*
 * Declares WelcomePackStateMachine as a class with no body, members or constructor parameters.
 */
package com.fendelor.payment.utils

class WelcomePackStateMachine
