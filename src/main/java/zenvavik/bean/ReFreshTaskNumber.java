/*
 * Field-less and Serializable; only the type of an instance carries meaning.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 清除通知数据
 */

public class ReFreshTaskNumber implements Serializable {
    public ReFreshTaskNumber() {

    }


}
