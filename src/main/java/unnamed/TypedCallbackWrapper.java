/*
 * One class serves several single-method callback interfaces: type picks the cast and the call,
 * and payload is the only data any call uses. The type-3 and type-4 constructors keep just the
 * event or the load data, while the general constructor stores any payload with its type. Methods
 * that ignore type, such as accept, createTrackSelections or mapTime, assume the payload is the kind
 * they cast it to.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.nucleo.ui.ListaTv;

import java.io.IOException;
import java.util.List;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public final   class   TypedCallbackWrapper
	implements OnApplyWindowInsetsListener, RecyclerView.ChildDrawingOrderCallback, Consumer, TrackSelectionFactory, Supplier, TimeMapper, ListenerEvent  {
// Selects the branch in invoke, writeValue and get.
public final byte type;
public final Object payload;

// Only the event is kept; the snapshot is not stored.
public   TypedCallbackWrapper(PlaybackSnapshot snapshot, MediaLoadInfo event) {
		this.type = 3;
		this.payload = event;

}

// Only the load data is kept; the snapshot, event, error and canceled flag are not stored.
public   TypedCallbackWrapper(PlaybackSnapshot snapshot, LoadEvent event, MediaLoadInfo data, IOException error, boolean canceled) {
		this.type = 4;
		this.payload = data;

}

public   TypedCallbackWrapper(Object payload, byte type) {
		this.type = type;
		this.payload = payload;
	}

// Types 3 and 4 call a PlaybackObserver, and types 9 to 13 call a PlayerEventListener. Any other
// type treats the payload as a playlist List.
@Override
public   void invoke(Object o){
		final byte type = this.type;
		final Object payload = this.payload;
		switch (type) {
			case 3:
				((PlaybackObserver) o).onStreamEvent((MediaLoadInfo) payload);
				return;
			case 4:
				((PlaybackObserver) o).onLoadError((MediaLoadInfo) payload);
				return;
			case 9:
				((PlayerEventListener) o).onMediaDetails((MediaMetadata) payload);
				return;
			case 10:
				((PlayerEventListener) o).onPlaybackDetails((MediaMetadata) payload);
				return;
			case 11:
				((PlayerEventListener) o).onCues((CueBatch) payload);
				return;
			// Type 12 reads the details from the handler's player at dispatch time, so it sees the
			// current value rather than one captured at construction.
			case 12:
				((PlayerEventListener) o).onMediaDetails(((MessageHandler) payload).owner.mediaDetails);
				return;
			case 13:
				((PlayerEventListener) o).onMetadata((TimedMetadata) payload);
				return;
			default:
				((PlayerEventListener) o).onPlaylistChanged((List) payload);
				return;
		}
	}

@Override
public   void accept(Object o){
		((FixedListBuilder) this.payload).add((MediaTrackInfo) o);
	}

// Builds one sample per track index of source, each paired with the matching support entry, so
// support needs at least source.length entries.
@Override
public   ReadableBuffer createTrackSelections(int group, TrackGroup source, int[] support){
		final ConfigOptions options = (ConfigOptions) this.payload;
		final FixedListBuilder builder = FixedList.builder();
		for (int j = 0; j < source.length; ++j) {
			builder.add(new TrackSample(group, source, j, options, support[j]));
		}
		return builder.build();
	}

// Stores the insets and the shown flag on the host before the transition is applied, then returns
// CONSUMED.
@Override
public   WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat snapshot){
		final BaseDialog host = (BaseDialog) this.payload;
		final WindowInsetsCompat details = snapshot;
		final Insets edges = details.getInsets(655);
		host.transition = edges;
		host.started = details.isVisible(8);
		host.setTransition(host.transition);
		return WindowInsetsCompat.CONSUMED;
	}

// Type 19 (payload the ListaTv): the focused child is drawn last, so it stays above its
// neighbours; the children after it move one place forward.
@Override
public   int onGetChildDrawingOrder(int childCount, int i){
		final ListaTv list = (ListaTv) this.payload;
		final int focused = list.indexOfChild(list.getFocusedChild());
		if (focused < 0) {
			return i;
		}
		return i == childCount - 1 ? focused : i < focused ? i : i + 1;
	}

// Types 17 and 21 pass the data to every output of a caption or user-data reader through consume;
// any other type uses consumeSingle.
public   void writeValue(long time, ParsableByteArray data){
		final byte type = this.type;
		final Object payload = this.payload;
		switch (type) {
			case 17:
				DimensionUtils.consume(time, data, ((UserDataReader) payload).outputs);
				return;
			case 21:
				DimensionUtils.consume(time, data, ((UserDataReader) payload).outputs);
				return;
			default:
				DimensionUtils.consumeSingle(time, data, ((UserDataReader) payload).outputs);
				return;
		}
	}

// Scales time by timescale / 1,000,000, multiplying first so integer division loses less, then
// clamps the result to 0..durationUs - 1. Example: a time of 2,000,000 with a timescale of 90,000
// gives 180,000 when durationUs exceeds it.
@Override
public   long mapTime(long time){
		final StreamHeader header = (StreamHeader) this.payload;
		return AppConstants.clamp(time * header.timescale / 1000000L, 0L, header.durationUs - 1L);
	}

// Each case only casts the payload, so a payload of the wrong kind throws ClassCastException here.
@Override
public   Object get(){
		final byte type = this.type;
		final Object payload = this.payload;
		switch (type) {
			case 6:
				return (SourceHolder) payload;
			case 7:
				return (PreferredTrackSelector) payload;
			default:
				return (DataHolder) payload;
		}
	}


}
