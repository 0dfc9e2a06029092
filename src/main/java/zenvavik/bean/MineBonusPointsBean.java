/*
 * Wraps a single int, accountIntegral, which the constructor sets and which is read or replaced
 * only through getNum and setNum.
 */
package zenvavik.bean;

public class MineBonusPointsBean {
    private int accountIntegral;

    public int getNum() {
        return accountIntegral;
    }

    public void setNum(int num) {
        this.accountIntegral = num;
    }

    public MineBonusPointsBean(int accountIntegral) {
        this.accountIntegral = accountIntegral;
    }
}
