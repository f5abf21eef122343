/*
 * ObjectBox entity recording one saved artwork: its item, fill percent, save path, filled ids and
 * chosen colors. Only the id has an accessor here.
 */
package color.fun.coloring.play.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class MyArt {
  @Id
  private long id;

  private String itemId;

  private int percent;

  private String savePath;

  private String filledIds;

  private String pickColor;

  private String allSortColor;

  private String pic_version;

  public long getId() {
    return id;
  }

  private String status;

  /**
   * Initialized to the epoch milliseconds at the moment the object is constructed.
   */
  private long date = System.currentTimeMillis();
}
