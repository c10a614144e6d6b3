/*
 * Declares a javax.inject scope annotation that is kept at runtime.
 */
package com.elvirel.video.downloader.videodownloader.component_di.scops

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity()
