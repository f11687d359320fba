// Plain stand-in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud), which no
// registry serves. The app only declares fields of this type, so it has no members.
package com.iflytek.cloud;

public class SpeechSynthesizer {
}
