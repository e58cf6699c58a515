/*
 * Declares a class with no members, state or behaviour.
 */
package com.velteza.alvevik.retrofit.model

class OverrideAddresses
