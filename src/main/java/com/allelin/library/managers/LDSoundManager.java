/*
 * Holds one shared player that applies a single volume and separate sound and music switches to
 * libGDX Sound and Music objects. getManager creates the instance on first use. dispose only
 * clears the static reference, so the next getManager call builds a new instance with sound, music
 * and volume back at their defaults.
 */
package com.allelin.library.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class LDSoundManager {

	private static LDSoundManager instance;
	private boolean soundStatus = true;
	private boolean musicStatus = true;
	private float volume = 1;
	
	/**
	 * With reset_instance true, the current instance is dropped first, so a fresh manager with
	 * default settings is returned.
	 */
	public static LDSoundManager getManager(boolean reset_instance) {
		if (reset_instance && instance != null) instance.dispose();
		return LDSoundManager.getManager();
	}
	
	public static LDSoundManager getManager() {
		if (instance == null) {
			instance = new LDSoundManager();
		}
		return instance;
	}
	
	public void dispose() {
		try {
			instance = null;
		} catch (Exception e) {
			Gdx.app.log("LDSoundManager", "Error in dispose(): " + e.getMessage());
		}
	}
	
	/**
	 * Returns -1 in place of a sound instance id when sound is disabled.
	 */
	public long playSound(Sound sound) {
		if (!isSoundEnable()) return -1;
		return sound.play(volume);
	}
	
	public long playSound(Sound sound, boolean looping) {
		if (!isSoundEnable()) return -1;
		long id = sound.play(volume);
		// Looping is set on the returned id, so it applies only to this playback instance.
		sound.setLooping(id, looping);
		return id;
	}
	
	public void stopSound(Sound sound, long id) {
		sound.stop(id);
	}
	
	public void stopAllSound(Sound sound) {
		sound.stop();
	}
	
	public void playMusic(Music music) {
		if (isMusicEnable()) {
			music.setVolume(volume);
			music.play();
	    }
	}
	
	public void playMusic(Music music, boolean looping) {
		if (isMusicEnable()) {
			music.setLooping(looping);
			music.setVolume(volume);
			music.play();
	    }
	}
	
	public void stopMusic(Music music) {
		music.stop();
	}
	
	/**
	 * Stores the value for later play calls and does not change music or sounds that are already
	 * playing.
	 */
	public void setVolume(float vol) {
		volume = vol;
	}
	
	public void enableSound() { soundStatus = true; }
	/**
	 * The argument is not read, and music is switched on whatever is passed.
	 */
	public void enableMusic(boolean music) { musicStatus = true; }
	public void disableSound() { soundStatus = false; }
	public void disableMusic() { musicStatus = false; }
	
	public boolean isSoundEnable() {
		return soundStatus;
	}
	public boolean isMusicEnable() {
		return musicStatus;
	}
}
