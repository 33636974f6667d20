/*
 * Selects one of the two preset dialogs built by CustomError.initWithErrorType.
 */
package com.fenmetro.cyberdust.common.dtos;

public enum CustomErrorType {
    NoInternetConnection,
    InternalServerError
}
