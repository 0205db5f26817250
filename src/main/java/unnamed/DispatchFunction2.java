/*
 * A single function object that does one of four jobs chosen by kind, using payload as context and
 * the apply2 argument as input. It can run a Task when given 0, report whether a text format has a
 * hardware decoder, store a rounded UTC offset for a channel in ChoicePrefs, or update a
 * GuideProgramPanel for a new ContentState. Results are UnitValue.INSTANCE, except the decoder
 * check, which yields a Boolean, and an unknown state ordinal, which yields null.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DispatchFunction2 implements ObjectTransformer {
    public final byte kind;
    public final Object payload;

    public DispatchFunction2(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply2(Object obj) {
        byte kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                Task task = (Task) payload;
                // Any nonzero integer is ignored; both paths return UnitValue.INSTANCE.
                if (((Integer) obj).intValue() == 0) {
                    task.run();
                    return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                Context context = (Context) payload;
                Format format = (Format) obj;
                format.getClass();
                // A null context, an empty decoder list or a DecoderQueryException all give false.
                if (context != null) {
                    try {
                        String mimeType = format.mimeType;
                        mimeType.getClass();
                        List<CodecInfo> codecInfos = CodecLookup.getDecoderInfos(mimeType, false, false);
                        codecInfos.getClass();
                        if (!codecInfos.isEmpty()) {
                            Iterator<CodecInfo> it = codecInfos.iterator();
                            while (it.hasNext()) {
                                CodecInfo next = it.next();
                                // True as soon as one decoder for the MIME type is hardware
                                // accelerated and accepts the format; software decoders never
                                // count.
                                if (next.hardwareAccelerated && next.supportsFormat(context, format)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    } catch (DecoderQueryException unused) {
                        return false;
                    }
                }
                return false;
            }
            case 2: {
                String channelKey = (String) payload;
                int offsetIndex = ((Integer) obj).intValue();
                int offsetMinutes = ((Number) PlaylistListScreen.utcOffsets.get(offsetIndex)).intValue();
                channelKey.getClass();
                // Round to the nearest half hour, limited to +/-12 hours.
                int roundedOffset = RangeHelpers.coerceIn((int) (Math.round(offsetMinutes / 30.0d) * 30), -720, 720);
                SharedPreferences prefs = ChoicePrefs.prefs;
                // Writing is skipped when ChoicePrefs.prefs or its editor is null; a zero offset
                // removes the key instead of storing 0.
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        String key = "horario:".concat(channelKey);
                        if (roundedOffset == 0) {
                            editor.remove(key);
                        } else {
                            editor.putInt(key, roundedOffset);
                        }
                        editor.apply();
                    }
                }
                // The counter is incremented by 1 on every call, even when prefs was null and
                // nothing was written.
                MutableStateHolder changeCounter = ChoicePrefs.changeCounter;
                Strings.incrementValue((Number) changeCounter.getValue(), 1, changeCounter, null);
                return UnitValue.INSTANCE;
            }
            default: {
                GuideProgramPanel guideProgramPanel = (GuideProgramPanel) payload;
                ContentState state = (ContentState) obj;
                state.getClass();
                View view = guideProgramPanel.contentContainer;
                AnimationChain animationChain = guideProgramPanel.animationGroup;
                // Any running fade is cancelled before the new state is handled.
                guideProgramPanel.cancelAnimation();
                int ordinal = state.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // Read before pendingTask runs, so it reflects the view as it was before
                        // this state change.
                        boolean lastWasLoaded = animationChain.running && view.getVisibility() == 0;
                        Task task2 = guideProgramPanel.pendingTask;
                        if (task2 != null) {
                            task2.run();
                        }
                        List<View> viewsToAnimate;
                        // 0 is View.VISIBLE. A visible content container fades in all its
                        // children; otherwise only emptyView fades in.
                        if (view.getVisibility() == 0) {
                            ViewGroup group = (ViewGroup) view;
                            IntSpan span = RangeHelpers.until(0, group.getChildCount());
                            ArrayList<View> children = new ArrayList<>(IterableHelpers.collectionSizeOrDefault(span, 10));
                            viewsToAnimate = children;
                            Iterator iterator = span.iterator();
                            while (true) {
                                IntSpanIterator spanIterator = (IntSpanIterator) iterator;
                                if (!spanIterator.hasMore) {
                                    break;
                                }
                                children.add(group.getChildAt(spanIterator.nextInt()));
                            }
                        } else {
                            viewsToAnimate = RangeHelpers.listOf(guideProgramPanel.emptyView);
                        }
                        // The chain is completed only when it was running with the container
                        // visible and the container is still visible after pendingTask.
                        if (lastWasLoaded && view.getVisibility() == 0) {
                            animationChain.complete(true);
                        }
                        // Targets start fully transparent, then a 150 ms animator drives their
                        // alpha from 0 to 1. The animator is kept in guideProgramPanel.animator.
                        for (View v : viewsToAnimate) {
                            v.setAlpha(0.0f);
                        }
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setDuration(150L);
                        animator.addUpdateListener(new FadeUpdateListener(viewsToAnimate, guideProgramPanel, (byte) 3));
                        animator.addListener(new FadeEndListener(guideProgramPanel, viewsToAnimate));
                        animator.start();
                        guideProgramPanel.animator = animator;
                    } else if (ordinal == 2) {
                        guideProgramPanel.showPlaceholder(false);
                    } else if (ordinal == 3) {
                        guideProgramPanel.showPlaceholder(true);
                    } else {
                        // Any ordinal beyond 3 hits the assertion, and the null return follows it.
                        MediaComponentFactory.throwAssertion();
                        return null;
                    }
                } else {
                    // Ordinal 0 only runs the pending task, with no animation or placeholder
                    // change.
                    Task task3 = guideProgramPanel.pendingTask;
                    if (task3 != null) {
                        task3.run();
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
