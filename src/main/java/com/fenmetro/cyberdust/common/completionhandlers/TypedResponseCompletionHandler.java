/*
 * Typed variant of the raw-string callback. Subclasses supply a Gson TypeToken for
 * ServerResponse<T> and implement an onComplete taking T. The inherited String onComplete has an
 * empty body here.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.google.gson.reflect.TypeToken;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;

public abstract class TypedResponseCompletionHandler<T> implements ResponseCompletionHandler {
    @Override
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning) {

    }

    public abstract TypeToken<ServerResponse<T>> getResponseType();

    public abstract void onComplete(boolean success, T result, CustomError customError, CustomWarning customWarning);
}
