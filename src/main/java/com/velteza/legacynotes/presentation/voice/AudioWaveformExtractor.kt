/*
 * Decodes the first audio track of a file on the IO dispatcher and turns it into bar heights
 * between 0 and 1 for drawing a waveform. MediaExtractor feeds compressed samples into a
 * MediaCodec decoder. Each decoded PCM buffer is read as little-endian float or 16-bit samples.
 * Absolute amplitudes are averaged in groups of 1024 by an immutable aggregator, which appends
 * each group's mean to a shared chunk list. The chunks are then bucketed into the requested number
 * of bars, scaled by the loudest bar and floored at a minimum height. A missing file, no audio
 * track, any thrown error or silent audio yields a fixed repeating pattern instead.
 */
package com.velteza.legacynotes.presentation.voice

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

object AudioWaveformExtractor {

    suspend fun extract(path: String, barsCount: Int = DEFAULT_BARS_COUNT): List<Float> =
        withContext(Dispatchers.IO) {
            // Both early exits clamp the size to at least 1, so barsCount = 0 gives a single
            // fallback bar; the later exits use barsCount as is, which is positive by then.
            if (!File(path).exists()) return@withContext fallbackWaveform(barsCount.coerceAtLeast(1))
            if (barsCount <= 0) return@withContext fallbackWaveform(barsCount.coerceAtLeast(1))

            val extractor = MediaExtractor()
            var codec: MediaCodec? = null
            val chunks = ArrayList<Float>()
            val bufferInfo = MediaCodec.BufferInfo()
            var isOutputDone = false
            var isInputDone = false
            // Stays at 16-bit PCM unless the decoder reports an output format carrying
            // KEY_PCM_ENCODING.
            var pcmEncoding = AudioFormat.ENCODING_PCM_16BIT
            // Reassigned after every buffer because SampleAggregator is immutable; a partly filled
            // chunk carries over from one output buffer to the next.
            var chunkAccumulator = SampleAggregator()

            try {
                extractor.setDataSource(path)
                // Takes the first track whose MIME starts with "audio/"; the finally block still
                // runs on this early return and releases the extractor.
                val trackIndex = (0 until extractor.trackCount).firstOrNull { index ->
                    extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)
                        ?.startsWith("audio/") == true
                } ?: return@withContext fallbackWaveform(barsCount)

                extractor.selectTrack(trackIndex)
                val format = extractor.getTrackFormat(trackIndex)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: return@withContext fallbackWaveform(barsCount)
                codec = MediaCodec.createDecoderByType(mime)

                codec.configure(format, null, null, 0)
                codec.start()

                // Each pass queues at most one input buffer until end of input, then drains at
                // most one output buffer; the loop ends only when an output buffer carries the
                // end-of-stream flag.
                while (!isOutputDone) {
                    if (!isInputDone) {
                        val inputBufferIndex = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US)
                        if (inputBufferIndex >= 0) {
                            val inputBuffer = codec.getInputBuffer(inputBufferIndex)
                            if (inputBuffer != null) {
                                val sampleSize = extractor.readSampleData(inputBuffer, 0)
                                // A negative size means the extractor has no more samples, so an
                                // empty buffer flagged END_OF_STREAM is queued to let the decoder
                                // flush its remaining output.
                                if (sampleSize < 0) {
                                    codec.queueInputBuffer(
                                        inputBufferIndex,
                                        0,
                                        0,
                                        0,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                    )
                                    isInputDone = true
                                } else {
                                    codec.queueInputBuffer(
                                        inputBufferIndex,
                                        0,
                                        sampleSize,
                                        extractor.sampleTime,
                                        0
                                    )
                                    // Moves to the next sample only after the current one is
                                    // queued, so no sample is read twice or skipped.
                                    extractor.advance()
                                }
                            }
                        }
                    }

                    // Waits up to DEQUEUE_TIMEOUT_US; INFO_TRY_AGAIN_LATER just goes round the
                    // loop again.
                    when (val outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US)) {
                        MediaCodec.INFO_TRY_AGAIN_LATER -> Unit
                        MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            val outputFormat = codec.outputFormat
                            if (outputFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                                pcmEncoding = outputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING)
                            }
                        }

                        else -> {
                            // Any other negative status carries no buffer, so the loop restarts
                            // without releasing anything.
                            if (outputBufferIndex < 0) continue
                            if (bufferInfo.size > 0) {
                                val buffer = codec.getOutputBuffer(outputBufferIndex)
                                if (buffer != null) {
                                    // Limits the view to the valid bytes of this output, so
                                    // consumeBuffer reads only decoded samples.
                                    buffer.position(bufferInfo.offset)
                                    buffer.limit(bufferInfo.offset + bufferInfo.size)
                                    chunkAccumulator = consumeBuffer(
                                        buffer = buffer,
                                        aggregator = chunkAccumulator,
                                        chunks = chunks,
                                        pcmEncoding = pcmEncoding
                                    )
                                }
                            }
                            // Every dequeued buffer is handed back, even an empty one, or the
                            // decoder would run out of output buffers.
                            codec.releaseOutputBuffer(outputBufferIndex, false)

                            // The end-of-stream flag can come on a buffer with size 0, so it is
                            // checked after the data is consumed.
                            if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                isOutputDone = true
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any error, including a failing setDataSource or decoder creation, returns the
                // pattern; the finally block still releases resources.
                return@withContext fallbackWaveform(barsCount)
            } finally {
                // Flush the partially filled chunk and release decoder resources.
                if (chunkAccumulator.count > 0) {
                    // With 300 samples left over, their mean is added as a final, shorter chunk.
                    chunks.add((chunkAccumulator.accumulator / chunkAccumulator.count).toFloat())
                }
                runCatching { codec?.stop() }
                runCatching { codec?.release() }
                runCatching { extractor.release() }
            }

            compressAndNormalize(chunks, barsCount)
        }

    private fun consumeBuffer(
        buffer: ByteBuffer,
        aggregator: SampleAggregator,
        chunks: MutableList<Float>,
        pcmEncoding: Int
    ): SampleAggregator {
        var local = aggregator
        when (pcmEncoding) {
            AudioFormat.ENCODING_PCM_FLOAT -> {
                // The absolute value is capped at 1, so float samples beyond ±1 count as full
                // scale.
                val floatBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer()
                while (floatBuffer.hasRemaining()) {
                    val sample = abs(floatBuffer.get()).coerceIn(0f, 1f)
                    local = local.add(sample, chunks)
                }
            }

            else -> {
                // Any other encoding is read as 16-bit little-endian; for example, -16384 / 32767
                // gives about 0.5, and -32768 is capped at 1.
                val shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                while (shortBuffer.hasRemaining()) {
                    val normalized = abs(shortBuffer.get() / SHORT_MAX_VALUE).coerceIn(0f, 1f)
                    local = local.add(normalized, chunks)
                }
            }
        }
        return local
    }

    /**
     * Splits chunks into barsCount contiguous slices by integer proportion. With 10 chunks and 4
     * bars, starts are 0, 2, 5, 7 and ends are 2, 5, 7, 10. With 2 chunks and 4 bars, the
     * coercions repeat chunks, giving c0, c0, c1, c1.
     */
    private fun compressAndNormalize(chunks: List<Float>, barsCount: Int): List<Float> {
        if (chunks.isEmpty()) return fallbackWaveform(barsCount)

        val points = MutableList(barsCount) { 0f }
        val chunkSize = chunks.size

        for (index in 0 until barsCount) {
            val start = index * chunkSize / barsCount
            val end = ((index + 1) * chunkSize / barsCount).coerceAtLeast(start + 1)
            val bucket = chunks.subList(start.coerceAtMost(chunkSize - 1), end.coerceAtMost(chunkSize))
            points[index] = if (bucket.isEmpty()) {
                0f
            } else {
                bucket.sum() / bucket.size
            }
        }

        // If every bar is zero, silent audio falls back to the pattern rather than dividing by
        // zero.
        val max = points.maxOrNull()?.coerceAtLeast(0f) ?: 0f
        return if (max <= 0f) {
            fallbackWaveform(barsCount)
        } else {
            // Scales so the loudest bar is 1, then floors quiet bars so they stay visible; with
            // max 0.5, a raw 0.01 becomes 0.02 and is raised to 0.06.
            points.map { raw ->
                val normalized = (raw / max).coerceIn(0f, 1f)
                normalized.coerceAtLeast(MIN_BAR_HEIGHT_RATIO)
            }
        }
    }

    private fun fallbackWaveform(barsCount: Int): List<Float> {
        // Cycles an 8-value pattern by index, so index 9 maps to 9 % 8 = 1 and gets 0.24.
        return List(barsCount) { index ->
            when (index % 8) {
                0 -> 0.14f
                1 -> 0.24f
                2 -> 0.4f
                3 -> 0.3f
                4 -> 0.14f
                5 -> 0.24f
                6 -> 0.4f
                else -> 0.3f
            }
        }
    }

    /**
     * Holds a running sum and count of absolute sample values; add returns a new instance instead
     * of mutating.
     */
    private data class SampleAggregator(
        val accumulator: Double = 0.0,
        val count: Int = 0
    ) {
        fun add(value: Float, chunks: MutableList<Float>): SampleAggregator {
            val nextAccumulator = accumulator + value
            val nextCount = count + 1
            // On the 1024th sample the mean is appended and an empty aggregator is returned, so
            // every full chunk averages exactly SAMPLES_PER_CHUNK samples.
            return if (nextCount >= SAMPLES_PER_CHUNK) {
                chunks.add((nextAccumulator / nextCount).toFloat())
                SampleAggregator()
            } else {
                SampleAggregator(
                    accumulator = nextAccumulator,
                    count = nextCount
                )
            }
        }
    }

    private const val SAMPLES_PER_CHUNK = 1024
    private const val DEFAULT_BARS_COUNT = 56
    private const val SHORT_MAX_VALUE = Short.MAX_VALUE.toFloat()
    private const val MIN_BAR_HEIGHT_RATIO = 0.06f
    /**
     * The timeout is in microseconds, so 10_000 means 10 ms per dequeue attempt.
     */
    private const val DEQUEUE_TIMEOUT_US = 10_000L
}
