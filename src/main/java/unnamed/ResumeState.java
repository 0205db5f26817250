/*
 * The frame of AppState's suspending list load (refresh). Its public fields are the load's locals;
 * nothing here fills them: AppState.refresh ignores the frame, so invokeSuspend loads the list
 * again rather than resuming where it stopped.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Iterator;

public final class ResumeState extends Continuation2 {
   public Object lastResult;
   public int resumeFlags;
   public long resumePosition;
   public int resumeIndex;
   public Account entry;
   public ContentType mediaType;
   public SharedPreferences preferences;
   public String cacheKey;
   public ReleasableJob cacheStore;
   public CacheManager progressSaver;
   public boolean started;
   public int total;
   public ListEntry session;
   public boolean finished;
   public Iterator iterator;
   public BooleanBox source;
   public int current;
   public int attempts;
   public int offset;
   public final AppState owner;

   public ResumeState(AppState owner, Continuation2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.lastResult = result;
      // Setting the sign bit of the flags follows the Kotlin coroutine convention: it marks the
      // frame as resumed. AppState.refresh takes no saved label: the null and false arguments
      // make it load the list again (not forced).
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.refresh(null, null, false, null);
   }
}
