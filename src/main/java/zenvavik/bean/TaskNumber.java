/*
 * Seven independent counts, count1 to count7, one per category of the special tasks page. This
 * class does not say which number maps to which category. Each count reads 0 when absent.
 */
package zenvavik.bean;

/**
 * Task counts of the special tasks page, one per category.
 */
public class TaskNumber {

    private int count1;
    private int count2;
    private int count3;
    private int count4;
    private int count5;
    private int count6;
    private int count7;

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    public int getCount3() {
        return count3;
    }

    public int getCount4() {
        return count4;
    }

    public int getCount5() {
        return count5;
    }

    public int getCount6() {
        return count6;
    }

    public int getCount7() {
        return count7;
    }
}
