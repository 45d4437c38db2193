// Stand-in for the iFlytek MSC speech SDK: SpeechSynthesizer, handing on to Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private int offset;      // where the current utterance starts in text
    private int spokenPos;   // last position reported by the engine
    private boolean paused;
    private boolean resumed;
    private int utterances;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (initListener != null) {
                    initListener.onInit(status);
                }
            }
        });
        // onBufferProgress and onEvent are never called here, unlike the iFlytek engine, which
        // reports buffering progress while it synthesizes.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        if (!resumed) {
                            listener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onRangeStart(String utteranceId, final int start, final int end, int frame) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        spokenPos = offset + start;
                        listener.onSpeakProgress(spokenPos * 100 / text.length(), spokenPos, offset + end);
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        SynthesizerListener l = listener;
                        text = null;
                        l.onCompleted(null);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String utteranceId, final int errorCode) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        SynthesizerListener l = listener;
                        text = null;
                        l.onCompleted(new SpeechError(errorCode));
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** Keys as the app passes them ("speed", "pitch", "volume", "stream_type" ...); "params" null clears all. */
    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
    }

    /** Returns 0 when the text was handed to the engine. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        offset = 0;
        spokenPos = 0;
        paused = false;
        resumed = false;
        return speak(text);
    }

    public void pauseSpeaking() {
        if (text != null && !paused) {
            paused = true;
            utterances++; // callbacks of the stopped utterance are ignored
            tts.stop();
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (text != null && paused) {
            paused = false;
            resumed = true;
            offset = spokenPos;
            listener.onSpeakResumed();
            // Resuming speaks the rest of the text as a new utterance, starting at the last
            // reported range start, so the current word is repeated; iFlytek resumes its paused
            // playback instead.
            speak(text.substring(offset));
        }
    }

    public void stopSpeaking() {
        text = null;
        paused = false;
        utterances++;
        tts.stop();
    }

    public void destroy() {
        tts.shutdown();
    }

    private int speak(String part) {
        // iFlytek-style 0 to 100 values, default 50, become Android factors: speed 50 gives rate
        // 1.0 and 100 gives 2.0.
        tts.setSpeechRate(number("speed", 50) / 50f);
        tts.setPitch(number("pitch", 50) / 50f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, number("volume", 100) / 100f);
        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, number("stream_type", AudioManager.STREAM_MUSIC));
        utterances++;
        return tts.speak(part, TextToSpeech.QUEUE_FLUSH, bundle, "speech" + utterances);
    }

    private int number(String key, int def) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? def : Integer.parseInt(value);
    }

    // runs r on the main thread if the utterance is still the current one
    private void post(final String utteranceId, final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null && ("speech" + utterances).equals(utteranceId)) {
                    r.run();
                }
            }
        });
    }
}
