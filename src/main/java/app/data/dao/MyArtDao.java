/*
 * Declares the reads and writes on artwork rows. Most operations take an item id to pick the rows;
 * the single-row finds return one entity, and the status lookup returns a list.
 */
package app.data.dao;

import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;

import java.util.List;

/**
 * my_art 作品
* **/
public interface MyArtDao {
    List<MyArtEntity> findByStatus(String status);

    void insert(MyArtEntity ...myArtEntities);

    void updateSavePath(String itemId, String savePath);

    void updateProgress(String itemId,String status,String filledIds,String pickColor,String allSortColor, int percent);

    MyArtEntity findByItemIdAndStatus(String itemId, String status);

    MyArtEntity findByItemId(String itemId);

    void deleteByItemId(String itemId);

    void updatePicVersionStatus(String itemId, String status, String item_version);

}
