/*
 * Unchecked exception that wraps another throwable, handing it to RuntimeException as its cause.
 */
package com.fenmetro.dust.component;

public final class RxJavaPluginsException extends RuntimeException {
  public RxJavaPluginsException(Throwable throwable) {
    super(throwable);
  }
}
