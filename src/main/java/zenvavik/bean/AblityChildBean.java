/*
 * Read-only values for one category of the radar. The sum is a double, while the average and the
 * two review counts are ints. There are no setters, so the fields keep Java's defaults unless
 * filled by reflection.
 */
package zenvavik.bean;

/**
 * One category of the ability radar: its name, its score sum and the review figures.
 */
public class AblityChildBean {

    private String name;
    private double sum;
    private String catagoryName;
    private int average;
    private int backAmount;
    private int backCorrectNum;

    public String getName() {
        return name;
    }

    public double getSum() {
        return sum;
    }

    public String getCatagoryName() {
        return catagoryName;
    }

    public int getAverage() {
        return average;
    }

    public int getBackAmount() {
        return backAmount;
    }

    public int getBackCorrectNum() {
        return backCorrectNum;
    }
}
