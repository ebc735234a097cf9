/*
 * Accumulates per-frame deltas passed to onUpdate and calls the listener once elapsed time reaches
 * totalTime, after an optional initial delay. start resets elapsed time, reloads the delay and
 * enables counting. Looping timers restart from zero after firing; others stop.
 */
package com.allelin.chanchova.game;

public class GameTimer {
	private float totalTime = 0; //En segundos
	private float currentTime = 0; //En segundos
	private float delay = 0; //En segundos
	private float currentDelay = 0; // En segundos
	private boolean loop = false;
	private GameTimerListener listener;
	private boolean counting = false;

	interface GameTimerListener {
		void onAction(GameTimer gameTimer);
	}
	
	public GameTimer(float totalTime, GameTimerListener listener) {
		this(totalTime, 0, listener);
	}
	
	public GameTimer(float totalTime, float delay, GameTimerListener listener) {
		this(totalTime, delay, false, listener);
	}
	
	public GameTimer(float totalTime, float delay, boolean loop, GameTimerListener listener) {
		this.totalTime = totalTime;
		setDelay(delay);
		setLoop(loop);
		setListener(listener);
	}
	
	public void start() {
		currentTime = 0;
		currentDelay = delay;
		counting = true;
	}
	
	public void stop() {
		counting = false;
	}
	
	public void setDelay(float delay) {
		this.delay = delay;
		// Also overwrites the remaining delay, so calling this mid-wait restarts the wait.
		currentDelay = delay;
	}
	
	public void resetCurrentTime() {
		currentTime = 0;		
	}
	
	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setListener(GameTimerListener listener) {
		this.listener = listener;
	}
	
	public boolean isCounting() {
		return counting;
	}
	
	public void onUpdate(float delta) {
		if (counting) {
			
			// The frame that drains the delay adds no time: with delay 0.5 and delta 0.3, counting
			// begins on the third update.
			if (currentDelay > 0) {
				currentDelay -= delta;
			} else {				
				currentTime += delta;
			
				// Si se llego al limite
				if (currentTime >= totalTime) {
					if (listener != null) listener.onAction(this);
					if (isLoop()) {
						// Overshoot is dropped, and the delay is not reloaded: with totalTime 1
						// and delta 0.3, it fires at 1.2 and restarts at 0.
						currentTime = 0;
					} else {
						currentTime = 0;
						stop();
					}
				}
			}
		}
	}

}
