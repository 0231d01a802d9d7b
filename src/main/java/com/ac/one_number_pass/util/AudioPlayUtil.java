/*
 * Plays short sound effects from raw resources through one lazily built SoundPool. The first
 * request for a resource only starts loading it, and the load-complete listener plays it; later
 * requests play the stored sample directly.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

//按键音播放：第一次播放时加载raw音效，加载完成后播放
public class AudioPlayUtil {
    private final Context context;
    private SoundPool soundPool;
    private final SparseIntArray sounds = new SparseIntArray();

    public AudioPlayUtil(Context context) {
        this.context = context;
    }

    public void startEffectPlay(int rawRes, boolean isEnabled) {
        if (!isEnabled) {
            return;
        }
        if (soundPool == null) {
            // Built on the first enabled call, so a disabled call never allocates the pool; at
            // most four effects can sound at once.
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the load succeeded, so a failed load plays nothing; play uses
                    // full volume on both channels, priority 0, no loop and normal rate.
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
        }
        // SparseIntArray.get returns 0 for a missing key, so 0 marks a resource that has not been
        // loaded yet.
        int soundId = sounds.get(rawRes);
        if (soundId == 0) {
            // Stores the sample id now, so the next call plays directly while this one is played
            // by the listener once loading ends.
            sounds.put(rawRes, soundPool.load(context, rawRes, 1));
        } else {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }
}
