/*
 * Uses two files in one directory: a running marker holding the text 5 and a shutdown log.
 * markRunning writes the marker, and collectExitReports later turns the shutdown log, the given
 * process exit records and any leftover marker into report entries. It deletes the marker on the
 * way, so each marker is judged once. Both methods swallow any exception, so collectExitReports
 * returns whatever it gathered before a failure.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registra si la app está en marcha y reúne los informes de cierres del último día.
 */
public final class ExitTracker {
  public final File directory;

  public ExitTracker(File directory) {
    // getClass throws NullPointerException on a null directory.
    directory.getClass();
    this.directory = directory;
  }

  public final void markRunning() {
    try {
      // Writes only when the marker is missing or its trimmed text differs, creating the directory
      // first.
      if (!this.runningMarkerFile().exists()
          || !AppUtils.equalsNullSafe(StringUtils.trim(FileUtilsKt.readText(this.runningMarkerFile()))
          .toString(), String.valueOf(5))) {
        this.directory.mkdirs();
        FileUtilsKt.writeText(this.runningMarkerFile(), String.valueOf(5));
      }
    } catch (Exception ignored) {
    }
  }

  public final File runningMarkerFile() {
    return new File(this.directory, "en_marcha");
  }

  public final File shutdownFile() {
    return new File(this.directory, "cierre.txt");
  }

  /**
   * now and startOfDay are epoch milliseconds, as lastModified is. Only exits newer than lastScan
   * are reported, and the returned pair holds the reports and the newest exit time seen, or
   * lastScan if none is newer.
   */
  public final ValuePair collectExitReports(
      long now,
      long startOfDay,
      List exits,
      long lastScan) {
    ArrayList reports = new ArrayList<>();
    long lastSeenTimestamp = lastScan;
    try {
      boolean seenCrashLog = false;
      if (this.shutdownFile().exists()) {
        Iterable lines = StringUtils.lines(FileUtilsKt.readText(this.shutdownFile()));
        ArrayList nonBlankLines = new ArrayList<>();

        for (Object item : lines) {
          String it = (String) item;
          if (!StringUtils.isBlank(it)) {
            nonBlankLines.add(item);
          }
        }

        if (!nonBlankLines.isEmpty()) {
          long shutdownTime = this.shutdownFile().lastModified();
          // Only a log modified within the last 86,400,000 ms, one day, becomes a report, but any
          // non-blank log still sets seenCrashLog below.
          if (now - shutdownTime <= 86400000L) {
            // The first line becomes the title and the first line starting with causa: gives the
            // cause, each cut to 120 characters; all lines joined with | and cut to 500 form the
            // message.
            String titleStr = StringUtils.take(120, StringUtils.trim((String) nonBlankLines.get(0)).toString());
            String causeLine = null;
            for (Object line : nonBlankLines) {
              if (StringUtils2.startsWith((String) line, "causa: ", false)) {
                causeLine = (String) line;
                break;
              }
            }

            String causeStr = null;
            if (causeLine != null) {
              String cause = StringUtils.substringAfter(causeLine, "causa: ");
              causeStr = StringUtils.take(120, StringUtils.trim(cause).toString());
            }

            String rawMessage = ListUtils.joinToString(nonBlankLines, " | ", null, 62);
            String messageStr = StringUtils.take(500, rawMessage);
            reports.add(new ChannelEntry("excepcion", shutdownTime, null, titleStr, causeStr, messageStr, 4));
          }
          seenCrashLog = true;
        }
      }

      boolean hasMarker = this.runningMarkerFile().exists();
      long markerTime = 0L;
      if (hasMarker) {
        markerTime = this.runningMarkerFile().lastModified();
      }

      String markerContent = "";
      if (hasMarker) {
        markerContent = StringUtils.trim(FileUtilsKt.readText(this.runningMarkerFile())).toString();
      }
      // Deleted after its time and text are read, so the next call finds a marker only if
      // markRunning ran again.
      this.runningMarkerFile().delete();

      // Indica si algún cierre registrado explica que la marca de ejecución siga presente.
      boolean explained = seenCrashLog;
      Iterator exitIterator = exits.iterator();
      while (exitIterator.hasNext()) {
        ExitInfo exit = (ExitInfo) exitIterator.next();
        // An exit at or after the marker's modification time accounts for the marker still being
        // present.
        if (hasMarker && exit.timeMillis >= markerTime) {
          explained = true;
        }

        long exitTime = exit.timeMillis;
        if (exitTime <= lastScan) {
          continue;
        }
        // Updated before the reason filter, so exits with no reported reason still move the scan
        // mark forward.
        lastSeenTimestamp = Math.max(lastSeenTimestamp, exitTime);

        int reason = exit.reason;
        String reasonKey = null;
        // Arrow cases don't fall through: reasons 2, 3 and 9 map only when status is at most 230,
        // and unlisted reasons map to nothing.
        switch (reason) {
          case 2 -> {
            int status = exit.status;
            if (status <= 230) {
              reasonKey = "signaled";
            }
          }
          case 3 -> {
            int status = exit.status;
            if (status <= 230) {
              reasonKey = "low_memory";
            }
          }
          case 4 -> reasonKey = "crash";
          case 5 -> reasonKey = "crash_native";
          case 6 -> reasonKey = "anr";
          case 9 -> {
            int status = exit.status;
            if (status <= 230) {
              reasonKey = "excessive_resource_usage";
            }
          }
          default -> {
          }
        }

        // Los fallos ya descritos por el archivo de cierre no se repiten.
        if (reasonKey == null || reasonKey.equals("crash") && seenCrashLog) {
          continue;
        }
        // Exits older than a day are skipped, even though they already advanced the scan mark.
        if (now - exit.timeMillis <= 86400000L) {
          reports.add(new ChannelEntry("sistema", exit.timeMillis, reasonKey, null, null, exit.description, 24));
        }
      }

      // An unexplained run needs a marker with text 5 modified no earlier than one minute before
      // startOfDay; e.g. a startOfDay of 1,000,000 accepts a marker time of 940,000.
      if (!explained && hasMarker && AppUtils.equalsNullSafe(markerContent, String.valueOf(5)) && markerTime >= startOfDay - 60000L) {
        reports.add(new ChannelEntry("sin_explicacion", now, null, null, null, null, 60));
      }
    } catch (Exception ignored) {
    }

    return new ValuePair(reports, lastSeenTimestamp);
  }
}
