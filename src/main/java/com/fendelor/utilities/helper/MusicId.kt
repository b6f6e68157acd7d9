package com.fendelor.utilities.helper

/**
 * Empty class with no members; instances carry only their type.
 */
class MusicId
