/*
 * Plays short UI sound effects through one shared SoundPool, gated by the stored sound-effect
 * setting, so every screen triggers the same click sound through the single instance.
 */
package app.play.util;

import android.content.Context;
import android.media.SoundPool;

/**
 * Plays the tap sound on user actions and holds the reward sound, while the "sp:sound:eff"
 * setting is on. InitTask sets context and loads soundId at start.
 */
public class ActionTracker {
    public static final ActionTracker instance = new ActionTracker();
    public static final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();

    public Context context;
    public int soundId;
    /**
     * -1 until AppUtils.grantItemReward first loads the reward sound.
     */
    public int rewardSoundId = -1;

    public void playFeedback() {
        if (Preferences.getBoolean(context, "sp:sound:eff", true)) {
            // Both channels at 0.4 volume, lowest priority, no loop, normal playback rate.
            soundPool.play(soundId, 0.4f, 0.4f, 0, 0, 1.0f);
        }
    }

    public void onAction() {
        playFeedback();
    }
}
