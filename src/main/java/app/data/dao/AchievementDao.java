/*
 * Declares two data-access operations on achievement rows: listing those with a given type, and
 * inserting several at once.
 */
package app.data.dao;

import color.fun.coloring.book.color.by.number.room.entity.AchievementEntity;

import java.util.List;

/**
 * 成就
 * **/
public interface AchievementDao {

    List<AchievementEntity> findByType(int type);

    void insert(AchievementEntity ...achievementEntity);

}
