/*
 * Marker base for models that can be both cloned and serialized; it declares no members.
 */
package app.base;

import java.io.Serializable;

public abstract class BaseModel implements Cloneable, Serializable{
}
