/*
 * A Serializable holder of one picture link, read through getPic_big.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * A sample picture of a classification result.
 */
public class ZuoZhengResultChildChild implements Serializable {

    private String pic_big;

    public String getPic_big() {
        return pic_big;
    }
}
