package app.model2;

import java.io.Serializable;

/**
 * desc: app数据层-base
 */
public class BaseBean implements Cloneable, Serializable {


}
