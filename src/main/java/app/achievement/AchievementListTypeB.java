/*
 * Gson type token for List<AchievementEntity>, giving Gson the full generic type when it parses
 * achievement lists.
 */
package app.achievement;

import color.fun.coloring.book.color.by.number.room.entity.AchievementEntity;

import java.util.List;

public class AchievementListTypeB extends com.google.gson.reflect.TypeToken<List<AchievementEntity>>{

}
