package com.talretix.lord.utils;

import com.badlogic.gdx.audio.Music;
import com.talretix.lord.utils.player.PlayerSave;

import java.util.Random;

/**
 * Class container for background music, supporting multiple music tracks played in turn
 * */
public class SmartMusic {

    /**
     * The index is also written to the player save on every play call.
     */
    public int lastPlayedId = 0;
    float volume = 1;
    Music[] music;

    /**
     * @param music list of music tracks to play in turn or in random order
     * */
    public SmartMusic(Music... music) {
        this.music = music;
    }

    /**
     * play to play music tracks in random order, adds listeners to continue random play
     * or to play one track on loop
     * */
    public void playRandomSequence(){
        // The loop below only ends because there are at least two tracks. With two tracks the
        // order simply alternates.
        if(music.length > 1) {
            int rand = new Random().nextInt(music.length);
            while (lastPlayedId == rand) {
                rand = new Random().nextInt(music.length);
            }

            music[rand].play();
            music[rand].setVolume(volume);
            // The listener is set again on each pick, so playback keeps rotating after every track
            // ends.
            music[rand].setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    playRandomSequence();
                }
            });
            lastPlayedId = rand;
        }else{
            music[0].play();
            music[0].setLooping(true);
            music[lastPlayedId].setVolume(volume);
        }
        saveState();
    }

    /**
     * play to play music tracks in turn, adds listeners to continue
     * playing all in loop
     * */
    public void playSequence(){
        // Advances before playing, so from the initial 0 the first call plays index 1. With 3
        // tracks the order is 1, 2, 0, 1.
        if(music.length - 1 > lastPlayedId){
            lastPlayedId++;
        }else{
            lastPlayedId = 0;
        }
        music[lastPlayedId].play();
        music[lastPlayedId].setVolume(volume);
        music[lastPlayedId].setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                playSequence();
            }
        });
        saveState();
    }

    /**
     * @param volume new volume value from 0 to 1 for current play track
     * */
    public void setVolume(float volume) {
        // Only the current track changes now; other tracks take this value when they next start.
        this.volume = volume;
        music[lastPlayedId].setVolume(this.volume);
    }

    /**
     * stop current track
     * */
    public void stopMusic(){
        music[lastPlayedId].stop();
    }

    /**
     * pause current track
     * */
    public void pauseMusic(){
        music[lastPlayedId].pause();
    }

    /**
     * resume current track
     * */
    public void resumeMusic(){
        music[lastPlayedId].play();
    }

    private void saveState(){
        PlayerSave.getInstance().player.lastPlayedMusicId = lastPlayedId;
    }
}
