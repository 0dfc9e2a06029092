/*
 * Immutable row set once by the constructor; float scores keep halves such as 7.5 of 10, and
 * userScore/score gives NaN or Infinity when score is 0.
 */
package zenvavik.bean;

/**
 * A row of the exam result table: the user's score of a question kind and the full score.
 */
public class FinishGrade {

    private String name;
    private float userScore;
    private float score;

    public FinishGrade(String name, float userScore, float score) {
        this.name = name;
        this.userScore = userScore;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public float getUserScore() {
        return userScore;
    }

    public float getScore() {
        return score;
    }
}
