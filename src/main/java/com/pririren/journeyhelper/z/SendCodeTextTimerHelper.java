package com.pririren.journeyhelper.z;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a send-code button down ("60s", "59s", ...) with the button disabled, then restores its
 * text and enables it. Countdowns are kept per tag, so a screen opened again while its countdown
 * runs picks it up in init().
 */
public class SendCodeTextTimerHelper {
    private static final SendCodeTextTimerHelper INSTANCE = new SendCodeTextTimerHelper();
    private static final Map<String, Countdown> countdowns = new HashMap<>();

    public static SendCodeTextTimerHelper with(Context context) {
        return INSTANCE;
    }

    /**
     * Shows the running countdown of this tag, if any, on the given view.
     */
    public void init(String tag, TextView textView) {
        Countdown running = countdowns.get(tag);
        if (running != null) {
            start(tag, textView, running.endTime);
        }
    }

    public void startTimer(String tag, TextView textView, int seconds) {
        start(tag, textView, SystemClock.elapsedRealtime() + seconds * 1000L);
    }

    private void start(String tag, TextView textView, long endTime) {
        CharSequence text = textView.getText();
        Countdown running = countdowns.remove(tag);
        if (running != null) {
            running.cancel();
            if (running.textView == textView) {
                text = running.text;
            }
        }
        Countdown countdown = new Countdown(tag, textView, text, endTime);
        countdowns.put(tag, countdown);
        textView.setEnabled(false);
        countdown.start();
    }

    private static class Countdown extends CountDownTimer {
        final String tag;
        final TextView textView;
        final CharSequence text;
        final long endTime;

        Countdown(String tag, TextView textView, CharSequence text, long endTime) {
            super(endTime - SystemClock.elapsedRealtime(), 1000);
            this.tag = tag;
            this.textView = textView;
            this.text = text;
            this.endTime = endTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setText((millisUntilFinished + 999) / 1000 + "s");
        }

        @Override
        public void onFinish() {
            countdowns.remove(tag);
            textView.setText(text);
            textView.setEnabled(true);
        }
    }
}
