package com.velteza.alvevik.utils

import android.util.Range
import androidx.camera.video.MediaSpec
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoOutput

/**
 * Builds a [VideoCapture] for this recorder through the builder's
 * non-public constructor.
 */
@Suppress("UNCHECKED_CAST")
fun Recorder.createVideoCapture(buildAction: (VideoCapture.Builder<Recorder>) -> Unit): VideoCapture<Recorder> {
    // Reflection on the builder's internals: fails at runtime if no constructor taking a
    // VideoOutput exists.
    val ctor = VideoCapture.Builder::class.java.getDeclaredConstructor(VideoOutput::class.java).apply {
        isAccessible = true
    }
    return (ctor.newInstance(this) as VideoCapture.Builder<Recorder>).also(buildAction).build()
}

/**
 * Sets a fixed video bitrate on the builder's internal media spec via
 * reflection.
 */
fun Recorder.Builder.setTargetBitrate(targetBitrate: Int): Recorder.Builder {
    // A missing field with this name throws NoSuchFieldException.
    val field = javaClass.getDeclaredField("mMediaSpecBuilder").apply { isAccessible = true }
    val mediaSpecBuilder = field.get(this) as MediaSpec.Builder
    val videoSpecBuilderConsumer = SetBitrateConsumer {
        // Equal bounds pin the bitrate to one value, e.g. 4000000 gives Range(4000000, 4000000).
        it.setBitrate(Range(targetBitrate, targetBitrate)) // Set target bitrate here
    }

    // Uses the first public method whose name starts with configureVideo; if none exists, nothing
    // is set.
    mediaSpecBuilder.javaClass.methods.firstOrNull { it.name.startsWith("configureVideo") }?.apply {
        isAccessible = true
        invoke(mediaSpecBuilder, videoSpecBuilderConsumer)
    }
    return this
}
