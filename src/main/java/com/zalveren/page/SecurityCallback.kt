/*
 * Declares two no-argument callbacks, onConfirm and onCancel, for an implementer to receive.
 */
package com.zalveren.page

interface SecurityCallback{
    fun onConfirm()
    fun onCancel()
}
