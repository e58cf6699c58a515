package com.velteza.alvevik.feature.settings.data.local;

import android.content.Context;

import gi.b_2;
import gi.f_2;

public final class CoilProfilePhotoCache_Factory implements b_2<CoilProfilePhotoCache> {
  private final f_2<Context> contextProvider;

  private CoilProfilePhotoCache_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoilProfilePhotoCache get() {
    // Nothing is kept between calls, so each get() builds a new CoilProfilePhotoCache from
    // whatever Context contextProvider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static CoilProfilePhotoCache_Factory create(f_2<Context> contextProvider) {
    return new CoilProfilePhotoCache_Factory(contextProvider);
  }

  public static CoilProfilePhotoCache newInstance(Context context) {
    return new CoilProfilePhotoCache(context);
  }
}
