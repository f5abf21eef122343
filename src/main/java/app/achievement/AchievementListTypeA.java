/*
 * Gson type token that captures List<AchievementEntity>, so JSON parses into a typed achievement
 * list.
 */
package app.achievement;

import color.fun.coloring.book.color.by.number.room.entity.AchievementEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AchievementListTypeA extends TypeToken<List<AchievementEntity>>{}
