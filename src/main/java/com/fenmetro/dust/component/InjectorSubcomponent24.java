/*
 * Raw AndroidInjector subtype whose nested Builder extends AndroidInjector.Factory, declaring no
 * members.
 */
package com.fenmetro.dust.component;

import dagger.android.AndroidInjector;

public interface InjectorSubcomponent24 extends AndroidInjector { public static abstract interface Builder extends AndroidInjector.Factory {}};
