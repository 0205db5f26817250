/*
 * Runs one stats flush pass over the static state held by StatsManager and ReportStore. When stats
 * are disabled, it tears down the queue, its scheduled jobs and its directory. When they are
 * enabled, it loads the persisted queue once and, for a scheduled run while sending, arms the
 * periodic flush and a delayed send. In both cases it then drains the pending channel entries into
 * the report, updates the shutdown and running markers, moves entries and buffered events into the
 * queue when one is loaded, and runs the callbacks attached to those events.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Only the ReportStore block below holds a lock; the rest reads and writes StatsManager statics
 * directly.
 */
public final class StatsFlushTask implements Runnable {
    /**
     * The periodic flush and the send are armed only when this is true and StatsManager.sending is
     * also set.
     */
    public final boolean scheduled;

    public StatsFlushTask(boolean scheduled) {
        this.scheduled = scheduled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean scheduled = this.scheduled;
        StatsManager statsManager = StatsManager.instance;
        boolean isEnabled = StatsManager.enabled;
        if (!isEnabled) {
            StatsManager.queue = null;
            Future flushFuture = StatsManager.flushFuture;
            if (flushFuture != null) {
                // cancel(false) lets a flush or send that is already running finish; the fields
                // are then cleared so a later enabled run can schedule fresh jobs.
                flushFuture.cancel(false);
            }
            Future sendFuture = StatsManager.sendFuture;
            if (sendFuture != null) {
                sendFuture.cancel(false);
            }
            StatsManager.flushFuture = null;
            StatsManager.sendFuture = null;
            // Deleting the directory drops every persisted record that was not sent.
            if (StatsManager.queueDir().exists()) {
                FileUtilsKt.deleteRecursively(StatsManager.queueDir());
            }
        } else {
            if (StatsManager.queue == null) {
                // Reload the persisted queue once; an unreadable file is dropped and a fresh queue is used.
                HeaderList queue = new HeaderList((byte) 0);
                try {
                    LazyValue queueFile = StatsManager.queueFile;
                    if (((File) queueFile.get()).exists()) {
                        FileUtilsKt.forEachLine((File) queueFile.get(), new TaskDispatcher(queue, (byte) 16));
                    }
                } catch (Exception e) {
                    Log.w("Estadisticas", "cola: no se pudo leer (" + e.getClass().getSimpleName() + "), se empieza de nuevo");
                }
                StatsManager.queue = queue;
                // The file is rewritten only when evictToLimit returns true, so an unchanged queue
                // costs no write.
                if (queue.evictToLimit(System.currentTimeMillis())) {
                    StatsManager.rewriteQueue();
                }
            }
            if (scheduled && StatsManager.sending) {
                // The flush is armed only once: 900000 ms (15 minutes) is both its initial delay
                // and its period. The send is scheduled after 30000 ms on every such run.
                if (StatsManager.flushFuture == null) {
                    StatsManager.flushFuture = StatsManager.executor().scheduleWithFixedDelay(new ActionRunnable((byte) 12), 900000L, 900000L, TimeUnit.MILLISECONDS);
                }
                StatsManager.scheduleSend(30000L);
            }
        }
        List list = StatsManager.pending;
        // Swapping in the empty list detaches this batch, so this run owns it and later writes to
        // the field do not touch it.
        StatsManager.pending = EmptyList.INSTANCE;
        // Zero means nothing was recorded, so the stored preference keeps its value.
        if (StatsManager.lastCheck != 0L) {
            ((SharedPreferences) StatsManager.prefs.get()).edit().putLong("cierre_visto", StatsManager.lastCheck).apply();
        }
        ReportStore reportStore = ReportStore.INSTANCE;
        // Holding the ReportStore monitor keeps the recordError calls and the save together as one
        // step.
        synchronized (reportStore) {
            if (ReportStore.isReporting() && !list.isEmpty()) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ChannelEntry channelEntry = (ChannelEntry) iterator.next();
                    if (channelEntry.title.equals("excepcion")) {
                        MetricsCollector currentReport = ReportStore.currentReport;
                        String errorName = channelEntry.imageUrl;
                        if (errorName == null) {
                            errorName = "excepcion";
                        }
                        // The detail is only the first piece of category split at " | ". For
                        // example, "Boom | at A | at B" gives "Boom".
                        currentReport.recordError(errorName, 1, ListUtils.joinToString(ListUtils.firstN(1, StringUtils.split(channelEntry.category, new String[]{" | "})), "\n", null, 62));
                    } else if (channelEntry.title.equals("sistema")) {
                        MetricsCollector systemReport = ReportStore.currentReport;
                        String systemName = channelEntry.subtitle;
                        if (systemName == null) {
                            systemName = "otro";
                        }
                        systemReport.recordError("sistema." + systemName, 1, "");
                    } else {
                        ReportStore.currentReport.recordError(channelEntry.title, 1, "");
                    }
                }
                // The report is marked dirty and saved once for the whole batch, not once per
                // entry.
                ReportStore.dirty = true;
                reportStore.saveReport(true);
            }
        }
        if (!StatsManager.enabled) {
            ReportStore currentStore = ReportStore.INSTANCE;
            // Without reporting, both marker files are removed. With reporting, only the shutdown
            // file goes, and the running marker is set again while sending.
            if (!ReportStore.isReporting()) {
                ExitTracker crashLog = StatsManager.crashLog();
                crashLog.shutdownFile().delete();
                crashLog.runningMarkerFile().delete();
            } else {
                StatsManager.crashLog().shutdownFile().delete();
                if (StatsManager.sending) {
                    StatsManager.crashLog().markRunning();
                }
            }
        } else {
            // Each entry becomes an EventRecord with the same time, title, subtitle, imageUrl and
            // extra. The records are appended only when the queue was loaded above.
            ArrayList records = new ArrayList(CollectionUtils.newListOfSize(list, 10));
            Iterator entries = list.iterator();
            while (entries.hasNext()) {
                ChannelEntry entry = (ChannelEntry) entries.next();
                records.add(new EventRecord(entry.timeMillis, entry.title, entry.subtitle, entry.imageUrl, entry.extra));
            }
            if (!records.isEmpty() && StatsManager.queue != null) {
                StatsManager.appendToQueue(records);
            }
            StatsManager.crashLog().shutdownFile().delete();
            if (StatsManager.sending) {
                StatsManager.crashLog().markRunning();
            }
        }
        StatsManager.flag = true;
        ArrayList events = StatsManager.events;
        if (!events.isEmpty()) {
            // Buffered events reach the queue only when stats are enabled and a queue is loaded.
            // Their callbacks below run in every case, and the buffer is cleared afterwards.
            if (StatsManager.enabled && StatsManager.queue != null) {
                ArrayList queued = new ArrayList(CollectionUtils.newListOfSize(events, 10));
                int size = events.size();
                for (int index = 0; index < size; index++) {
                    queued.add((StatsEvent) ((ValuePair) events.get(index)).first);
                }
                StatsManager.appendToQueue(queued);
            }
            ArrayList callbacks = StatsManager.events;
            int callbackCount = callbacks.size();
            for (int index = 0; index < callbackCount; index++) {
                Task task = (Task) ((ValuePair) callbacks.get(index)).second;
                if (task != null) {
                    task.execute();
                }
            }
            StatsManager.events.clear();
        }
    }
}
