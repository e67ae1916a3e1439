/*
 * Loads raw clips into a SoundPool and plays the swipe clip panned to one side, with a pitch that
 * rises as the pan grows. playSweep plays a run of pans on its own thread, calling playStereo for
 * each one.
 */
package com.draroto.cover.ui.cover;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.draroto.unefon.R;

public final class SoundPlayer {

    private final SoundPool soundPool;
    private int swipeSoundId;

    public SoundPlayer(Context context) {
        soundPool = createSoundPool();

        soundPool.load(context, R.raw.ad_click, 1);
        soundPool.load(context, R.raw.ad_open, 1);
        soundPool.load(context, R.raw.points_increasing, 1);
        swipeSoundId = soundPool.load(context, R.raw.swipe_notch, 1);
    }

    private SoundPool createSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        return new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();
    }

    /**
     * The pans play in argument order, 100 ms apart. An interrupt ends the sweep early, and with
     * no pans the thread ends at once.
     */
    public void playSweep(final float volume, final float... pans) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (float pan : pans) {
                        playStereo(volume, pan);
                        Thread.sleep(100);
                    }
                }
                catch (InterruptedException e) {
                    // NO-OP
                }
            }
        }).start();
    }

    // Pans the swipe sound to the side of the pan sign and raises its pitch with the pan.
    public void playStereo(float volume, float pan) {
        // For volume 1 and pan -0.5: 0.75 left, 0.25 right, rate 1.5. For any pan in -1..1 the two
        // sides sum to volume.
        float absolutePan = Math.abs(pan);
        float stereoVolume = 0.5F + absolutePan / 2;
        float rarEarVolume = volume * stereoVolume;
        float frontEarVolume = volume * (0.5F - absolutePan / 2);

        float leftVolume = pan < 0 ? rarEarVolume : frontEarVolume;
        float rightVolume = pan < 0 ? frontEarVolume : rarEarVolume;

        // Priority 0 and loop 0 play the clip once; the last argument is the rate, which is 1 to 2
        // for pans in -1..1.
        soundPool.play(swipeSoundId, leftVolume, rightVolume, 0, 0, 1 + absolutePan);
    }
}
