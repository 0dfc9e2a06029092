/*
 * Holds two int counters, mistakes and number, with plain accessors; both default to 0.
 */
package zenvavik.bean;

public class CtbEnd {

    private int mistakes;
    private int number;

    public int getMistakes() {
        return mistakes;
    }

    public void setMistakes(int mistakes) {
        this.mistakes = mistakes;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
