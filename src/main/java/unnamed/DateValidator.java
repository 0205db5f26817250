/*
 * Turns a date string laid out as four-digit year, two-digit month and two-digit day into the
 * local-time millis for 23:59 of that day, and compares an instant against it.
 */
package unnamed;

import java.util.Calendar;
import java.util.Set;

// Funciones para validar y parsear fechas en formato AAAA-MM-DD
//
public abstract class DateValidator
{
   public static final Set clientErrorCodes = ArrayUtils2.setOf(new Integer[]{401, 403, 404});

// Valida que la fecha cumpla el formato AAAA-MM-DD y calcula 1439 minutos (23h 59m) pasada la medianoche
//
   public static Long parseEndOfDayMillis(String s)
   {
      // Valida que la cadena no sea nula
      s.getClass();

      // A null from ExpiryUtils.daysLeft rejects the string here, before the fixed-position
      // substrings below run.
      if (ExpiryUtils.daysLeft(0L, s) == null)
      {
         return null;
      }
      Calendar calendar = ExpiryUtils.currentCalendar();
      calendar.clear();
      // Reads characters 0-3, 5-6 and 8-9 after clear() has zeroed the time; the month is lowered
      // by one because Calendar months start at zero, so "03" becomes 2.
      calendar.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1, Integer.parseInt(s.substring(8, 10)));
      // Field 12 is Calendar.MINUTE; midnight plus 1439 minutes lands on 23:59 of the same day.
      calendar.add(12, 1439);
      return calendar.getTimeInMillis();
   }

// Indica si el instante dado es igual o posterior al final del dia de la fecha
//
   public static boolean isAfterDate(String s, Long l)
   {
      s.getClass();
      if (l != null)
      {
         Long l2 = parseEndOfDayMillis(s);
         // A date that fails to parse gives false; an instant equal to 23:59 already counts as
         // after.
         return l2 != null && l2.longValue() <= l.longValue();
      }
      return false;
   }
}
