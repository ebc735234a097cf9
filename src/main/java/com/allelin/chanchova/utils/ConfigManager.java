/*
 * Keeps player settings and play statistics in the preferences file named by FILE_NAME, through
 * the LDPreferencesManager singleton. Sound, opponent count and difficulty are read once in the
 * constructor and cached in fields. Each of their setters updates the field and writes it back at
 * once, so the cache matches the file as long as writes go through this class. The menu counter
 * and the statistics are not cached, and the new-game methods each read, add one and write their
 * counters.
 */
package com.allelin.chanchova.utils;

import com.allelin.chanchova.screen.ScreenGame;
import com.allelin.library.managers.LDPreferencesManager;

public class ConfigManager {
    private static final String FILE_NAME = "save.pref";

    private static final String CONFIG_SOUND = "sound", CONFIG_NUMBER_CPU = "number_cpu", CONFIG_DIFFICULTY_CPU = "difficulty_cpu",
            CONFIG_MENU_OPENED = "mm_open";

    /**
     * Public so callers can pass these keys to the generic getStatistics and setStatistics
     * overloads.
     */
    public static final String STATISTICS_TIME_PLAYED = "time_played", STATISTICS_GAMES_PLAYED = "games_played", STATISTICS_GAMES_WIN = "games_win",
    STATISTICS_GAMES_LOSE = "games_lose", STATISTICS_GAMES_ABANDONED = "games_abandoned";

    private int number_cpu, difficulty_cpu;

    private boolean sound = true;

    private LDPreferencesManager preferences = LDPreferencesManager.getManager();

    /**
     * Defaults apply when a key was never saved: sound on, 6 opponents, normal difficulty.
     */
    public ConfigManager() {
        this.sound = this.preferences.getBoolean(FILE_NAME, CONFIG_SOUND, true);

        this.number_cpu = this.preferences.getInteger(FILE_NAME, CONFIG_NUMBER_CPU, 6);

        this.difficulty_cpu = this.preferences.getInteger(FILE_NAME, CONFIG_DIFFICULTY_CPU, ScreenGame.DIFFICULTY_NORMAL);
    }

    public boolean getSound() {
        return this.sound;
    }
    public void setSound(boolean s) {
        this.sound = s;
        this.preferences.setBoolean(FILE_NAME, CONFIG_SOUND, this.sound);
    }

    public int getNumberCPU() {
        return this.number_cpu;
    }
    public void setNumberCPU(int n) {
        this.number_cpu = n;
        this.preferences.setInteger(FILE_NAME, CONFIG_NUMBER_CPU, this.number_cpu);
    }

    public int getDifficultyCPU() {
        return this.difficulty_cpu;
    }
    public void setDifficultyCPU(int d) {
        this.difficulty_cpu = d;
        this.preferences.setInteger(FILE_NAME, CONFIG_DIFFICULTY_CPU, this.difficulty_cpu);
    }

    public int getMenuOpened() {
        return this.preferences.getInteger(FILE_NAME, CONFIG_MENU_OPENED, 0);
    }
    /**
     * This is a read, add and write with no cache, so a first call on a fresh file reads 0 and
     * stores 1.
     */
    public int addMenuOpened() {
        int newNumber = this.getMenuOpened() + 1;
        this.preferences.setInteger(FILE_NAME, CONFIG_MENU_OPENED, newNumber);
        return newNumber;
    }

    public void setStatistics(String id, int value) {
        this.preferences.setInteger(FILE_NAME, id, value);
    }

    public int getStatistics(String id, int defaultValue) {
        return this.preferences.getInteger(FILE_NAME, id, defaultValue);
    }

    /**
     * The overload is chosen by the value's type, so an int and a long under the same key go
     * through different preference calls.
     */
    public void setStatistics(String id, long value) {
        this.preferences.setLong(FILE_NAME, id, value);
    }

    public long getStatistics(String id, long defaultValue) {
        return this.preferences.getLong(FILE_NAME, id, defaultValue);
    }

    public void newGameWin() {
        this.setStatistics(STATISTICS_GAMES_PLAYED, this.getStatistics(STATISTICS_GAMES_PLAYED, 0) + 1);
        this.setStatistics(STATISTICS_GAMES_WIN, this.getStatistics(STATISTICS_GAMES_WIN, 0) + 1);
    }

    public void newGameLose() {
        this.setStatistics(STATISTICS_GAMES_PLAYED, this.getStatistics(STATISTICS_GAMES_PLAYED, 0) + 1);
        this.setStatistics(STATISTICS_GAMES_LOSE, this.getStatistics(STATISTICS_GAMES_LOSE, 0) + 1);
    }

    /**
     * An abandoned game also counts as played and lost, so one call adds 1 to each of the three
     * counters.
     */
    public void newGameAbandoned() {
        this.newGameLose();
        this.setStatistics(STATISTICS_GAMES_ABANDONED, this.getStatistics(STATISTICS_GAMES_ABANDONED, 0) + 1);
    }

    /**
     * The int default selects the int getter, the sum is a float, and the cast truncates: 120
     * stored plus 2.7 seconds writes 122.
     */
    public void addGameTime(float time) {
        this.setStatistics(STATISTICS_TIME_PLAYED, (int)(this.getStatistics(STATISTICS_TIME_PLAYED, 0) + time));
    }

}
