/*
 * Serializable holder of four int level and experience figures read through getters; unfilled
 * values read as 0, so any ratio between them must handle a zero divisor.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * Level of a user and the experience needed for the next level.
 */
public class LevelInfo implements Serializable {

    private int levelNum;
    private int presentEXP;
    private int currentLevelEXP;
    private int nextLevelEXP;

    public int getLevelNum() {
        return levelNum;
    }

    public int getPresentEXP() {
        return presentEXP;
    }

    public int getCurrentLevelEXP() {
        return currentLevelEXP;
    }

    public int getNextLevelEXP() {
        return nextLevelEXP;
    }
}
