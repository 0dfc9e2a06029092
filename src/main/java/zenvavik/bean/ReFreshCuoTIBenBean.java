/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * 刷新错题本
 */

public class ReFreshCuoTIBenBean implements Serializable {

    public ReFreshCuoTIBenBean( ) {

    }

}
