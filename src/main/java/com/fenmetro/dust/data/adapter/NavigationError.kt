/*
 * Private exception for navigation failures, usable only inside this file.
 */
package com.fenmetro.dust.data.adapter

private class NavigationError(message: String) : RuntimeException(message)
