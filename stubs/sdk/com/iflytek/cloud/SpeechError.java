// Stand-in for the iFlytek MSC speech SDK: SpeechError (an error of the TextToSpeech engine).
package com.iflytek.cloud;

public class SpeechError {
    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? "speech error (" + errorCode + ")" : "speech error";
    }
}
