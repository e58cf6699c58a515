package com.velteza.alvevik.utils

import androidx.camera.video.VideoSpec
import androidx.core.util.Consumer

/** Configures a [VideoSpec.Builder]. */
fun interface SetBitrateConsumer : Consumer<VideoSpec.Builder>
