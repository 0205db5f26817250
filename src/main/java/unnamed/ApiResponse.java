/*
 * Turns one server JSON reply into typed final fields in a single constructor pass. Missing,
 * JSON-null or empty strings become null, and most non-positive numbers become null. Nested blocks
 * are validated and fall back to defaults: the consult settings with their retry windows, the
 * license, the trial, the deleted list ids and the unsaved count. The raw object stays in json,
 * which readLong and readString read, so it must be set before either helper runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponse {
   public final JSONObject json;
   public final String identity;
   public final String reason;
   public final Long retryAfter;
   public final String state;
   public final Long now;
   public final Long offlineUntil;
   public final ConsultConfig query;
   public final RenewalInfo renewal;
   public final String plan;
   public final String licenseUntil;
   public final String status;
   public final Long baseTime;
   public final Long trialUntil;
   public final String card;
   public final String hash;
   public final JSONObject config;
   public final boolean skipList;
   public final List<String> deletedListIds;
   public final JSONArray domains;
   public final JSONObject app;
   public final String reports;
   public final String savedReport;
   public final Integer remaining;
   public final Long payload;
   public final String message;
   public final boolean refresh;

   public ApiResponse(JSONObject json) {
      // This must be assigned first, because readString and readLong both read this.json; calling
      // them before this line would throw a NullPointerException.
      this.json = json;
      String identityValue = readString("identidad");
      // identity is never null: an absent or empty value becomes "".
      this.identity = identityValue == null ? "" : identityValue;
      this.reason = readString("motivo");
      Long retry = readLong("reintentar");
      // A retry value of 0 or less counts as absent: 0 gives null, 30 stays 30.
      this.retryAfter = retry == null || retry.longValue() <= 0L ? null : retry;
      this.state = readString("estado");
      Long serverNow = readLong("ahora");
      this.now = serverNow == null || serverNow.longValue() <= 0L ? null : serverNow;
      // Unlike now, offlineUntil keeps zero or negative numbers; only an absent or non-numeric
      // value gives null.
      this.offlineUntil = readLong("sin_conexion_hasta");
      JSONObject c = json.optJSONObject("consultar");
      ConsultConfig consult;
      if (c != null) {
         ConsultConfig defaults = ConsultConfig.DEFAULT;
         long defaultUsage = defaults.usage;
         long defaultButton = defaults.button;
         // values below the minimum fall back to the defaults
         long usage = c.optLong("uso", defaultUsage);
         if (usage < 10L) {
            usage = defaults.usage;
         }
         // boton must be at least 1, so 0 or a negative value is replaced by the default button
         // value.
         long boton = c.optLong("boton", defaultButton);
         if (boton < 1L) {
            boton = defaultButton;
         }
         JSONArray a = c.optJSONArray("espera");
         // The index range is empty when espera is missing, so a is never read while null.
         IntRange range = KotlinCollections.until(0, a != null ? a.length() : 0);
         ArrayList<RetryWindow> waits = new ArrayList<>();
         Iterator iterator = range.iterator();
         while (((IntProgressionIterator) iterator).hasNext) {
            JSONObject entry = a.optJSONObject(((IntProgressionIterator) iterator).nextInt());
            RetryWindow retryWindow = null;
            if (entry != null) {
               long from = entry.optLong("desde", -1L);
               long every = entry.optLong("cada", 0L);
               // An entry is kept only with desde ≥ 0 and cada ≥ 10. For example, {desde:0,
               // cada:5} is dropped, and an entry with no desde defaults to -1 and is dropped.
               if (from >= 0L && every >= 10L) {
                  retryWindow = new RetryWindow(from, every);
               }
            }
            if (retryWindow != null) {
               waits.add(retryWindow);
            }
         }
         List sorted = KotlinLists.sortedWith(waits, new OrderComparator((byte) 9));
         // If no entry survives the filter, the default wait times are used instead of an empty
         // list.
         List waitTimes = sorted.isEmpty() ? ConsultConfig.DEFAULT.waitTimes : sorted;
         consult = new ConsultConfig(usage, boton, waitTimes);
      } else {
         consult = ConsultConfig.DEFAULT;
      }
      this.query = consult;
      this.renewal = RenewalInfoParser.fromJsonOrNull(this.json.optJSONObject("renovar"));
      JSONObject license = this.json.optJSONObject("licencia");
      String planValue;
      // plan is null when licencia is absent, when its plan is JSON null, or when the text is
      // empty; the assignment inside the condition runs only once the earlier checks have passed.
      if (license == null || license.isNull("plan") || (planValue = license.optString("plan")).length() == 0) {
         planValue = null;
      }
      this.plan = planValue;
      JSONObject licenseEnd = this.json.optJSONObject("licencia");
      String untilValue;
      // hasta follows the same rules as plan.
      if (licenseEnd == null || licenseEnd.isNull("hasta") || (untilValue = licenseEnd.optString("hasta")).length() == 0) {
         untilValue = null;
      }
      this.licenseUntil = untilValue;
      // The licence's status, and when it ends (or ended) in seconds, a Number as readLong asks.
      this.status = license != null ? CharUtils.optStringField("estado", license) : null;
      this.baseTime = license != null && license.opt("vence") instanceof Number ? license.optLong("vence") : null;
      JSONObject trial = this.json.optJSONObject("prueba");
      Long trialEnd;
      // An absent prueba, a null hasta, or a value of 0 or less gives a null trialUntil.
      if (trial != null && !trial.isNull("hasta")) {
         long until = trial.optLong("hasta", 0L);
         trialEnd = until;
         if (until <= 0L) {
            trialEnd = null;
         }
      } else {
         trialEnd = null;
      }
      this.trialUntil = trialEnd;
      this.card = readString("ficha");
      this.hash = readString("hash");
      this.config = this.json.optJSONObject("config");
      this.skipList = this.json.optBoolean("sin_lista", false);
      JSONArray deleted = this.json.optJSONArray("listas_borradas_ok");
      List<String> ids;
      if (deleted != null) {
         IntRange range = KotlinCollections.until(0, deleted.length());
         ids = new ArrayList<>();
         Iterator iterator = range.iterator();
         while (((IntProgressionIterator) iterator).hasNext) {
            String id = deleted.optString(((IntProgressionIterator) iterator).nextInt());
            // Empty ids are skipped, so an array like ["a",""] yields ["a"].
            if (id.length() > 0) {
               ids.add(id);
            }
         }
      } else {
         ids = null;
      }
      // deletedListIds is never null: a missing array gives the shared empty list.
      this.deletedListIds = ids == null ? EmptyList.INSTANCE : ids;
      this.domains = this.json.optJSONArray("dominios");
      this.app = this.json.optJSONObject("app");
      this.reports = readString("informes");
      this.savedReport = readString("informe_guardado");
      JSONObject unsaved = this.json.optJSONObject("sin_guardar");
      Integer left;
      // quedan must be present and non-null; a negative value, or one optInt cannot read (default
      // -1), becomes null.
      if (unsaved != null && unsaved.has("quedan") && !unsaved.isNull("quedan")) {
         int count = unsaved.optInt("quedan", -1);
         left = count;
         if (count < 0) {
            left = null;
         }
      } else {
         left = null;
      }
      this.remaining = left;
      // A message to show, with the id that tells it, and whether to refresh now.
      this.payload = readLong("mensaje_id");
      this.message = readString("mensaje");
      this.refresh = this.json.optBoolean("refrescar", false);
   }

   /**
    * Returns a value only when the stored value is a JSON number, so a numeric string such as "5"
    * gives null; fractional numbers are truncated by optLong.
    */
   public final Long readLong(String key) {
      JSONObject json = this.json;
      if (!json.isNull(key) && json.opt(key) instanceof Number) {
         return json.optLong(key);
      }
      return null;
   }

   /**
    * Returns null for an absent, JSON-null or empty value; non-string values come back as their
    * text form through optString.
    */
   public final String readString(String key) {
      JSONObject json = this.json;
      if (!json.isNull(key)) {
         String value = json.optString(key);
         if (value.length() != 0) {
            return value;
         }
      }
      return null;
   }
}
