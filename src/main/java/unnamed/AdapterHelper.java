/*
 * One holder, three uses chosen by the constructor. The no-argument form is a row's measurements
 * for ChannelOverlayView: its height and the rectangles of its logo block, channel name, programme
 * name, next-programme line and time row, relative to the row's top-left corner. The eight-argument
 * form is the result of M3uLoader.loadPlaylist: the work folder, the parse result, the temporary
 * file, the groups, the entry count and the content hash of each content type, the last id given
 * and the number of entries dropped for too many groups. state and poster hold a value that a task
 * updates and the poster that hands each new value on.
 */
package unnamed;

import android.graphics.RectF;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class AdapterHelper {
    public int height;
    public final Object blockRect;
    public final Object channelRect;
    public final Object programRect;
    public final Object afterRect;
    public final Object rowRect;

    public final File dir;
    public final Object parseResult;
    public final LinkedHashMap filesByType;
    public final LinkedHashMap categoriesByType;
    public final HashMap entriesByType;
    public final LinkedHashMap hashesByType;
    public final long lastId;
    public final int droppedGroups;

    public Object state;
    public Object poster;
    public Consumer listener;

    public AdapterHelper() {
        this.blockRect = new RectF();
        this.channelRect = new RectF();
        this.programRect = new RectF();
        this.afterRect = new RectF();
        this.rowRect = new RectF();
        this.dir = null;
        this.parseResult = null;
        this.filesByType = null;
        this.categoriesByType = null;
        this.entriesByType = null;
        this.hashesByType = null;
        this.lastId = 0;
        this.droppedGroups = 0;
    }

    public AdapterHelper(File dir, Object parseResult, LinkedHashMap filesByType, LinkedHashMap categoriesByType,
            HashMap entriesByType, LinkedHashMap hashesByType, long lastId, int droppedGroups) {
        this.blockRect = null;
        this.channelRect = null;
        this.programRect = null;
        this.afterRect = null;
        this.rowRect = null;
        this.dir = dir;
        this.parseResult = parseResult;
        this.filesByType = filesByType;
        this.categoriesByType = categoriesByType;
        this.entriesByType = entriesByType;
        this.hashesByType = hashesByType;
        this.lastId = lastId;
        this.droppedGroups = droppedGroups;
    }
}
