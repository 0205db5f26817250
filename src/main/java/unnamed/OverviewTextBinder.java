/*
 * Callback for a continue-watching row. Mode 0 takes a content state and rebuilds the info line
 * and synopsis of the selected item. The label comes first from the item's progress record, then
 * from the row's result cache, and otherwise is null. Placeholder states show filler text. Any
 * other mode treats the value as an index and moves the selection to it.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

public final class OverviewTextBinder implements ObjectTransformer {
   public final byte mode;
   public final ContinueWatchingRow owner;

   public OverviewTextBinder(ContinueWatchingRow row, byte mode) {
      this.mode = mode;
      this.owner = row;
   }

   @Override
   public final Object apply2(Object value) {
      byte mode = this.mode;
      UnitValue unit = UnitValue.INSTANCE;
      ContinueWatchingRow row = this.owner;
      switch(mode) {
         case 0:
            ContentState state = (ContentState)value;
            state.getClass();
            TextView synopsisView = row.plotView;
            ViewStateAnimator dataFader = row.detailsAnimator;
            TextView dataView = row.detailsView;
            ContinueEntry item = row.currentItem();
            if (item != null) {
               StreamItem channel = item.item;
               ProgressRecord progress = row.getCachedProgress(item);
               String synopsis = null;
               String label;
               if (progress != null && progress.genres != null) {
                  label = progress.genres;
               } else {
                  ProgressRecord cached = (ProgressRecord)row.resultCache.get(ContinueWatchingRow.itemKey(channel));
                  if (cached != null) {
                     label = cached.genres;
                  } else {
                     label = null;
                  }
               }

               // RESERVA and ESQUELETO are the placeholder states.
               boolean placeholder = state == ContentState.RESERVA || state == ContentState.ESQUELETO;

               if (placeholder && label == null) {
                  // With no label yet, a fixed sample line holds the layout while the state's look
                  // is shown.
                  SpannableStringBuilder info = row.buildDetails(item, "Action, Adventure", 148);
                  // The text is set only when it changed, which avoids needless text updates.
                  if (!TextUtils.equals(dataView.getText(), info)) {
                     dataView.setText(info);
                  }

                  dataFader.setState(state);
               } else {
                  int minutes;
                  if (progress != null) {
                     minutes = progress.minutes;
                  } else {
                     minutes = 0;
                  }

                  dataView.setText(row.buildDetails(item, label, minutes));
                  // Once a label exists, a placeholder state switches the fader to CONTENIDO, so
                  // real data shows even while the row is still marked as placeholder.
                  dataFader.setState(placeholder ? ContentState.CONTENIDO : state);
               }

               boolean synopsisMissing;
               if (!placeholder) {
                  String text;
                  if (progress != null && (text = progress.plot) != null) {
                     synopsisMissing = StringUtils.isBlank(text);
                  } else {
                     // Without a synopsis in the progress record, the row's isWatched function
                     // decides, with its result cast to Boolean.
                     synopsisMissing = (Boolean)row.isWatched.apply2(channel);
                  }
               } else {
                  synopsisMissing = false;
               }

               boolean noData;
               if (synopsisMissing) {
                  CharSequence text = dataView.getText();
                  text.getClass();
                  // noData holds only when the synopsis is missing and the info line is empty. In
                  // that case the info line shows the dimmed no-info text.
                  noData = text.length() == 0;
               } else {
                  noData = false;
               }

               TextSpanHelper.applyDimmedColor(dataView, noData);
               if (noData) {
                  dataView.setText(TextSpanHelper.getNoInfoText(dataView));
               }

               if (row.plotLines > 0) {
                  TextSpanHelper.applyDimmedColor(synopsisView, synopsisMissing && !noData);
                  String synopsisValue;
                  if (placeholder) {
                     // The filler is synopsisLines minus one newline, which keeps the view's
                     // height; 3 lines gives 2 newlines. The source string has six newlines, so
                     // synopsisLines must be between 1 and 7.
                     synopsisValue = "\n\n\n\n\n\n".substring(0, row.plotLines - 1);
                  } else {
                     synopsisValue = "";
                     // When noData is true the synopsis stays empty, because the info line already
                     // shows the no-info text.
                     if (!noData) {
                        if (synopsisMissing) {
                           synopsisValue = TextSpanHelper.getNoInfoText(synopsisView);
                        } else {
                           if (progress != null) {
                              synopsis = progress.plot;
                           }

                           if (synopsis != null) {
                              synopsisValue = synopsis;
                           }
                        }
                     }
                  }

                  synopsisView.setText(synopsisValue);
                  row.plotAnimator.setState(state);
               }
            }

            return unit;
         default:
            row.rotate((Integer)value, false);
            return unit;
      }
   }
}
