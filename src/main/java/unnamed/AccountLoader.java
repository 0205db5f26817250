/*
 * Connects an IPTV-style account entry to its panel's player_api.php endpoint. It builds
 * authenticated URLs, probes every listed server in parallel to pick one that answers, and
 * downloads category and stream lists. The JSON is streamed into a database writer while being
 * hashed, so an unchanged download can be recognised and skipped. It also turns series info into
 * sorted episodes and works out a server time zone from the clock values the panel reports. Two
 * lazily obtained HTTP clients are shared, one for syncing and one for probing. The "servidores"
 * SharedPreferences file, keyed by entry id and username, links resolveServer, which remembers the
 * winning server and zone, to loadStoredServer, which reads them back without touching the
 * network. Every JSON helper consumes android JsonReader tokens and reduces scalars to strings
 * through readStringValue, so the readers stay in step however odd the panel's types are.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the class only groups the account-loading routines and their shared
 * clients and patterns.
 */
public abstract class AccountLoader {
   /**
    * Client used by syncCatalog for the category fetch and the list download, obtained through
    * getValue on each use.
    */
   public static final LazyValue HTTP_CLIENT;
   /**
    * Client used for server probing by fetchStatusCode and resolveServer, kept apart from the sync
    * client.
    */
   public static final LazyValue PROBE_CLIENT;
   /**
    * Usable bytes the cache directory must have (104857600, that is 100 MiB) before syncCatalog
    * downloads to a temp file; below it the list is parsed straight from the network.
    */
   public static final int MIN_FREE_SPACE;
   /**
    * Written into the sync digest header, so any change to it changes every digest and forces each
    * list to be parsed again.
    */
   public static final byte READ_FORMAT_VERSION;
   /**
    * Groups are year, month, day, then an optional hour and minute and an optional seconds part;
    * anything after the match is allowed by the trailing ".*".
    */
   public static final PatternMatcher DATE_PATTERN;
   /**
    * Matches a whole-word marker such as "S01E05" or "s1 e12", used to cut the marker and what
    * precedes it out of episode titles.
    */
   public static final PatternMatcher SEASON_EPISODE_PATTERN;

   /**
    * Appends "/player_api.php" to baseUrl and adds username and password as query parameters. Each
    * call returns a fresh builder, so callers can add an "action" parameter without affecting
    * other requests.
    */
   public static HttpUrlBuilder playerApiBuilder(ListEntry entry, String baseUrl) throws IOException {
      String fullUrl = baseUrl.concat("/player_api.php");
      HttpUrl baseUrl2 = null;
      try {
         HttpUrlBuilder parser = new HttpUrlBuilder();
         parser.parse(null, fullUrl);
         baseUrl2 = parser.build();
      } catch (IllegalArgumentException error) {
      }
      // A URL that fails to parse leaves baseUrl2 null and ends in throwIo with the
      // invalid-address message instead of a builder.
      if (baseUrl2 != null){
         HttpUrlBuilder httpurlbuilder = baseUrl2.newBuilder();
         httpurlbuilder.setParam("username", entry.username);
         httpurlbuilder.setParam("password", entry.password);
         return httpurlbuilder;
      } else{
         MediaComponentFactory.throwIo("direcci\u00f3n de servidor inv\u00e1lida");
         return null;
      }
   }

   /**
    * Panels send "auth" in several types. A boolean is used as is; a number counts when it equals
    * 1; a string counts when, after trimming, it is "true" in any case or parses to 1 (so " 1.0 "
    * passes). A missing key, JSON null, any other type or any other value gives false.
    */
   public static boolean isAuthenticated(JSONObject json) {
      Object auth = json.opt("auth");
      if (auth instanceof Boolean) {
         return (Boolean) auth;
      }
      if (auth instanceof Number) {
         return ((Number) auth).doubleValue() == 1.0;
      }
      if (!(auth instanceof String)) {
         return false;
      }
      String text = (String) auth;
      if (StringUtils2.equalsIgnoreCase(StringUtils.trim(text).toString(), "true")) {
         return true;
      }
      Double number = DoubleParsing.parseDoubleOrNull(StringUtils.trim(text).toString());
      return number != null && number.doubleValue() == 1.0;
   }

   /** Returns the Base64-decoded text when the input decodes to readable UTF-8, otherwise the input itself. */
   public static String decodeBase64IfText(String text) {
      // Empty text and text containing a space are returned untouched, since Base64 input has no
      // spaces.
      if (text.length() != 0 && !StringUtils.containsChar(text, ' ')) {
         try {
            CharsetDecoder decoder = Charsets.UTF_8.newDecoder();
            CodingErrorAction action = CodingErrorAction.REPORT;
            // REPORT makes bytes that are not valid UTF-8 throw, so binary results fall into the
            // catch and the original text is kept.
            CharsetDecoder strictDecoder = decoder.onMalformedInput(action).onUnmappableCharacter(action);
            // Base64.decode throws IllegalArgumentException on bad input; that too is caught below
            // and yields the original text.
            String decoded = strictDecoder.decode(ByteBuffer.wrap(Base64.decode(text, Base64.DEFAULT))).toString();
            String trimmed = StringUtils.trim(decoded).toString();
            // Decoded text that trims to nothing is not used; the original is returned instead.
            if (trimmed.length() != 0) {
               // Any control character other than newline, carriage return or tab marks the
               // decoded bytes as non-text, and the original wins.
               for (int i = 0; i < trimmed.length(); i++) {
                  char ch = trimmed.charAt(i);
                  if (Character.isISOControl(ch) && ch != '\n' && ch != '\r' && ch != '\t') {
                     return text;
                  }
               }
               return trimmed;
            }
         } catch (Exception error) {
         }
      }
      return text;
   }

   /**
    * Copies input to file in 64 KiB chunks and feeds every written chunk into digest, so the hash
    * covers exactly the bytes saved. It returns true at end of stream, and false when the file
    * cannot be opened or a write fails. It throws once more than 209715200 bytes (200 MiB) have
    * been copied, on cancellation, or on a stop request. Any throwable closes the output with the
    * original error kept as primary before being rethrown.
    */
   public static boolean copyToFile(InputStream input, File file, CancelCheck cancel, ProgressListener listener, MessageDigest digest) throws IOException{
      byte[] buffer = new byte[65536];
      try{
         FileOutputStream out = new FileOutputStream(file);
         boolean complete;
         try{
            long total = 0;

            while(true){
               int read = input.read(buffer);
               if (read < 0){
                  complete = true;
                  break;
               }

               try{
                  out.write(buffer, 0, read);
               } catch (IOException error){
                  complete = false;
                  break;
               }

               // The digest is updated only after a successful write, so a false return leaves it
               // incomplete, and callers use it only on a true return.
               digest.update(buffer, 0, read);
               total = total + (long)read;
               // The limit is checked after the chunk is written, so up to one buffer beyond 200
               // MiB can reach the file before the IOException.
               if (total > 209715200L){
                  throw new IOException("la lista pesa m\u00e1s de lo razonable");
               }

               // Cancellation and stop requests are checked once per chunk, so a stop takes effect
               // within one 64 KiB read.
               if (!(Boolean)cancel.isActive()){
                  throw new CancellationException("sincro cancelada");
               }

               if ((Boolean)listener.isStopRequested()){
                  throw new StopException();
               }
            }
         } catch (Throwable error){
            ResultUtils.closeWithSuppressed(out, error);
            throw error;
         }

         // The stream is closed here only on the normal exit paths; the catch above closes it on
         // errors.
         out.close();
         return complete;
      } catch (FileNotFoundException error){
         return false;
      }
   }

   /**
    * isNull is true both for a missing key and for JSON null, so both give "" and optString never
    * produces the text "null"; other values come back as their string form, e.g. 12 becomes "12".
    */
   public static String optStringOrEmpty(String key, JSONObject jsonObject){
      String str;
      if (jsonObject.isNull(key)){
         str = "";
      } else{
         str = jsonObject.optString(key);
      }

      return str;
   }

   /**
    * Writes every category from categoryArray first, then walks the item array one object at a
    * time, so the whole list never has to sit in memory. Each object's known fields go into
    * locals, and objects without a non-negative stream_id or series_id are dropped. The rest are
    * written through insertItemWithDefaults with a fallback name, a year and a rating.
    * Cancellation is checked every 500 entries, and any throwable is rethrown unchecked.
    */
   public static void importStreams(ListDbWriter database, JSONArray categoryArray, JsonReader reader, ContentType type, CancelCheck cancel) {
      try {
         int numCategories = categoryArray.length();
         for (int i = 0; i < numCategories; i++) {
            JSONObject categoryObj = categoryArray.optJSONObject(i);
            // Entries in the category array that are not objects are skipped.
            if (categoryObj != null) {
               String catId = optStringOrEmpty("category_id", categoryObj);
               String catName = optStringOrEmpty("category_name", categoryObj);
               database.putCategory(catId, StringUtils.trim(catName).toString());
            }
         }

         // A payload that is not an array, such as an error object, is skipped whole, leaving only
         // the categories written.
         if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
            return;
         }

         reader.beginArray();
         int count = 0;
         while (reader.hasNext()) {
            // The check runs before count is incremented, so it fires at entries 0, 500, 1000 and
            // so on, including the very first one.
            if (count % 500 == 0 && !(Boolean)cancel.isActive()) {
               throw new CancellationException("sincro cancelada");
            }
            // count is the 1-based array position, and it counts skipped non-object entries too;
            // it becomes the index of items without a usable "num".
            count++;
            Integer zero = 0;

            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
               reader.skipValue();
               continue;
            }

            reader.beginObject();
            // Defaults: index 0 means "num" was absent or unusable, and id -1 means no valid id,
            // which drops the item.
            int index = 0;
            boolean isAdult = false;
            int tvArchive = 0;
            int tvArchiveDuration = 0;
            long maxUpdated = 0L;
            String year = "";
            String releaseDate = "";
            String name = "";
            String epgChannelId = "";
            String cover = "";
            String containerExt = "";
            String categoryId = "";
            String rating = "";
            String ratingBased5 = "";
            long id = -1L;

            // Each recognised field reads its value with readStringValue and continues, so only
            // unknown names fall through to skipValue below; aliases share a case, and a repeated
            // key overwrites the earlier one.
            while (reader.hasNext()) {
               String fieldName = reader.nextName();
               if (fieldName != null) {
                  switch (fieldName) {
                     case "release_date":
                     case "releaseDate":
                     case "releasedate":
                        releaseDate = readStringValue(reader);
                        continue;
                     case "container_extension":
                        containerExt = readStringValue(reader);
                        continue;
                     case "rating":
                        rating = readStringValue(reader);
                        continue;
                     case "series_id":
                     case "stream_id": {
                        // stream_id and series_id both set id, so whichever appears last decides;
                        // an unparsable value resets id to -1 even if an earlier alias was valid.
                        Long idValue = NumberParsing.parseLongOrNull(readStringValue(reader));
                        id = idValue != null ? idValue.longValue() : -1L;
                        continue;
                     }
                     case "last_modified":
                     case "added": {
                        // Both "added" and "last_modified" feed the same timestamp logic, and
                        // maxUpdated keeps the newest of them in seconds.
                        String timestampStr = readStringValue(reader);
                        Long parsedNum = NumberParsing.parseLongOrNull(timestampStr);
                        long timestamp;
                        if (parsedNum != null) {
                           // Numeric values are taken as Unix time; 100000000000 seconds is far
                           // beyond any catalogue timestamp, so larger numbers are read as
                           // milliseconds, e.g. 1700000000000 becomes 1700000000, and negatives
                           // clamp to 0.
                           timestamp = parsedNum.longValue();
                           // values in milliseconds are scaled down to seconds
                           if (timestamp > 100000000000L) {
                              timestamp /= 1000L;
                           } else if (timestamp < 0L) {
                              timestamp = 0L;
                           }
                        } else {
                           // Non-numeric text is tried as a date string in DATE_PATTERN's format
                           // and converted as UTC; text that does not match gives 0.
                           String trimmedStr = StringUtils.trim(timestampStr).toString();
                           MatchResult dateMatch = DATE_PATTERN.match(trimmedStr);
                           if (dateMatch != null) {
                              // Dropping the first group removes the whole match, leaving six
                              // parts in order: year, month, day, hour, minute, second.
                              Iterable dateValues = ListUtils.drop(1, dateMatch.getGroups());
                              ArrayList parsedDateParts = new ArrayList(CollectionUtils.capacityFor(dateValues, 10));
                              for (Object value : dateValues) {
                                 String part = (String) value;
                                 // An empty part, such as the seconds of a value with only hours
                                 // and minutes, counts as 0.
                                 if (part.length() == 0) {
                                    part = "0";
                                 }
                                 parsedDateParts.add(Integer.valueOf(Integer.parseInt(part)));
                              }

                              int yearPart = ((Number) parsedDateParts.get(0)).intValue();
                              int monthPart = ((Number) parsedDateParts.get(1)).intValue();
                              int dayPart = ((Number) parsedDateParts.get(2)).intValue();
                              // Month must be 1 to 12 and day 1 to 31; anything else gives a
                              // timestamp of 0.
                              if (1 <= monthPart && monthPart < 13 && 1 <= dayPart && dayPart < 32) {
                                 // civil date to days since 1970-01-01, with years starting in March
                                 if (monthPart <= 2) {
                                    yearPart--;
                                 }
                                 // Years before zero subtract 399 first, so the division floors to
                                 // the correct 400-year era. For parts 1970, 1, 1, the year
                                 // becomes 1969, era 4, yearOfEra 369, shiftedMonth 10, dayOfYear
                                 // 306, and the sum 584388 + 135080 - 719468 gives day 0.
                                 int era = (yearPart >= 0 ? yearPart : yearPart - 399) / 400;
                                 int yearOfEra = yearPart - era * 400;
                                 int shiftedMonth = monthPart > 2 ? monthPart - 3 : monthPart + 9;
                                 int dayOfYear = (shiftedMonth * 153 + 2) / 5 + dayPart - 1;
                                 long daysSinceEpoch = era * 146097L + (yearOfEra / 4 + yearOfEra * 365 - yearOfEra / 100 + dayOfYear) - 719468L;
                                 // The time of day is added on top, e.g. hour 10 and minute 30 add
                                 // 37800 seconds, plus the seconds part.
                                 long totalSeconds = daysSinceEpoch * 86400L
                                       + ((Number) parsedDateParts.get(3)).intValue() * 3600
                                       + ((Number) parsedDateParts.get(4)).intValue() * 60;
                                 timestamp = ((Number) parsedDateParts.get(5)).longValue() + totalSeconds;
                              } else {
                                 timestamp = 0L;
                              }
                           } else {
                              timestamp = 0L;
                           }
                        }
                        maxUpdated = Math.max(maxUpdated, timestamp);
                        continue;
                     }
                     case "num": {
                        Integer num = NumberParsing.parseIntOrNull(readStringValue(reader));
                        // A missing or unparsable "num" gives 0, which is replaced by the array
                        // position once the object is read.
                        index = num != null ? num.intValue() : 0;
                        continue;
                     }
                     case "name":
                        name = readStringValue(reader);
                        continue;
                     case "year":
                        year = readStringValue(reader);
                        continue;
                     case "cover":
                     case "stream_icon":
                        cover = readStringValue(reader);
                        continue;
                     case "is_adult": {
                        PatternMatcher diacriticsRegex = AdultContentFilter.diacriticsPattern;
                        String adultValue = readStringValue(reader);
                        String trimmedAdult = StringUtils.trim(adultValue).toString();
                        // Only "1" or "true" in any case, after trimming, mark the item adult;
                        // values like "yes" or "2" leave it false.
                        isAdult = AppUtils.equalsNullSafe(trimmedAdult, "1") || StringUtils2.equalsIgnoreCase(trimmedAdult, "true");
                        continue;
                     }
                     case "tv_archive_duration": {
                        Double archiveDuration = DoubleParsing.parseDoubleOrNull(StringUtils.trim(readStringValue(reader)).toString());
                        // Fractional durations are truncated toward zero, e.g. "7.9" gives 7; an
                        // unparsable value gives 0.
                        tvArchiveDuration = archiveDuration != null ? (int) archiveDuration.doubleValue() : 0;
                        continue;
                     }
                     case "rating_5based":
                        ratingBased5 = readStringValue(reader);
                        continue;
                     case "category_id":
                        categoryId = readStringValue(reader);
                        continue;
                     case "epg_channel_id":
                        epgChannelId = readStringValue(reader);
                        continue;
                     case "tv_archive": {
                        String trimmedArchive = StringUtils.trim(readStringValue(reader)).toString();
                        // Uses the same rule as is_adult, stored as 1 or 0.
                        tvArchive = AppUtils.equalsNullSafe(trimmedArchive, "1") || StringUtils2.equalsIgnoreCase(trimmedArchive, "true") ? 1 : 0;
                        continue;
                     }
                     default:
                        break;
                  }
               }

               reader.skipValue();
            }

            reader.endObject();
            // Items without a valid id are dropped, but their position still counted in count.
            if (id >= 0L) {
               // A missing or non-positive "num" falls back to the 1-based position, e.g. the
               // third array entry gets index 3.
               if (index <= 0) {
                  index = count;
               }

               String trimmedName = StringUtils.trim(name).toString();
               // Names that isIgnorableText accepts, including the empty string, are discarded.
               // The fallback order is the epg_channel_id, then for live items the index as text,
               // and for other types the id as text.
               if (isIgnorableText(trimmedName)) {
                  trimmedName = null;
               }

               if (trimmedName == null) {
                  trimmedName = StringUtils.trim(epgChannelId).toString();
                  if (isIgnorableText(trimmedName)) {
                     trimmedName = null;
                  }

                  if (trimmedName == null) {
                     trimmedName = type == ContentType.VIVO ? String.valueOf(index) : String.valueOf(id);
                  }
               }

               ValuePair yearAndRating;
               // Year and rating are worked out only for non-live types; live items get 0 for
               // both.
               if (type != ContentType.VIVO) {
                  PatternMatcher yearRegex = MovieInfo.YEAR_PATTERN;
                  // The release date is searched before the year field, and the first YEAR_PATTERN
                  // match that parses as a number wins.
                  String[] searchFields = {releaseDate, year};
                  int foundYear = 0;
                  for (int i = 0; i < 2; i++) {
                     MatchResult yearMatch = PatternMatcher.find(MovieInfo.YEAR_PATTERN, searchFields[i]);
                     if (yearMatch != null) {
                        Integer yearNum = NumberParsing.parseIntRadixOrNull(10, yearMatch.getValue());
                        if (yearNum != null) {
                           foundYear = yearNum.intValue();
                           break;
                        }
                     }
                  }

                  Integer yearInt = foundYear;
                  if (foundYear <= 0) {
                     yearInt = null;
                  }

                  int parsedYear;
                  // When neither field yields a year, the title is tried with parseSeasonNumber,
                  // then the second value of TextFormatter2.extract; if all fail the year is 0.
                  if (yearInt == null) {
                     PatternMatcher yearPattern2 = MovieInfo.YEAR_PATTERN;
                     int titleYear = PlayerUtils.parseSeasonNumber(trimmedName);
                     yearInt = titleYear;
                     if (titleYear <= 0) {
                        yearInt = null;
                     }

                     if (yearInt == null) {
                        Integer formattedYearInt = null;
                        String formattedYear = (String) TextFormatter2.extract(trimmedName).second;
                        if (formattedYear != null) {
                           formattedYearInt = NumberParsing.parseIntRadixOrNull(10, formattedYear);
                        }
                        parsedYear = formattedYearInt != null ? formattedYearInt.intValue() : 0;
                     } else {
                        parsedYear = yearInt;
                     }
                  } else {
                     parsedYear = yearInt;
                  }

                  PatternMatcher yearPattern3 = MovieInfo.YEAR_PATTERN;
                  Number ratingValue = PlayerUtils.parseRating(rating, ratingBased5);
                  // The rating is scaled by 10 and rounded, e.g. 7.45 becomes 75; a missing rating
                  // gives 0.
                  Integer ratingInt = ratingValue != null ? (int) Math.round(ratingValue.doubleValue() * 10.0) : 0;
                  yearAndRating = new ValuePair(parsedYear, ratingInt);
               } else {
                  yearAndRating = new ValuePair(zero, zero);
               }

               int itemYear = ((Number) yearAndRating.first).intValue();
               int itemRating = ((Number) yearAndRating.second).intValue();

               TitleInfo parsedTitle;
               // Live names are kept whole with empty tags; other types are split by TitleParser
               // into a title and tags.
               if (type == ContentType.VIVO) {
                  parsedTitle = new TitleInfo(trimmedName, "");
               } else {
                  parsedTitle = TitleParser.parseTitle(trimmedName);
               }

               ListDbWriter.insertItemDefaults(database, id, categoryId, parsedTitle.title, StringUtils.trim(cover).toString(), index, containerExt, epgChannelId, maxUpdated, isAdult, itemYear, itemRating, parsedTitle.tags, null, null, 12288);
               // Live items with catch-up enabled also get an insertYear call, with the archive
               // duration raised to at least 1, so a duration of 0 is stored as 1.
               if (type == ContentType.VIVO && tvArchive != 0) {
                  database.insertYear(id, tvArchiveDuration < 1 ? 1 : tvArchiveDuration, "", "", null);
               }
            }
         }
         reader.endArray();
      } catch (Throwable error) {
         // Rethrows unchanged, checked exceptions included, without declaring them.
         throw sneakyThrow(error);
      }
   }

   /**
    * Sends an uncredentialed GET to "<baseUrl>/player_api.php" with the probe client and returns
    * whatever status code comes back, error codes included. It returns null when the URL does not
    * parse or the request throws.
    */
   public static Integer fetchStatusCode(String baseUrl) {
      try {
         String fullUrl = baseUrl.concat("/player_api.php");
         HttpUrl url = null;
         try {
            HttpUrlBuilder parser = new HttpUrlBuilder();
            parser.parse(null, fullUrl);
            url = parser.build();
         } catch (IllegalArgumentException error) {
         }
         if (url == null) {
            return null;
         }

         HttpClient2 client = (HttpClient2) PROBE_CLIENT.getValue();
         Map tags = new LinkedHashMap();
         ArrayList headers = new ArrayList(20);
         Headers headerObj = new Headers((String[]) headers.toArray(new String[0]));
         byte[] emptyBody = ByteArrays.EMPTY_BYTES;
         Map tagMap;
         // tags is empty at this point, so the request always carries the shared empty map.
         if (tags.isEmpty()) {
            tagMap = (Map) EmptyMap.INSTANCE;
         } else {
            tagMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
         }

         HttpRequest request = new HttpRequest(url, "GET", headerObj, null, tagMap);
         Response response = new HttpCall(client, request).execute();

         int statusCode;
         // The code is read inside a try so that a failure still closes the response, with the
         // error kept as primary.
         try {
            statusCode = response.code;
         } catch (Throwable error) {
            ResultUtils.closeWithSuppressed(response, error);
            throw error;
         }
         response.close();
         return statusCode;
      } catch (Exception error) {
         return null;
      }
   }

   /**
    * Starts a login probe against every server of the entry at once and waits up to 30 s in total
    * for the callbacks' results on resultQueue, returning the first success. Results arrive as
    * LabeledSource on success, RejectedLoadResult, or FailedLoadResult. A success is remembered in
    * preferences, and the finally block cancels every call, including those still running after a
    * win. When nothing succeeds, a paused account is reported first; otherwise one
    * ConnectionAttempt per server is built, with the gaps filled in, and thrown as the error.
    */
   public static Account resolveServer(Context context, ListEntry entry) {
      try {
         SharedPreferences prefs = context.getSharedPreferences("servidores", Context.MODE_PRIVATE);
         // The key "<id>|<username>" holds the winning server label, and "zona:" plus the same key
         // holds its zone; loadStoredServer reads both.
         String zoneKey = entry.id + "|" + entry.username;
         LinkedBlockingQueue resultQueue = new LinkedBlockingQueue();
         // startTime is also handed to every callback, and is used below to time servers that
         // never answered.
         long startTime = SystemClock.elapsedRealtime();
         List servers = entry.servers;
         ArrayList httpCalls = new ArrayList();

         int index = 0;
         for (Iterator iterator = servers.iterator(); iterator.hasNext(); index++) {
            String serverUrl = (String) iterator.next();
            HttpUrl url;
            try {
               // A server URL that does not form a valid player_api URL gets a failure result
               // queued at once, so the wait loop still sees one result for that index.
               url = playerApiBuilder(entry, serverUrl).build();
            } catch (IOException error) {
               ConnectionAttempt failedAttempt = new ConnectionAttempt("?", null, "sin_respuesta", null, 0L, null, null, null, 480);
               resultQueue.add(new FailedLoadResult(index, failedAttempt, error));
               continue;
            }

            // The "host:port" label identifies this server in the results reported by the
            // callback.
            String hostPort = Strings.concatParts(url.host, ":", url.port);
            HttpClient2 client = (HttpClient2) PROBE_CLIENT.getValue();
            Map tags = new LinkedHashMap();
            ArrayList headerList = new ArrayList(20);
            if (!entry.userAgent.isEmpty()) Collections.addAll(headerList, "User-Agent", entry.userAgent);
            String[] headers = (String[]) headerList.toArray(new String[0]);
            Headers headersObj = new Headers(headers);
            byte[] emptyBody = ByteArrays.EMPTY_BYTES;
            Map tagsMap;
            if (tags.isEmpty()) {
               tagsMap = (Map) EmptyMap.INSTANCE;
            } else {
               tagsMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
            }

            HttpRequest request = new HttpRequest(url, "GET", headersObj, null, tagsMap);
            HttpCall call = new HttpCall(client, request);
            // The call runs asynchronously, and its result comes back through resultQueue tagged
            // with this server's index.
            call.enqueue(new LoginCallback(hostPort, resultQueue, index, startTime, serverUrl));
            httpCalls.add(call);
         }

         int size = servers.size();
         ConnectionAttempt[] attempts = new ConnectionAttempt[size];
         AccountPausedException pausedException = null;
         boolean noData = false;
         Exception exception = null;
         try {
            // There is one deadline for all servers, not one each; if the first result takes 20 s,
            // the others share the remaining 10 s.
            long deadline = SystemClock.elapsedRealtime() + 30000L;
            int expected = servers.size();
            for (int received = 0; received < expected; received++) {
               long remainingTime = deadline - SystemClock.elapsedRealtime();
               Object polled;
               if (remainingTime > 0L) {
                  polled = resultQueue.poll(remainingTime, TimeUnit.MILLISECONDS);
               } else {
                  // Once the deadline has passed, poll without waiting still collects any results
                  // already queued.
                  polled = resultQueue.poll();
               }

               IndexedHandle result = (IndexedHandle) polled;
               // A null means the deadline passed with results still missing; those servers are
               // filled in as timed out below.
               if (result == null) {
                  break;
               }

               // Attempts are stored by server position, so the final report keeps the order of
               // entry.servers.
               attempts[result.index] = result.handle;
               if (result instanceof LabeledSource) {
                  LabeledSource success = (LabeledSource) result;
                  // Preferences are written only when the stored value differs, avoiding a write
                  // on every successful probe.
                  if (!AppUtils.equalsNullSafe(prefs.getString(zoneKey, null), success.label)) {
                     prefs.edit().putString(zoneKey, success.label).apply();
                  }

                  // An empty zone is never stored, so a previously remembered zone is kept.
                  if (success.source.zone.length() > 0
                        && !AppUtils.equalsNullSafe(prefs.getString("zona:" + zoneKey, null), success.source.zone)) {
                     prefs.edit().putString("zona:" + zoneKey, success.source.zone).apply();
                  }

                  // Returning from inside the try still runs the finally, which cancels the probes
                  // that lost.
                  return new Account(entry, success.label, success.source);
               }

               if (result instanceof RejectedLoadResult) {
                  noData = true;
               } else {
                  if (!(result instanceof FailedLoadResult)) {
                     throw new UnsupportedOperation();
                  }

                  // The last failure seen becomes the cause passed to ServerRejectedException.
                  exception = ((FailedLoadResult) result).exception;
                  if (((FailedLoadResult) result).exception instanceof AccountPausedException) {
                     pausedException = (AccountPausedException) ((FailedLoadResult) result).exception;
                  }
               }
            }
         } finally {
            int callCount = httpCalls.size();
            for (int i = 0; i < callCount; i++) {
               ((HttpCall) httpCalls.get(i)).cancel();
            }
         }

         // A paused account takes priority over every other failure, even when other servers timed
         // out or had no data.
         if (pausedException != null) {
            throw pausedException;
         }

         // Servers that never answered all get the same elapsed time, measured from startTime to
         // the end of the wait.
         long elapsedTime = SystemClock.elapsedRealtime() - startTime;
         ArrayList attemptsWithDefaults = new ArrayList(size);
         for (int i = 0; i < size; i++) {
            ConnectionAttempt attempt = attempts[i];
            if (attempt == null) {
               // The raw server URL, without "/player_api.php", is parsed here only to build its
               // "host:port" label, or "?" when it does not parse.
               String serverUrl = (String) servers.get(i);
               HttpUrl url = null;
               try {
                  HttpUrlBuilder parser = new HttpUrlBuilder();
                  parser.parse(null, serverUrl);
                  url = parser.build();
               } catch (IllegalArgumentException error) {
               }
               String hostname = url != null ? Strings.concatParts(url.host, ":", url.port) : "?";
               // If any server reported no data, missing servers are recorded as plain
               // "sin_respuesta"; otherwise they are tagged NetworkType2.TIEMPO.
               if (noData) {
                  attempt = new ConnectionAttempt(hostname, null, "sin_respuesta", null, elapsedTime, null, null, null, 480);
               } else {
                  attempt = new ConnectionAttempt(hostname, null, "sin_respuesta", null, elapsedTime, null, null, NetworkType2.TIEMPO, 224);
               }
            }
            attemptsWithDefaults.add(attempt);
         }

         // Any RejectedLoadResult turns the whole failure into an AccountException; otherwise a
         // ServerRejectedException carries the attempts and the last exception.
         if (noData) {
            throw new AccountException(attemptsWithDefaults);
         }
         throw new ServerRejectedException(attemptsWithDefaults, exception);
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   /**
    * Converts the next JSON value into org.json form: objects through readJsonObject, arrays into
    * a JSONArray, and scalars into strings through readStringValue, so numbers and booleans become
    * text and null becomes "". Containers nested deeper than 64 levels are skipped and returned as
    * null, which bounds the recursion; scalars are still read at any depth.
    */
   public static Object readJsonValue(JsonReader reader, int depth) throws IOException, JSONException {
      JsonToken token = reader.peek();
      Object result;
      if (depth > 64 && (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY)) {
         reader.skipValue();
         result = null;
      } else {
         if (token == JsonToken.BEGIN_OBJECT) {
            return readJsonObject(reader, depth);
         }

         if (token == JsonToken.BEGIN_ARRAY) {
            JSONArray array = new JSONArray();
            reader.beginArray();

            while(reader.hasNext()) {
               array.put(readJsonValue(reader, depth + 1));
            }

            reader.endArray();
            result = array;
         } else {
            result = readStringValue(reader);
         }
      }

      return result;
   }

   /**
    * Starts a SHA-256 digest with a header made of READ_FORMAT_VERSION, fixed schema numbers and
    * the type code, then the categories text with its UTF-8 byte length in front, then the
    * ";items;" marker. copyToFile then adds the list bytes. Any change to the version, type,
    * categories or items changes the hash, which is what lets isSyncFresh recognise an unchanged
    * download. For categories "[]", the bytes "categorias=2;[]" are added; the length prefix keeps
    * the category text from blending into the item bytes.
    */
   public static MessageDigest createSyncDigest(ContentType type, String categories) throws NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte typeCode = type.code;
      String version = "lectura=" + (int) READ_FORMAT_VERSION + ";norm=3;esquema=15;tipo=" + (int) typeCode + ";";
      Charset charset = Charsets.UTF_8;
      byte[] versionBytes = version.getBytes(charset);
      digest.update(versionBytes);
      byte[] categoryBytes = categories.getBytes(charset);
      byte[] categoryHeader = ("categorias=" + categoryBytes.length + ";").getBytes(charset);
      digest.update(categoryHeader);
      digest.update(categoryBytes);
      byte[] itemsMarker = ";items;".getBytes(charset);
      digest.update(itemsMarker);
      return digest;
   }

   /**
    * Builds, but does not throw, the exception for an unsuccessful response. A 401 or 403 becomes
    * an AccountException holding one "rechazo_http" attempt with the status, the host and the
    * round-trip time clamped at 0, e.g. a 403 after 120 ms. Any other status becomes HttpException
    * carrying the code.
    */
   public static IOException httpError(Response response) {
      int statusCode = response.code;
      IOException error;
      if (statusCode != 401 && statusCode != 403) {
         error = new HttpException(statusCode);
      } else {
         long elapsedTime = response.receivedAtMillis - response.sentAtMillis;
         if (elapsedTime < 0L) {
            elapsedTime = 0L;
         }

         HttpUrl url = response.request.url;
         String identifier = url != null ? Strings.concatParts(url.host, ":", url.port) : "?";
         ConnectionAttempt attempt = new ConnectionAttempt(identifier, Integer.valueOf(statusCode), "rechazo_http", null, elapsedTime, null, null, null, 480);
         error = new AccountException(MathUtils.singletonList(attempt));
      }
      return error;
   }

   /**
    * Builds an attempt with the status boxed and 448 as the final argument; mask is checked only
    * for bits 0x10 and 0x20, and its other bits have no effect here.
    */
   public static ConnectionAttempt newConnectionAttempt(String host, int status, long elapsed, String code, String detail, Integer extra, int mask){
      // bits 0x10 and 0x20 of mask leave detail and extra out
      String detailOrNull = (mask & 0x10) != 0 ? null : detail;
      Integer extraOrNull = (mask & 0x20) != 0 ? null : extra;
      return new ConnectionAttempt(host, Integer.valueOf(status), code, detailOrNull, elapsed, extraOrNull, null, null, 448);
   }

   /**
    * Reads one array of episode objects and appends an Episode for each one that has a valid id.
    * defaultSeason is used when "season" is absent, and the episode number defaults to the 1-based
    * position. Titles are unescaped and trimmed, and a leading SxxEyy marker is cut out. The
    * container defaults to "mp4". Runtime, image, plot, quality label and bitrate come from the
    * optional "info" object. A value that is not an array is skipped and adds nothing.
    */
   public static void readEpisodes(JsonReader reader, int defaultSeason, ArrayList episodes) throws IOException, JSONException {
      if (reader.peek() != JsonToken.BEGIN_ARRAY) {
         reader.skipValue();
         return;
      }

      reader.beginArray();
      int position = 0;

      while(reader.hasNext()) {
         // position counts every entry, including non-objects and entries without an id, so the
         // default numbers follow the array layout.
         ++position;
         JSONObject video = null;
         Object episode = null;
         if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
         } else {
            reader.beginObject();
            int season = defaultSeason;
            int episodeNum = position;
            long id = -1L;
            JSONObject info = null;
            String title = "";
            String container = "";

            while(reader.hasNext()) {
               String name = reader.nextName();
               if (name != null) {
                  switch (name) {
                     case "container_extension":
                        container = readStringValue(reader);
                        continue;
                     case "episode_num": {
                        Integer episodeNumInt = NumberParsing.parseIntOrNull(readStringValue(reader));
                        // An unparsable episode_num or season keeps the current default, whereas
                        // an unparsable id resets to -1 and drops the episode.
                        if (episodeNumInt != null) {
                           episodeNum = episodeNumInt.intValue();
                        }
                        continue;
                     }
                     case "season": {
                        Integer seasonInt = NumberParsing.parseIntOrNull(readStringValue(reader));
                        if (seasonInt != null) {
                           season = seasonInt.intValue();
                        }
                        continue;
                     }
                     case "id": {
                        Long idNum = NumberParsing.parseLongOrNull(readStringValue(reader));
                        id = idNum != null ? idNum.longValue() : -1L;
                        continue;
                     }
                     case "info":
                        // info is read fresh at depth 0; a value that is not an object leaves info
                        // null, and the runtime, image, plot and video fields then fall back to 0,
                        // "" or null.
                        info = readJsonObject(reader, 0);
                        continue;
                     case "title":
                        title = readStringValue(reader);
                        continue;
                     default:
                        break;
                  }
               }
               reader.skipValue();
            }

            reader.endObject();
            if (id >= 0L) {
               PatternMatcher extRegex = MovieInfo.YEAR_PATTERN;
               String episodeTitle = StringUtils.trim(PlayerUtils.unescapeBackslashes(title)).toString();
               // Text before the marker is dropped as well, e.g. "Show S01E02 Pilot" becomes
               // "Pilot"; titles without a marker are kept whole.
               MatchResult seasonMatch = PatternMatcher.find(SEASON_EPISODE_PATTERN, episodeTitle);
               if (seasonMatch != null) {
                  // drops the SxxEyy marker and the separators after it
                  String rest = StringUtils.trim(episodeTitle.substring(seasonMatch.getRange().last + 1)).toString();
                  episodeTitle = StringUtils.trim(StringUtils.replaceChars(rest, '-', '\u2013', ':', '\u00b7', '|')).toString();
               }

               if (container.length() == 0) {
                  container = "mp4";
               }

               int runtime = info != null ? PlayerUtils.getRuntimeMinutes(info) : 0;

               String image;
               if (info != null) {
                  // The first usable key wins: "movie_image" before "cover_big", and "plot", then
                  // "overview", then "description" below.
                  image = PlayerUtils.optFirstString(info, Arrays.copyOf(new String[]{"movie_image", "cover_big"}, 2));
               } else {
                  image = null;
               }

               if (image == null) {
                  image = "";
               }

               String plot;
               if (info != null) {
                  plot = PlayerUtils.optFirstString(info, Arrays.copyOf(new String[]{"plot", "overview", "description"}, 3));
               } else {
                  plot = null;
               }

               String plotDescription = plot == null ? "" : plot;
               if (info != null) {
                  // video stays null unless info holds a "video" object; videoQualityLabel
                  // receives that null as it is.
                  video = info.optJSONObject("video");
               }

               String resolution = PlayerUtils.videoQualityLabel(video);
               int bitrate = PlayerUtils.parseBitrate(info);
               episode = new Episode(id, season, episodeNum, episodeTitle, container, runtime, image, plotDescription, resolution, bitrate);
            }
         }

         if (episode != null) {
            episodes.add(episode);
         }
      }

      reader.endArray();
   }

   /**
    * Reads a series-info object. "info" becomes a MovieInfo through parseMovieInfo.
    * "episodes" may be an object whose keys are season numbers, or an array of episode arrays. The
    * collected episodes are sorted with a comparator built from two ValueMapper keys, and the
    * distinct season numbers are taken from that sorted order. Keys other than these two, and
    * "episodes" values of any other type, are skipped.
    */
   public static EpisodeResult readSeriesInfo(JsonReader reader) throws IOException, JSONException {
      MovieInfo info = new MovieInfo();
      ArrayList episodes = new ArrayList();
      // A payload that is not an object yields the default MovieInfo with empty season and
      // episode lists.
      if (reader.peek() != JsonToken.BEGIN_OBJECT) {
         reader.skipValue();
         EmptyList emptyList = EmptyList.INSTANCE;
         return new EpisodeResult(info, emptyList, emptyList);
      }

      reader.beginObject();
      while(reader.hasNext()) {
         String key = reader.nextName();
         if (AppUtils.equalsNullSafe(key, "info")) {
            PatternMatcher regex = MovieInfo.YEAR_PATTERN;
            // If "info" appears more than once, the last occurrence wins.
            info = PlayerUtils.parseMovieInfo(readJsonObject(reader, 0));
            continue;
         }

         if (AppUtils.equalsNullSafe(key, "episodes")) {
            JsonToken token = reader.peek();
            if (token == JsonToken.BEGIN_OBJECT) {
               reader.beginObject();

               while(reader.hasNext()) {
                  String seasonKey = reader.nextName();
                  // A season key such as "2" becomes the default season for its array; a
                  // non-numeric key gives 0.
                  Integer season = NumberParsing.parseIntRadixOrNull(10, seasonKey);
                  readEpisodes(reader, season != null ? season.intValue() : 0, episodes);
               }

               reader.endObject();
               continue;
            }

            if (token == JsonToken.BEGIN_ARRAY) {
               reader.beginArray();

               while(reader.hasNext()) {
                  // In the array form there are no season keys, so each episode's own "season"
                  // field, or 0, decides.
                  readEpisodes(reader, 0, episodes);
               }

               reader.endArray();
               continue;
            }
         }

         reader.skipValue();
      }

      reader.endObject();
      Sorts.sortWith(DimensionUtils.comparatorOf(new ValueMapper((byte) 4), new ValueMapper((byte) 5)), episodes);
      ArrayList seasons = new ArrayList(CollectionUtils.capacityFor(episodes, 10));
      int count = episodes.size();
      for (int i = 0; i < count; i++) {
         seasons.add(Integer.valueOf(((Episode) episodes.get(i)).season));
      }

      // Seasons are collected after sorting, so the distinct list follows the sorted episode
      // order.
      List distinctSeasons = ListUtils.distinctList(seasons);
      return new EpisodeResult(info, distinctSeasons, episodes);
   }

   /**
    * Returns null and consumes the value when it is not an object. Member values are read with
    * readJsonValue at depth + 1, and a repeated name replaces the earlier value. A member whose
    * value comes back null, as too-deep containers do, ends up absent, since org.json's put
    * removes the key for a null value.
    */
   public static JSONObject readJsonObject(JsonReader reader, int depth) throws IOException, JSONException {
      if (reader.peek() != JsonToken.BEGIN_OBJECT) {
         reader.skipValue();
         return null;
      } else {
         JSONObject object = new JSONObject();
         reader.beginObject();

         while(reader.hasNext()) {
            object.put(reader.nextName(), readJsonValue(reader, depth + 1));
         }

         reader.endObject();
         return object;
      }
   }

   /**
    * True when every character passes CharUtils.isWordChar, is an ISO control character, or is of
    * Character type 16 (FORMAT); one character outside these gives false. Empty text is therefore
    * accepted.
    */
   public static boolean isIgnorableText(String text){
      boolean type = true;
      for(int i=0 ; i<text.length() ; i++){
         char ch = text.charAt(i);
         if (!CharUtils.isWordChar(ch) && !Character.isISOControl(ch) && Character.getType(ch) != 16){
            type = false;
            break;
         }
      }

      return type;
   }

   /**
    * Chooses a server without any network call. It prefers the label resolveServer stored, if it
    * is still in entry.servers. Otherwise it takes the first server whose URL forms a valid
    * player_api URL, and if none does, the first server in the list. Only the zone is restored
    * into AccountInfo; the numeric fields start at 0 and the text field is empty.
    */
   public static Account loadStoredServer(Context context, ListEntry entry) {
      List servers = entry.servers;
      SharedPreferences prefs = context.getSharedPreferences("servidores", Context.MODE_PRIVATE);
      String zoneKey = entry.id + "|" + entry.username;
      String authUrl = prefs.getString(zoneKey, null);
      String lastValidUrl = null;

      if (authUrl != null && servers.contains(authUrl)) {
         lastValidUrl = authUrl;
      }

      if (lastValidUrl == null) {
         Iterator searchUrl = servers.iterator();
         String candidate = null;
         while (searchUrl.hasNext()) {
            String url = (String) searchUrl.next();
            if (isValidServerUrl(url)) {
               candidate = url;
               break;
            }
         }

         lastValidUrl = candidate != null ? candidate : (String) ListUtils.first(servers);
      }

      String accountZone = prefs.getString("zona:".concat(zoneKey), null);
      if (accountZone == null) accountZone = "";

      AccountInfo accountInfo = new AccountInfo(0, 0, 0L, "", accountZone);
      return new Account(entry, lastValidUrl, accountInfo);
   }

   /**
    * Fetches the category list and the item list for one content type and stores them through
    * database.syncList, returning its count. When the cache has room, the list is downloaded to a
    * temp file while being hashed. A hash that matches the stored one skips parsing altogether:
    * taskRunner runs and the stored count is returned. Otherwise the file is parsed, and the
    * digest is handed on. If no temp file can be made or the copy fails, the list is fetched again
    * and parsed straight from the network with no digest. Any throwable is rethrown unchecked.
    */
   public static int syncCatalog(CatalogDatabase database, Account account, ContentType type, CancelCheck cancel, boolean indexChanged, ProgressListener progressListener, TaskRunner2 taskRunner){
      try {
         LazyValue httpClient = HTTP_CLIENT;
         String baseUrl = account.baseUrl;
         int ordinal = type.ordinal();
         ValuePair funcPair;
         // ordinals: live, VOD, series, series episodes
         if (ordinal == 0) {
            funcPair = new ValuePair("get_live_categories", "get_live_streams");
         } else if (ordinal == 1) {
            funcPair = new ValuePair("get_vod_categories", "get_vod_streams");
         } else if (ordinal == 2) {
            funcPair = new ValuePair("get_series_categories", "get_series");
         } else if (ordinal == 3) {
            // Episodes are loaded per series elsewhere, so this type logs and reports 0 items.
            android.util.Log.w("Biblioteca", "los episodios no se sincronizan");
            return 0;
         } else {
            MediaComponentFactory.throwAssertion();
            return 0;
         }

         String funcA = (String)funcPair.first;
         String funcB = (String)funcPair.second;
         HttpClient2 client = (HttpClient2)httpClient.getValue();
         ListEntry listEntry = account.entry;
         HttpUrlBuilder playerApiUrl = playerApiBuilder(listEntry, baseUrl);
         String listId = listEntry.id;
         playerApiUrl.setParam("action", funcA);
         // Categories are read fully into memory (capped at 8 MiB by fetchText), since every path
         // below needs them before the item list.
         String categoriesJson = fetchText(client, playerApiUrl.build(), false, listEntry.userAgent);
         JSONArray categoriesArray;
         try {
            categoriesArray = new JSONArray(categoriesJson);
         } catch (StackOverflowError error) {
            MediaComponentFactory.throwIo("respuesta demasiado anidada");
            return 0;
         }

         Map tags = new LinkedHashMap();
         ArrayList headers = new ArrayList(20);
         if (!listEntry.userAgent.isEmpty()) Collections.addAll(headers, "User-Agent", listEntry.userAgent);
         HttpUrlBuilder httpUrlBuilder = playerApiBuilder(listEntry, baseUrl);
         httpUrlBuilder.setParam("action", funcB);
         HttpUrl streamUrl = httpUrlBuilder.build();
         Headers headersObj = new Headers((String[])headers.toArray(new String[0]));
         byte[] emptyBody = ByteArrays.EMPTY_BYTES;
         Map tagsMap;
         if (tags.isEmpty()) {
            tagsMap = (Map)EmptyMap.INSTANCE;
         } else {
            tagsMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
         }

         HttpRequest httpRequest = new HttpRequest(streamUrl, "GET", headersObj, null, tagsMap);
         File tempFile = null;
         try {
            // If the cache is short of MIN_FREE_SPACE or createTempFile fails, tempFile stays null
            // and the direct network path below is used.
            File cacheDir = database.context.getCacheDir();
            if (cacheDir.getUsableSpace() >= MIN_FREE_SPACE) {
               tempFile = File.createTempFile("bajada-", ".json", cacheDir);
            }
         } catch (IOException error) {
         }

         if (tempFile != null) {
            // the list is downloaded to a file first so an unchanged list can be recognised by its hash
            try {
               // The digest starts with the categories text, so a change in categories alone is
               // enough to force a new import.
               MessageDigest syncDigest = createSyncDigest(type, categoriesJson);
               HttpClient2 client2 = (HttpClient2)httpClient.getValue();
               Response response = new HttpCall(client2, httpRequest).execute();

               boolean copied;
               try {
                  if (!response.isSuccessful()) {
                     // Status codes outside the success range throw the exception from httpError,
                     // e.g. an AccountException for 403.
                     throw httpError(response);
                  }

                  copied = copyToFile(response.body.byteStream(), tempFile, cancel, progressListener, syncDigest);
               } catch (Throwable error) {
                  ResultUtils.closeWithSuppressed(response, error);
                  throw error;
               }

               response.close();
               // A false copy skips this block; the finally then deletes the file, and execution
               // continues to the second download below.
               if (copied) {
                  byte[] digestBytes = syncDigest.digest();
                  String digestHex = ArrayUtils2.toHexString(digestBytes, new ValueMapper((byte) 6));
                  // A matching digest means neither the list nor the categories changed, so no
                  // item is parsed again.
                  if (database.isSyncFresh(listId, type, digestHex)) {
                     taskRunner.call();
                     return database.getSyncCount(type, listId);
                  }

                  FileInputStream inputStream = new FileInputStream(tempFile);
                  InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
                  BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 65536);
                  JsonReader reader = new JsonReader(bufferedReader);

                  int saved;
                  try {
                     // Lenient mode lets the reader accept the loosely formed JSON some panels
                     // send.
                     reader.setLenient(true);
                     saved = database.syncList(listEntry.id, type, indexChanged, digestHex, new EntryTransformer(categoriesArray, reader, type, cancel, (byte) 0));
                  } catch (Throwable error) {
                     ResultUtils.closeWithSuppressed(reader, error);
                     throw error;
                  }

                  // Closing the JsonReader closes the file stream under it; on errors the catch
                  // above does the same.
                  reader.close();
                  return saved;
               }
            } finally {
               // The temp file is deleted on every exit from this block: returns, exceptions and
               // the fall-through after a failed copy.
               tempFile.delete();
            }
         }

         // This request runs when no temp file was made, or when the copy to it returned false.
         HttpClient2 client3 = (HttpClient2)httpClient.getValue();
         Response response = new HttpCall(client3, httpRequest).execute();
         int saved;
         try {
            if (!response.isSuccessful()) {
               throw httpError(response);
            }

            InputStreamReader inputStreamReader = new InputStreamReader(response.body.byteStream(), Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 65536);
            JsonReader reader = new JsonReader(bufferedReader);
            reader.setLenient(true);
            EntryTransformer itemsToSave = new EntryTransformer(categoriesArray, reader, type, cancel, (byte) 1);
            // No digest is passed, since the bytes on this path are never hashed.
            saved = database.syncList(listEntry.id, type, indexChanged, null, itemsToSave);
         } catch (Throwable error) {
            ResultUtils.closeWithSuppressed(response, error);
            throw error;
         }

         response.close();
         return saved;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   /**
    * Builds "<base>/<typePath>/<username>/<password>/<streamId>". When the base URL parses, each
    * value is added as an encoded path segment. Otherwise the string is joined by hand, with the
    * credentials run through URLEncoder. Checked errors, such as from URLEncoder, are rethrown
    * unchecked.
    */
   public static String buildStreamUrl(Account account, String typePath, String streamId) {
      try {
         ListEntry entry = account.entry;
         String baseUrl = account.baseUrl;
         HttpUrl urlObj = null;
         try {
            HttpUrlBuilder parser = new HttpUrlBuilder();
            parser.parse(null, baseUrl);
            urlObj = parser.build();
         } catch (IllegalArgumentException error) {
         }

         String url;
         if (urlObj == null) {
            String encodedUsername = URLEncoder.encode(entry.username, "UTF-8");
            // URLEncoder uses form encoding, which turns a space into "+"; in a path that would be
            // a literal plus, so it is changed to "%20", e.g. "a b" becomes "a%20b".
            encodedUsername = StringUtils2.replaceAll(encodedUsername, "+", "%20");
            String encodedPassword = URLEncoder.encode(entry.password, "UTF-8");
            encodedPassword = StringUtils2.replaceAll(encodedPassword, "+", "%20");
            url = Strings.builderOf(baseUrl, "/", typePath, "/", encodedUsername)
                  .append("/").append(encodedPassword).append("/").append(streamId).toString();
         } else {
            HttpUrlBuilder httpUrl = urlObj.newBuilder();
            httpUrl.addPathSegment(typePath);
            httpUrl.addPathSegment(entry.username);
            httpUrl.addPathSegment(entry.password);
            httpUrl.addPathSegment(streamId);
            HttpUrl newUrl = httpUrl.build();
            url = newUrl.url;
         }
         return url;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   /**
    * Performs a GET, with userAgent (the list's, when not empty) as User-Agent, and returns the
    * body as text, reading at most 8388608 bytes (8 MiB) through readBody. An unsuccessful status
    * throws the exception from httpError. The response is closed on every path, with the original
    * error kept as primary.
    */
   public static String fetchText(HttpClient2 client, HttpUrl url, boolean optional, String userAgent) throws IOException {
      Map tags = new LinkedHashMap();
      ArrayList headers = new ArrayList(20);
      if (!userAgent.isEmpty()) Collections.addAll(headers, "User-Agent", userAgent);
      if (optional) {
         PanelThrottle throttle = PanelThrottle.INSTANCE;
         if (tags.isEmpty()) {
            tags = new LinkedHashMap();
         }

         // optional tags the request with Requirement.OPCIONAL under the Requirement class key, so
         // the request's tag map is no longer empty.
         Object requirement = Requirement.class.cast(Requirement.OPCIONAL);
         tags.put(Requirement.class, requirement);
      }

      Headers headersObj = new Headers((String[])headers.toArray(new String[0]));
      byte[] emptyBody = ByteArrays.EMPTY_BYTES;
      Map tagsMap;
      if (tags.isEmpty()) {
         tagsMap = (Map)EmptyMap.INSTANCE;
      } else {
         tagsMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
      }

      HttpRequest request = new HttpRequest(url, "GET", headersObj, null, tagsMap);
      Response response = new HttpCall(client, request).execute();

      String body;
      try {
         if (!response.isSuccessful()) {
            throw httpError(response);
         }

         body = HttpClient.readBody(response, 8388608L);
      } catch (Throwable e) {
         ResultUtils.closeWithSuppressed(response, e);
         throw e;
      }

      response.close();
      return body;
   }

   /**
    * Runs the same "/player_api.php" parse that playerApiBuilder uses, without credentials, so
    * true means playerApiBuilder will not fail on the address.
    */
   public static boolean isValidServerUrl(String urlString) {
      String fullUrl = urlString.concat("/player_api.php");
      HttpUrl parsedUrl = null;
      try {
         HttpUrlBuilder parser = new HttpUrlBuilder();
         parser.parse(null, fullUrl);
         parsedUrl = parser.build();
      } catch (IllegalArgumentException error) {
      }
      return parsedUrl != null;
   }

   /**
    * Consumes exactly one value of any kind, so a caller that has just read a field name stays in
    * step. Strings and numbers come back as their text, booleans as "true" or "false", and JSON
    * null as "". Objects and arrays are skipped whole and also give "".
    */
   public static String readStringValue(JsonReader reader) throws IOException{
      JsonToken tokenType = reader.peek();
      String result;

      if (tokenType == JsonToken.STRING || tokenType == JsonToken.NUMBER) {
         result = reader.nextString();
      } else if (tokenType == JsonToken.BOOLEAN) {
         result = String.valueOf(reader.nextBoolean());
      } else if (tokenType == JsonToken.NULL) {
         reader.nextNull();
         result = "";
      } else {
         reader.skipValue();
         result = "";
      }

      return result;
   }

   /**
    * Returns "" for a null object. A "timezone" value counts only if it has 1 to 64 characters and
    * is in the set from CatchupUtils.codec. An offset is worked out by reading "time_now" as a UTC
    * wall clock and subtracting "timestamp_now" in milliseconds, then rounding to 15 minutes.
    * Offsets beyond ±14 hours are discarded. With no offset, the named zone or "" is returned.
    * With an offset, the named zone is kept only if its own offset at that instant matches;
    * otherwise a "GMT±hh:mm" id is built.
    */
   public static String resolveTimeZoneId(JSONObject json) {
      if (json == null) {
         return "";
      } else {
         Long timestampMillis = null;
         String validTimeZone = null;

         String timezoneString = optStringOrEmpty("timezone", json);
         String serverTime = optStringOrEmpty("time_now", json);
         String timestampString = optStringOrEmpty("timestamp_now", json);

         Long unixTimestamp = NumberParsing.parseLongOrNull(StringUtils.trim(timestampString).toString());
         String trimmedTimeZone = StringUtils.trim(timezoneString).toString();

         if (trimmedTimeZone != null && trimmedTimeZone.length() > 0 && trimmedTimeZone.length() <= 64) {
            Set validTimeZones = (Set) CatchupUtils.codec$delegate.getValue();

            if (validTimeZones.contains(trimmedTimeZone)) {
               validTimeZone = trimmedTimeZone;
            }
         }

         // Both a non-blank time_now and a positive timestamp_now are needed before any offset is
         // derived.
         if (!StringUtils.isBlank(serverTime) && unixTimestamp != null && unixTimestamp > 0) {
            Long parsedTimeMillis = null;

            try {
               DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

               TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
               dateFormat.setTimeZone(utcTimeZone);
               // Strict parsing rejects out-of-range fields such as month 13, which leaves no
               // offset rather than a rolled-over one.
               dateFormat.setLenient(false);

               String trimmedServerTime = StringUtils.trim(serverTime).toString();
               Date parsedDate = dateFormat.parse(trimmedServerTime);
               if (parsedDate != null) {
                  parsedTimeMillis = parsedDate.getTime();
               }
            } catch (ParseException ignored) {
            }

            if (parsedTimeMillis != null) {
               long serverTimeMillis = unixTimestamp * 1000;
               long utcOffset = parsedTimeMillis - serverTimeMillis;

               // offset rounded to the nearest quarter hour
               long roundedOffset = Math.round(utcOffset / 900000.0) * 900000L;

               // A clock read 1 s short of one hour, 3599000 ms, becomes 4 quarter hours, 3600000
               // ms; anything beyond 50400000 ms (14 h) is discarded as implausible.
               if (Math.abs(roundedOffset) <= 50400000L) {
                  timestampMillis = roundedOffset;
               }
            }
         }

         if (timestampMillis == null) {
            return validTimeZone != null ? validTimeZone : "";
         } else {
            if (validTimeZone != null) {
               TimeZone timezone = TimeZone.getTimeZone(validTimeZone);
               long timestampMs = unixTimestamp * 1000;
               int timezoneOffset = timezone.getOffset(timestampMs);

               long offsetMillis = timestampMillis;

               // The named zone is checked at the server's own instant, so daylight-saving changes
               // are taken into account.
               if (timezoneOffset == offsetMillis) {
                  return validTimeZone;
               }
            }
            long offsetMillis = timestampMillis;
            String posOrNeg;
            if (offsetMillis < 0) {
               posOrNeg = "-";
            } else {
               posOrNeg = "+";
            }

            // An offset of -19800000 ms gives 330 minutes, that is 5 hours and 30 minutes,
            // formatted as "GMT-05:30".
            long totalMinutes = Math.abs(offsetMillis) / 60000;
            long hours = totalMinutes / 60;
            Locale rootLocale = Locale.ROOT;
            long mins = totalMinutes % 60;

            validTimeZone = String.format(rootLocale, "GMT%s%02d:%02d", posOrNeg, hours, mins);
         }

         return validTimeZone;
      }
   }

   /** Rethrows any throwable without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At a call site T is inferred as RuntimeException, so this unchecked cast lets any
      // throwable, checked or not, pass through undeclared; the RuntimeException return type lets
      // callers write "throw sneakyThrow(e)" so the compiler sees the path end.
      throw (T) thrown;
   }

   static {
      // Both clients come from ClientFactory, differing only in the byte argument, and each is
      // obtained through getValue where it is used.
      LazyValue lazyvalue = new LazyValue(new ClientFactory((byte) 7));
      HTTP_CLIENT = lazyvalue;
      LazyValue lazyvalue2 = new LazyValue(new ClientFactory((byte) 8));
      PROBE_CLIENT = lazyvalue2;
      // 104857600 bytes is 100 MiB.
      MIN_FREE_SPACE = 104857600;
      READ_FORMAT_VERSION = 4;
      DATE_PATTERN = new PatternMatcher("(\\d{4})-(\\d{2})-(\\d{2})(?:[ T](\\d{2}):(\\d{2})(?::(\\d{2}))?)?.*");
      SEASON_EPISODE_PATTERN = new PatternMatcher("\\b[Ss]\\d{1,2}\\s*[Ee]\\d{1,3}\\b");
   }
}
