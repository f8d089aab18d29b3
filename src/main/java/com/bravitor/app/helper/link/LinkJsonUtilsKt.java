/*
 * Converts org.json arrays and objects into Java lists and string maps, keeping index order or
 * key-iteration order, and exposes a constant enabled flag. Each converter lets the JSONException
 * from its accessor propagate when an element has the wrong shape, and toNonNullStringMap builds
 * on toStringMap.
 */
package com.bravitor.app.helper.link;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkJsonUtilsKt {
   private static final boolean enabled = true;

   public static final boolean isEnabled() {
      return enabled;
   }

   /**
    * Copies every element returned by array.get. The length guard makes an empty array return an
    * empty list, since the do-while body would otherwise read index 0.
    */
   public static final List<Object> toList(JSONArray array) throws JSONException {
      List list = (List)(new ArrayList());
      int length = array.length();
      if (length > 0) {
         int index = 0;

         do {
            int next = index + 1;
            list.add(array.get(index));
            if (next >= length) {
               break;
            }

            index = next;
         } while(true);
      }

      return list;
   }

   /**
    * A LinkedHashMap keeps the order of object.keys(). When a transform is given, it replaces each
    * getString value; a lowercasing transform, for example, maps {"a":"X"} to {a=x}.
    */
   public static final Map<String, String> toStringMap(JSONObject object, Function1<? super String, String> transform) throws JSONException {
      Map map = (Map)(new LinkedHashMap());
      Iterator keys = object.keys();

      while(keys.hasNext()) {
         String key = (String)keys.next();
         String rawValue = object.getString(key);
         String value = rawValue;
         if (transform != null) {
            value = (String)transform.invoke(rawValue);
         }

         map.put(key, value);
      }

      return map;
   }

   /**
    * Runs toStringMap, then copies only entries with non-null values into a new LinkedHashMap, so
    * a transform that returns null removes that key.
    */
   public static final Map<String, String> toNonNullStringMap(JSONObject object, Function1<? super String, String> transform) throws JSONException {
      Map map = (Map)(new LinkedHashMap());
      Iterator entries = toStringMap(object, transform).entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         if (entry.getValue() != null) {
            Object key = entry.getKey();
            String value = (String)entry.getValue();
            map.put(key, value);
         }
      }

      return map;
   }

   /**
    * getJSONObject throws if an element is not an object, so one bad entry aborts the whole
    * conversion.
    */
   public static final List<JSONObject> toJsonObjectList(JSONArray array) throws JSONException {
      List list = (List)(new ArrayList());
      int length = array.length();
      if (length > 0) {
         int index = 0;

         do {
            int next = index + 1;
            JSONObject jsonObject = array.getJSONObject(index);
            list.add(jsonObject);
            if (next >= length) {
               break;
            }

            index = next;
         } while(true);
      }

      return list;
   }

   public static final List<String> toStringList(JSONArray array) throws JSONException {
      List list = (List)(new ArrayList());
      int length = array.length();
      if (length > 0) {
         int index = 0;

         do {
            int next = index + 1;
            String string = array.getString(index);
            list.add(string);
            if (next >= length) {
               break;
            }

            index = next;
         } while(true);
      }

      // Returns a copy made by Kotlin's toList rather than the working ArrayList itself.
      return kotlin.collections.CollectionsKt.toList(list);
   }
}
