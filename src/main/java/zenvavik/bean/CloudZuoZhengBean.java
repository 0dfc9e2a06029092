/*
 * Immutable holder: the number is fixed in the constructor and only read through getNumber.
 */
package zenvavik.bean;

/**
 * Which cloud evidence to show (the id passed in from the web page).
 */
public class CloudZuoZhengBean {

    private int number;

    public CloudZuoZhengBean(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
