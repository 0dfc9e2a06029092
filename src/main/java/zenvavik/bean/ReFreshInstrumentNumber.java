/*
 * Has no fields; an instance conveys nothing but its own type.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 重新获取使用的实验的数量
 */
public class ReFreshInstrumentNumber implements Serializable {

    public ReFreshInstrumentNumber() {

    }
}
