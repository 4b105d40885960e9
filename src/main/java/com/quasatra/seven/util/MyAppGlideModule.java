/*
 * Empty annotated AppGlideModule that lets Glide's annotation processor generate the app's Glide
 * API.
 */
package com.quasatra.seven.util;

import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
