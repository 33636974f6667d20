/*
 * Wraps any Throwable as the cause of an unchecked RuntimeException.
 */
package com.fenmetro.dust.dustcore.components

class RxJavaPluginsException(e: Throwable) : RuntimeException(e)
