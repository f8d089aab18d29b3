/*
 * Converts between the list and JSON text with one shared Gson instance. Null passes through as
 * null in both directions, and an empty list round-trips as "[]".
 */
package com.bravitor.app.room;

import androidx.room.TypeConverter;

import com.bravitor.app.model.EpisodeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores SeasonModel.episodes in the TEXT column `season.episodes` as Gson JSON.
 */
public final class EpisodeListConverter {
  private static final Gson GSON = new Gson();

  @TypeConverter
  public static String fromEpisodes(List<EpisodeModel> episodes) {
    return episodes == null ? null : GSON.toJson(episodes);
  }

  @TypeConverter
  public static List<EpisodeModel> toEpisodes(String json) {
    // The TypeToken carries the element type, which erasure drops from List.class, so the items
    // come back as EpisodeModel objects rather than maps.
    return json == null ? null : GSON.fromJson(json, new TypeToken<List<EpisodeModel>>() {}.getType());
  }
}
