/*
 * Captures microphone PCM on the streamer's audio thread and turns each read into a timestamped
 * packet on the audio queue. startAudioRecording posts the task. The task claims the recorder
 * through audioRecordRunning, builds an AudioRecord from the streamer's sample rate, channel,
 * format and buffer size, and reads until audioRecordStopped is set or the recorder is released.
 * Each buffer read while the streamer is running passes through optional noise suppression,
 * optional reverb and optional background-music mixing. The buffer is then queued and message 1 is
 * sent to the audio encode handler. Music samples a pass cannot use are carried to the next pass
 * in the streamer's lastMusicBuffer and lastMusicLength.
 */
package com.ralviria.recordlib.service.streamer;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.util.audio.AudioUtils;
import com.ralviria.recordlib.service.util.audio.FFBgmDecode;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.util.audio.ReverbUtils;

/**
 * 处理音频的录制
 */
class AudioRecordTask implements Runnable {
    final RecordingStreamer streamer;

    AudioRecordTask(final RecordingStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        // Only the task that switched audioRecordRunning from false to true owns the recorder. A
        // task that finds the flag already set does no work and leaves the recorder alone in
        // finally.
        boolean owner = false;
        try {
            if (!streamer.audioRecordRunning) {

                streamer.audioRecordRunning = true;
                owner = true;
                streamer.audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        streamer.sampleRate,
                        streamer.channelConfig, streamer.audioFormat,
                        streamer.audioBufferSize);
                // When the recorder cannot be built with these parameters or cannot start, the
                // task logs and falls through to finally, which releases it.
                if (streamer.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.e(RecordingStreamer.TAG, "init audio record fail");
                } else {
                    streamer.audioRecord.startRecording();
                    if (streamer.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        Log.e(RecordingStreamer.TAG, "set callback fail");
                    } else {
                        int readBytes;

                        // a stop releases the recorder (null) even before this loop sees the flag
                        while (!streamer.audioRecordStopped && streamer.audioRecord != null) {
                            // The buffer size is a quarter of audioBufferSize in shorts. For
                            // example, a minimum buffer of 4096 bytes gives audioBufferSize 32768
                            // and reads of 8192 samples.
                            short[] buffer = new short[streamer.audioBufferSize / 4];
                            try {
                                // The short[] overload of read returns the number of samples read,
                                // or a negative error code. Only a positive count is processed.
                                readBytes = streamer.audioRecord.read(buffer, 0, buffer.length);
                                // Samples read while running is false are dropped. This covers the
                                // time before startRecording finishes and after stopRecording.
                                if (readBytes > 0 && streamer.running) {
                                    // short[]中是音频的数据，readBytes是长度；
                                    if (streamer.noiseSuppressionListener != null) {
                                        // The listener may return a different array. From here on,
                                        // buffer refers to whatever it returned.
                                        buffer = streamer.noiseSuppressionListener
                                                .OnFilterNosie(buffer, readBytes);
                                    }

                                    // A change of bgmPath is picked up at the start of the next
                                    // buffer. A new non-empty path clears the finished flag and
                                    // the progress count so mixing starts over. An empty path ends
                                    // mixing because currentBgmPath becomes empty.
                                    if (!streamer.currentBgmPath.equals(streamer.bgmPath)) {
                                        streamer.currentBgmPath = streamer.bgmPath;
                                        if (!TextUtils.isEmpty(streamer.currentBgmPath)) {
                                            streamer.bgmFinished = false;
                                            streamer.musicProgress = 0;
                                        }
                                    }

                                    // add reverb effect
                                    if (streamer.reverbEnabled) {
                                        // A reverb handle is created for every buffer and deleted
                                        // after queuing, so the level is set on each new handle.
                                        streamer.reverbHandle = ReverbUtils
                                                .create(streamer.sampleRate);
                                        // A level of 0 still creates and later deletes a handle,
                                        // but the samples are left unprocessed.
                                        streamer.appliedReverbLevel = streamer.reverbLevel;
                                        ReverbUtils.setLevel(streamer.reverbHandle,
                                                streamer.reverbLevel);
                                        if (streamer.appliedReverbLevel > 0) {
                                            buffer = ReverbUtils.process(
                                                    streamer.reverbHandle, buffer, readBytes);
                                        }
                                    }


                                    // BGM 音频从 streamer.bgmPath
                                    if (!TextUtils.isEmpty(streamer.currentBgmPath)
                                            && !streamer.bgmFinished) {
                                        // Asks the decoder for readBytes music samples so the
                                        // music matches this voice buffer. A null frame skips
                                        // mixing, and the voice buffer is queued as it is.
                                        FFBgmDecode.BgmAudioFrame bgmAudioFrame = streamer.bgmDecoder.getAudioFrame(readBytes);
                                        if (bgmAudioFrame != null) {
                                            short[] musicBuff = new short[readBytes];
                                            // Carried-over music from the previous pass fills the
                                            // front of musicBuff first, up to readBytes samples.
                                            // With 100 samples carried and 1024 read,
                                            // remainByteCount and handledByteCount both start at
                                            // 100.
                                            int remainByteCount = streamer.lastMusicLength > readBytes ? readBytes
                                                    : streamer.lastMusicLength;
                                            int handledByteCount = remainByteCount;
                                            if (bgmAudioFrame.data.length > 0
                                                    && remainByteCount > 0) {
                                                System.arraycopy(streamer.lastMusicBuffer, 0, musicBuff, 0,
                                                        remainByteCount);
                                            }

                                            boolean eos = false;
                                            // Fills musicBuff frame by frame until it holds
                                            // readBytes samples. For example, with 1024 read and
                                            // 100 carried, a 700-sample frame brings the total to
                                            // 800 and is copied at offset 100. The loop then asks
                                            // for 224 more. A 300-sample frame brings the total to
                                            // 1100, so its first 224 samples fill the end of
                                            // musicBuff and its last 76 become the new carry-over.
                                            while (true) {
                                                // The decoder had nothing more. musicBuff keeps what
                                                // has been filled and the rest stays zero.
                                                if (bgmAudioFrame == null) {
                                                    // the carried-over samples are used up
                                                    streamer.lastMusicLength = 0;
                                                    break;
                                                }
                                                // An empty data array marks the end of the music
                                                // stream.
                                                if (bgmAudioFrame.data.length == 0) {
                                                    Log.d(RecordingStreamer.TAG, "EOS reached");
                                                    eos = true;
                                                    break;
                                                }
                                                remainByteCount += bgmAudioFrame.count;
                                                if (remainByteCount < readBytes) {
                                                    System.arraycopy(bgmAudioFrame.data, 0, musicBuff,
                                                            handledByteCount, bgmAudioFrame.count);
                                                    handledByteCount = remainByteCount;
                                                } else {
                                                    // The frame fills the buffer exactly, so nothing is
                                                    // carried over.
                                                    if (remainByteCount == readBytes) {
                                                        System.arraycopy(bgmAudioFrame.data, 0,
                                                                musicBuff, handledByteCount,
                                                                bgmAudioFrame.count);
                                                        streamer.lastMusicLength = 0;
                                                    } else {
                                                        System.arraycopy(bgmAudioFrame.data, 0,
                                                                musicBuff, handledByteCount, readBytes
                                                                        - handledByteCount);
                                                        streamer.lastMusicLength = remainByteCount
                                                                - readBytes;
                                                        // lastMusicBuffer starts at 2048 samples. It grows
                                                        // to fit a larger leftover.
                                                        if (streamer.lastMusicLength > streamer.lastMusicBuffer.length) {
                                                            Log.d(RecordingStreamer.TAG, "Enlarge mLastMusicBuff to "
                                                                    + streamer.lastMusicLength);
                                                            streamer.lastMusicBuffer = new short[streamer.lastMusicLength];
                                                        }
                                                        // The leftover is the tail of the frame, starting at
                                                        // count minus lastMusicLength.
                                                        System.arraycopy(bgmAudioFrame.data,
                                                                bgmAudioFrame.count - streamer.lastMusicLength, streamer.lastMusicBuffer,
                                                                0, streamer.lastMusicLength);
                                                    }
                                                    break;
                                                }
                                                // Only the shortfall is requested next, readBytes
                                                // minus the samples gathered so far.
                                                bgmAudioFrame = streamer.bgmDecoder.getAudioFrame(readBytes
                                                        - remainByteCount);
                                            }
                                            // At end of stream, only a carry-over from earlier
                                            // passes is mixed in. With no carry-over, the voice
                                            // buffer is queued without scaling.
                                            if (eos) {

                                                if (streamer.lastMusicLength > 0) {
                                                    if (streamer.lastMusicLength > readBytes) {
                                                        System.arraycopy(streamer.lastMusicBuffer, 0,
                                                                musicBuff, 0, readBytes);
                                                    } else {
                                                        System.arraycopy(streamer.lastMusicBuffer, 0,
                                                                musicBuff, 0, streamer.lastMusicLength);
                                                    }

                                                    if (streamer.voiceMixEnabled) {
                                                        // The music weight passed is bgmVolume / 200 and the
                                                        // voice weight is voiceVolume / 50, which gives 0.25
                                                        // and 1.0 at the default of 50.
                                                        buffer = AudioUtils.mixVoice(
                                                                musicBuff, buffer,
                                                                streamer.bgmVolume / 200f,
                                                                streamer.voiceVolume / 50f, readBytes);
                                                    } else {
                                                        // Without voice mixing, the music is not added to
                                                        // this buffer. Only the voice is scaled, by
                                                        // voiceVolume / 50, so 100 doubles each sample.
                                                        float vscale = streamer.voiceVolume / 50f;
                                                        for (int i = 0; i < readBytes; i++) {
                                                            buffer[i] = (short) (buffer[i] * vscale);
                                                        }
                                                    }
                                                }

                                                // bgmFinished stops mixing on later passes until a
                                                // new path is set or looping resets it.
                                                streamer.bgmFinished = true;
                                                final OnProgressListener listener = streamer.progressListener;
                                                if (listener != null) {
                                                    listener.onMusicStopped();
                                                }

                                                // For looping, the finished flag, the progress and
                                                // the carry-over are reset, so the next pass asks
                                                // the decoder for frames again.
                                                if (streamer.loopBgm) {
                                                    streamer.loopBgm = true;
                                                    streamer.bgmFinished = false;
                                                    streamer.musicProgress = 0;
                                                    streamer.lastMusicLength = 0;
                                                    streamer.lastMusicBuffer = new short[2048];
                                                }
                                            } else {
                                                if (streamer.voiceMixEnabled) {
                                                    buffer = AudioUtils.mixVoice(
                                                            musicBuff, buffer,
                                                            streamer.bgmVolume / 200f,
                                                            streamer.voiceVolume / 50f, readBytes);
                                                } else {
                                                    float vscale = streamer.voiceVolume / 50f;
                                                    for (int i = 0; i < readBytes; i++) {
                                                        buffer[i] = (short) (buffer[i] * vscale);
                                                    }
                                                }
                                                // musicProgress counts mixed music samples. The
                                                // listener gets the frame's pts and duration each
                                                // divided by 1000, and only when the last frame
                                                // fetched was not null.
                                                streamer.musicProgress += readBytes;
                                                final OnProgressListener listener = streamer.progressListener;
                                                if (listener != null && bgmAudioFrame != null) {
                                                    listener.onMusicProgress(bgmAudioFrame.pts / 1000,
                                                            bgmAudioFrame.duration / 1000);
                                                }

                                            }
                                        }
                                    }

                                    // audio queue
                                    streamer.audioQueue.put(buffer, readBytes, System.currentTimeMillis() - streamer.startTime);
                                    // The timestamp is milliseconds since startTime. Message 1
                                    // makes AudioEncodeHandler poll one packet from the queue.
                                    streamer.audioEncodeHandler.obtainMessage(1).sendToTarget();
                                    if (streamer.reverbEnabled) {
                                        // The handle created for this buffer is deleted once the
                                        // buffer is queued.
                                        ReverbUtils.delete(streamer.reverbHandle);
                                    }

                                }
                            } catch (final Exception e) {
                                // A failed read or processing step loses only this buffer. The
                                // loop goes on with the next read.
                                Log.e(RecordingStreamer.TAG,"------------Audio Record read failed ");
                            }
                        }

                    }
                }
            }
        } catch (final IllegalStateException ex) {
            Log.e(RecordingStreamer.TAG, "illegal state", ex);
        } catch (final Exception ex) {
            Log.e(RecordingStreamer.TAG, "unknown exception", ex);
        } finally {
            // The loop's owner releases its recorder, also after a failed start, so a later task
            // can record again.
            if (owner) {
                streamer.stopAudioRecord();
                // Cleared only after the recorder is released, so a new task cannot claim it while
                // the old one is being shut down.
                streamer.audioRecordRunning = false;
            }
        }
    }
}
