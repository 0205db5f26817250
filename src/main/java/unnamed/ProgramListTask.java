/*
 * Fills the live screen's guide panel once its programmes are ready: the programme on now (its
 * title, times, time left, genre, progress and description) and the one after it, or the empty
 * view with the message emptyText when the channel has nothing on now or next. now is the server
 * time of the request.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ProgramListTask implements Task {
    public final GuideProgramPanel panel;
    public final List programs;
    public final int emptyText;
    public final long now;

    public ProgramListTask(GuideProgramPanel panel, List programs, int emptyText, long now) {
        this.panel = panel;
        this.programs = programs;
        this.emptyText = emptyText;
        this.now = now;
    }

    @Override
    public final Object run() {
        GuideProgramPanel panel = this.panel;
        ProgramEntry current = null;
        ProgramEntry next = null;
        for (Object item : this.programs) {
            ProgramEntry program = (ProgramEntry) item;
            if (program.startTime <= this.now && this.now < program.endTime) {
                current = program;
            } else if (program.startTime >= this.now && next == null) {
                next = program;
            }
        }
        panel.items = this.programs;
        if (current == null && next == null) {
            panel.emptyDetailText.setText(this.emptyText);
            panel.showOnly(panel.emptyView);
            panel.activeKey = panel.currentKey;
            panel.updateSeenTime();
            return UnitValue.INSTANCE;
        }
        panel.showOnly(panel.contentContainer);
        if (current != null) {
            DetailUtils.setTextIfChanged(panel.nowText, current.title);
            DetailUtils.setTextIfChanged(panel.timeText, DateTimeFormatUtils.wrapLtr(DateTimeFormatUtils.formatShortDate(current.startTime)
                    + " \u2013 " + DateTimeFormatUtils.formatShortDate(current.endTime)));
            DetailUtils.setTextIfChanged(panel.remainingText, DetailUtils.describeTimeLeft(panel.resources, current, this.now));
            DetailUtils.setTextIfChanged(panel.genreText, current.genre == null ? "" : current.genre);
            panel.genreText.setVisibility(StringUtils.isBlank(current.genre) ? View.GONE : View.VISIBLE);
            panel.progressBar.setProgress(current.progressAt(this.now));
            DetailUtils.setTextIfChanged(panel.descriptionText, current.description);
        } else {
            DetailUtils.setTextIfChanged(panel.nowText, panel.resources.getString(this.emptyText));
            DetailUtils.setTextIfChanged(panel.timeText, "");
            DetailUtils.setTextIfChanged(panel.remainingText, "");
            panel.genreText.setVisibility(View.GONE);
            DetailUtils.setTextIfChanged(panel.descriptionText, "");
        }
        for (View view : new View[]{panel.nowText, panel.timeText, panel.remainingText, panel.descriptionText}) {
            view.setVisibility(View.VISIBLE);
        }
        panel.progressBar.setVisibility(current != null ? View.VISIBLE : View.INVISIBLE);
        if (next != null) {
            DetailUtils.setTextIfChanged(panel.afterText, DateTimeFormatUtils.formatShortDate(next.startTime) + "  " + next.title);
        }
        panel.afterLine.setVisibility(next != null ? View.VISIBLE : View.GONE);
        panel.afterText.setVisibility(next != null ? View.VISIBLE : View.GONE);
        return UnitValue.INSTANCE;
    }
}
