/*
 * Packs seven separate roles into one object: a placeholder layout with a list overlay and
 * animated header, a pair of looper-bound handlers, a renderer wrapper that caches one track type,
 * two 4x4 matrices with a queue, a text encoder that finds the cheapest segmentation, a disk-cache
 * edit, and a fade hint for a scrolling view. The three Object fields and the closed flag mean
 * something different in each role. Each instance method casts the fields to the types its
 * matching constructor stored, so it works only on instances built by that constructor. The static
 * helpers serve the encoder, plus one rotation-matrix step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.Matrix;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.logging.Logger;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public final   class   SegmentEncoder
	implements Renderer  {
// Depends on the constructor: the inflated layout, the application context, the wrapped renderer,
// a float[16], the source text, the cache record, or the scrolling view.
public final Object target;
// Depends on the constructor: the list overlay, the message dispatcher, the playback decider, a
// second float[16], the charset encoder set, the written-flags array (null for a read-only
// record), or the fade hint view.
public final Object source;
// Depends on the constructor: the header animation chain (null when the header is hidden), the
// looper handler wrapper, the per-id track cache, the matrix queue, the correction level, the
// owning disk cache, or a reusable Rect for focus bounds.
public final Object state;
// Holds one flag per role and starts false: the edit has ended (cache), the last visibility
// applied (layout and fade hint), a track of another type was created (renderer), or the enabled
// state (setEnabled).
public boolean closed;

public SegmentEncoder(ViewGroup container, RecyclerView list, View header, int style) {
	super();
		// A boolean resource picks the layout, and it is inflated without attaching so it can be
		// inserted at a chosen index below.
		View skeleton = LayoutInflater.from(container.getContext())
				.inflate(container.getResources().getBoolean(R.bool.grupos_de_la_maqueta) ? R.layout.esqueleto_grupos_tv
				: R.layout.esqueleto_categorias, container, false);
		LayoutStyler.apply((ViewGroup) skeleton, style);
		target = skeleton;
		this.source = new ListOverlayView(list);
		AnimationChain chain;
		// 8 is View.GONE. A hidden header gets no animation chain, which leaves state null, and
		// setVisible checks for that before each use.
		if (header.getVisibility() == 8) {
			chain = null;
		} else {
			float[] offsets = AnimationChain.DEFAULT_OFFSETS;
			ViewParent headerParent = header.getParent();
			View headerContainer = (View) headerParent;
			ViewMetrics[] texts = new ViewMetrics[2];
			TextView title = (TextView) header.findViewById(R.id.franja_titulo);
			texts[0] = new ViewMetrics(title, new float[]{0.42F}, false, 48);
			TextView details = (TextView) header.findViewById(R.id.franja_datos);
			texts[1] = new ViewMetrics(details, new float[]{0.16F}, false, 48);
			chain = AnimationChain.attach(headerContainer, texts);
		}
		state = chain;
		// Inserted just after the categorias child so it draws over it. If that child is absent,
		// indexOfChild gives -1 and the layout goes to index 0.
		container.addView((View) target, container.indexOfChild(container.findViewById(R.id.categorias)) + 1);
		ViewParent listParent = list.getParent();
		ViewGroup listGroup = (ViewGroup) listParent;
		// -1 is MATCH_PARENT, so the overlay fills the list's parent and, placed right after the
		// list, draws over it.
		listGroup.addView((View) this.source, listGroup.indexOfChild(list) + 1, new ViewGroup.LayoutParams(-1, -1));

}

// Handler role: state wraps the first looper and receives the posts from setEnabled. The
// dispatcher built on the event looper gets this object and the message handler.
public SegmentEncoder(Context context, Looper looper, Looper eventLooper, MessageHandler handler, HandlerFactory factory) {
	super();
			target = context.getApplicationContext();
		this.state = factory.createHandlerWrapper(looper, null);
		this.source = new MessageDispatcher(this, factory.createHandlerWrapper(eventLooper, null), handler);

}

// Renderer role: calls go to the wrapped renderer, and wrapped tracks are kept in the SparseArray
// keyed by track id.
public SegmentEncoder(Renderer renderer, PlaybackDecider decider) {
	super();
			target = renderer;
		this.source = decider;
		this.state = new SparseArray<>();

}

public SegmentEncoder() {
	super();
		target = new float[16];
		this.source = new float[16];
		this.state = new MatrixQueue();

}

// Encoder role: encode and encodeSegment read the text and the encoder set. The boolean is kept in
// closed and the correction level in state.
public SegmentEncoder(String text, Charset charset, boolean enabled, EncodeOption level) {
	super();
		this.target = text;
		this.closed = enabled;
		this.source = new EncoderSet(text, charset);
		this.state = level;

}

// Cache-edit role: one written flag per entry file, two slots in all. The array is left null for a
// read-only record, and openSink then skips marking.
public SegmentEncoder(DiskCache cache, CacheRecord record) {
	super();
		this.state = cache;
		this.target = record;
		boolean[] written;
		if (record.readOnly) {
			written = null;
		} else {
			written = new boolean[2];
		}
		this.source = written;

}

// Fade-hint role: the hint starts transparent, which matches closed being false, so the first
// updateFadeHint that finds content below fades it in.
public SegmentEncoder(View scroller, View hint) {
	super();
		this.target = scroller;
		this.source = hint;
		this.state = new Rect();
		hint.setAlpha(0.0f);
		if (scroller instanceof RecyclerView) {
			((RecyclerView) scroller).addOnScrollListener(new ScrollAttachListener(this, (byte) 1));
		}
		// The hint is re-evaluated on every scroll change of the scrolling view.
		scroller.getViewTreeObserver().addOnScrollChangedListener(this::updateFadeHint);
		scroller.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 4));

}

// Stores node in the row for the position just past its characters, in its charset column, in a
// slot fixed by the mode ordinal: 1 goes to slot 2, 2 to slot 1, 4 to slot 3, 6 to slot 0, and any
// other ordinal throws. Each cell therefore keeps only the cheapest path per mode.
public static void keepShortest(EncodingNode[][][] nodes, int position, EncodingNode node){
		EncodingNode[] slots = nodes[position + node.length][node.index];
		SegmentMode mode = node.mode;
		int ordinal = mode.ordinal();
		// one slot per mode, chosen by the mode's ordinal
		int slot = 2;
		if (ordinal != 1) {
			if (ordinal != 2) {
				if (ordinal != 4) {
					if (ordinal != 6) {
						throw new IllegalStateException("Illegal mode " + mode);
					}
					slot = 0;
				} else {
					slot = 3;
				}
			} else {
				slot = 1;
			}
		}
		EncodingNode current = slots[slot];
		// A tie keeps the node already stored: with a stored cost of 20 and a new cost of 20, the
		// new node is dropped.
		if (current != null && current.cost <= node.cost) {
			return;
		}
		slots[slot] = node;
	}

// Ordinal 1 accepts only '0' to '9', ordinal 2 looks the character up in ALPHANUMERIC_CODES,
// ordinal 4 accepts any character, ordinal 6 uses the kanji check, and every other ordinal is
// rejected.
public static boolean isSupportedChar(SegmentMode mode, char c){
		int ordinal = mode.ordinal();
		if (ordinal != 1) {
			if (ordinal != 2) {
				if (ordinal != 4) {
					if (ordinal != 6) {
						return false;
					}
					return CharTables.isKanji(String.valueOf(c));
				}
			} else {
				int[] codes = CharTables.ALPHANUMERIC_CODES;
				// Characters from '`' upward fall outside the table and count as -1, which means
				// unsupported. This also keeps the array index in range.
				if ((c < '`' ? codes[c] : -1) == -1) {
					return false;
				}
			}
		} else if (c < '0' || c > '9') {
			return false;
		}
		return true;
	}

// Reads entries 8 and 10 of the column-major input, the x and z parts of its third column, and
// normalises them. It writes them as a cosine and sine pair for a rotation in the x-z plane, on
// top of an identity result. Example: 8 = 3 and 10 = 4 give a norm of 5, a cosine of 0.8 and a
// sine of 0.6.
public static void buildRotationMatrix(float[] result, float[] matrix){
		Matrix.setIdentityM(result, 0);
		float zAxis = matrix[10];
		float xAxis = matrix[8];
		float norm = (float) Math.sqrt(xAxis * xAxis + zAxis * zAxis);
		float cosine = result[0] = matrix[10] / norm;
		float sine = matrix[8];
		result[2] = sine / norm;
		result[8] = -sine / norm;
		result[10] = cosine;
	}

// Maps the group from Strings.typeOf to a version: group 0 gives 9, group 1 gives 26, and anything
// else gives 40.
public static CodeVersion selectVersion(int size){
		int typeOf = Strings.typeOf(size);
		if (typeOf != 0) {
			if (typeOf != 1) {
				return CodeVersion.of(40);
			}
			return CodeVersion.of(26);
		}
		return CodeVersion.of(9);

}

// Ends the edit without committing. It locks the cache, fails if the edit has already ended, and
// hands the edit back to the cache only while the record still names this editor as owner. Either
// way the editor is marked closed, so a second abort or commit throws.
public   void abort(){
		DiskCache cache = (DiskCache) this.state;
		synchronized (cache) {
			if (this.closed) {
				throw new IllegalStateException("Check failed.");
			}
			if (Checks.equalsNullSafe(((CacheRecord) this.target).owner, this)) {
				cache.finish(this, false);
			}
			this.closed = true;
		}
	}

// Adds every way to start a segment at position, given the path previous that ends there: a
// one-character byte node for each charset that can encode the character, a one-character kanji
// node, an alphanumeric node of up to two characters, and a numeric node of up to three. position
// must be below the text length.
public   void encodeSegment(CodeVersion version, EncodingNode[][][] nodes, int position, EncodingNode previous){
		final String text = (String) this.target;
		final EncoderSet encoderSet = (EncoderSet) this.source;
		final CharsetEncoder[] encoders = encoderSet.encoders;
		int end = encoders.length;
		int start = encoderSet.index;
		// When a preferred charset index is set and that charset can encode the character, the
		// byte loop is narrowed to that one charset. Otherwise all charsets from 0 are tried.
		if (start >= 0) {
			if (encoders[start].canEncode("" + text.charAt(position))) {
				end = start + 1;
			} else {
				start = 0;
			}
		} else {
			start = 0;
		}
		for (; start < end; start++) {
			if (encoders[start].canEncode("" + text.charAt(position))) {
				keepShortest(nodes, position, new EncodingNode(this, SegmentMode.BYTE, position, start, 1, previous, version));
			}
		}
		if (isSupportedChar(SegmentMode.KANJI, text.charAt(position))) {
			keepShortest(nodes, position, new EncodingNode(this, SegmentMode.KANJI, position, 0, 1, previous, version));
		}
		final int length = text.length();
		if (isSupportedChar(SegmentMode.ALPHANUMERIC, text.charAt(position))) {
			// If the next character also qualifies, the node covers two characters; at the last
			// position it covers one.
			final int span = (position + 1 < length && isSupportedChar(SegmentMode.ALPHANUMERIC, text.charAt(position + 1))) ? 2 : 1;
			keepShortest(nodes, position, new EncodingNode(this, SegmentMode.ALPHANUMERIC, position, 0, span, previous, version));
		}
		if (isSupportedChar(SegmentMode.NUMERIC, text.charAt(position))) {
			// With three qualifying characters from position onward the node covers three; at
			// length - 2 it can cover at most two, and at length - 1 only one.
			int span = 1;
			if (position + 1 < length && isSupportedChar(SegmentMode.NUMERIC, text.charAt(position + 1))) {
				span = ((position + 2 < length && isSupportedChar(SegmentMode.NUMERIC, text.charAt(position + 2))) ? 3 : 2);
			}
			keepShortest(nodes, position, new EncodingNode(this, SegmentMode.NUMERIC, position, 0, span, previous, version));
		}
	}

// Releases the wrapped renderer first. Then, if a track of another type was ever created, it sets
// active on every cached wrapped track.
@Override
public   void release(){
		final SparseArray tracks = (SparseArray) this.state;
		((Renderer) (this.target)).release();
		if (this.closed) {
			for (int i = 0; i < tracks.size(); i++) {
				final RendererTrack track = (RendererTrack) tracks.valueAt(i);
				track.active = true;
			}
		}
	}

public   void commit(){
		DiskCache cache = (DiskCache) this.state;
		synchronized (cache) {
			if (this.closed) {
				throw new IllegalStateException("Check failed.");
			}
			if (Checks.equalsNullSafe(((CacheRecord) this.target).owner, this)) {
				cache.finish(this, true);
			}
			this.closed = true;
		}
	}

// Unlike abort and commit, this runs without the cache lock and does nothing unless this editor
// still owns the record. While the cache is closing it finishes the edit as failed; otherwise it
// only marks the record dirty.
public   void detach(){
		final CacheRecord record = (CacheRecord) this.target;
		if (Checks.equalsNullSafe(record.owner, this)) {
			DiskCache cache = (DiskCache) this.state;
			if (cache.closing) {
				cache.finish(this, false);
				return;
			}
			record.dirty = true;
		}
	}

// Finds the cheapest way to split the whole text. The table has one row per character boundary,
// one column per charset and four mode slots. After row 0 is seeded, each row's surviving nodes
// are extended in order, and the cheapest node in the final row heads the chosen chain.
public   ChangeSet encode(CodeVersion version) throws EncodingException  {
		final String text = (String) this.target;
		final int length = text.length();
		final CharsetEncoder[] array = ((EncoderSet) this.source).encoders;
		final EncodingNode[][][] encodingNodes = (EncodingNode[][][]) Array.newInstance(EncodingNode.class, length + 1, array.length, 4);
		this.encodeSegment(version, encodingNodes, 0, null);
		// Rows go forward because every new node lands in a later row, so all nodes ending at row
		// i are final before row i is extended.
		for (int i = 1; i <= length; ++i) {
			for (int j = 0; j < array.length; ++j) {
				for (int k = 0; k < 4; ++k) {
					final EncodingNode encodingNode = encodingNodes[i][j][k];
					// Nodes in the last row are complete and are not extended; encodeSegment would
					// read past the end of the text there.
					if (encodingNode != null && i < length) {
						this.encodeSegment(version, encodingNodes, i, encodingNode);
					}
				}
			}
		}
		int bestEncoder = -1;
		int bestCost = Integer.MAX_VALUE;
		int bestSlot = -1;
		for (int m = 0; m < array.length; ++m) {
			for (int slot = 0; slot < 4; ++slot) {
				final EncodingNode encodingNode = encodingNodes[length][m][slot];
				// The strict comparison keeps the first minimum, so the lowest charset index wins,
				// then the lowest slot.
				if (encodingNode != null && encodingNode.cost < bestCost) {
					bestEncoder = m;
					bestSlot = slot;
					bestCost = encodingNode.cost;
				}
			}
		}
		// No node reaches the end when some character was accepted by no mode and no charset.
		if (bestEncoder < 0) {
			throw new EncodingException(Strings.format("Internal error: failed to encode \"", text, "\""));
		}
		return new ChangeSet(this, version, encodingNodes[length][bestEncoder][bestSlot]);
	}

// Shows or hides the layout and the overlay together (0 is View.VISIBLE, 8 is View.GONE), switches
// the header animation, and records the state in closed.
public   void setVisible(boolean visible){
		final AnimationChain animationChain = (AnimationChain) this.state;
		final View overlay = (ListOverlayView) this.source;
		final View content = (View) this.target;
		this.closed = visible;
		final int visibility = visible ? 0 : 8;
		content.setVisibility(visibility);
		overlay.setVisibility(visibility);
		if (animationChain != null) {
			animationChain.setActive(visible);
		}
		// Only showing resets opacity: full for both views and 255 for the chain, so a faded-out
		// view comes back opaque. Hiding leaves alpha untouched.
		if (visible) {
			content.setAlpha(1.0f);
			overlay.setAlpha(1.0f);
			if (animationChain != null) {
				animationChain.setAlpha(255);
			}
		}
	}

// Opens the output for entry file index under the cache lock. It throws after the edit has ended,
// and returns a sink that discards data when another editor owns the record. index must be valid
// for record.files and, for a writable record, below 2.
public   CacheEntry openSink(int index){
		DiskCache cache = (DiskCache) this.state;
		synchronized (cache) {
			if (this.closed) {
				throw new IllegalStateException("Check failed.");
			}
			final CacheRecord record = (CacheRecord) this.target;
			if (!Checks.equalsNullSafe(record.owner, this)) {
				return new DiscardingSink();
			}
			// The file is marked as written before it is opened, so the flag is set even if
			// opening fails.
			if (!record.readOnly) {
				boolean[] written = (boolean[]) this.source;
				written[index] = true;
			}
			File file = (File) record.files.get(index);
			FileSink fileSink;
			try {
				try {
					Logger logger = IoLogging.logger;
					// false means the file is truncated rather than appended to.
					FileOutputStream fileOutputStream = new FileOutputStream(file, false);
					fileSink = new FileSink(fileOutputStream, new Timeout(), (byte) 1);
				} catch (FileNotFoundException e) {
					// the parent directory may be missing; create it and retry once
					file.getParentFile().mkdirs();
					Logger logger = IoLogging.logger;
					FileOutputStream fileOutputStream = new FileOutputStream(file, false);
					fileSink = new FileSink(fileOutputStream, new Timeout(), (byte) 1);
				}
			} catch (FileNotFoundException e) {
				// A second failure, after the directories were created, also falls back to a
				// discarding sink instead of throwing.
				return new DiscardingSink();
			}
			return new ErrorHidingSink(fileSink, new SyncCancelHandler(cache.cache, this));
		}

	}

// The hint shows while content remains below, or for a ScrollView whose child is taller than
// itself, unless the focused descendant's bottom already reaches the band the hint covers. closed
// holds the last state applied, so the view is touched only on a change.
public   void updateFadeHint(){
		final View hint = (View) this.source;
		final View scroller = (View) this.target;
		boolean visible = true;
		boolean canScrollDown = scroller.canScrollVertically(1);
		ViewGroup group = null;
		check: {
			if (!canScrollDown) {
				ScrollView scrollView;
				if (scroller instanceof ScrollView) {
					scrollView = (ScrollView) scroller;
				} else {
					scrollView = null;
				}
				if (scrollView == null) {
					visible = false;
					break check;
				}
				View child = scrollView.getChildAt(0);
				if ((child != null ? child.getHeight() : 0) <= scrollView.getHeight()) {
					visible = false;
					break check;
				}
			}
			Rect bounds = (Rect) this.state;
			View focused = scroller.findFocus();
			if (focused != null && focused != scroller) {
				focused.getDrawingRect(bounds);
				if (scroller instanceof ViewGroup) {
					group = (ViewGroup) scroller;
				}
				if (group != null) {
					// Converts the focused view's bounds into the scroller's coordinates. Example:
					// a scroller height of 600 and a hint height of 48 give a limit of 552, so a
					// focused bottom of 560 hides the hint.
					group.offsetDescendantRectToMyCoords(focused, bounds);
					// hide the hint once the focused view reaches the area it covers
					if (bounds.bottom > ((ViewGroup) scroller).getHeight() - hint.getHeight()) {
						visible = false;
					}
				}
			}
		}
		if (visible == this.closed) {
			return;
		}
		this.closed = visible;
		// Any running fade is cancelled first. A detached hint then gets its alpha set at once,
		// while an attached one fades over 120 ms.
		hint.animate().cancel();
		boolean attachedToWindow = hint.isAttachedToWindow();
		float hidden = 0.0f;
		if (!attachedToWindow) {
			hint.setAlpha(visible ? 1.0f : hidden);
			return;
		}
		hint.animate().alpha(visible ? 1.0f : hidden).setDuration(120L);
	}

// Only type 3 tracks are wrapped, once per id, together with the decider; a repeated id returns
// the cached wrapper. Any other type passes straight through and sets closed, which release checks
// later.
@Override
public   TrackOutput createTrack(int id, int type){
		final SparseArray tracks = (SparseArray) this.state;
		final Renderer renderer = (Renderer) this.target;
		if (type != 3) {
			this.closed = true;
			return renderer.createTrack(id, type);
		}
		RendererTrack existing = (RendererTrack) tracks.get(id);
		if (existing != null) {
			return existing;
		}
		RendererTrack rendererTrack = new RendererTrack(renderer.createTrack(id, type), (PlaybackDecider) this.source);
		tracks.put(id, rendererTrack);
		return rendererTrack;
	}

// Posts a ToggleTask to the handler only on a real change, with byte 0 to enable and 1 to disable.
// closed starts false, so an initial setEnabled(false) posts nothing.
public   void setEnabled(boolean enabled){
		if (enabled == this.closed) {
			return;
		}
		MessageHandler handler = (MessageHandler) this.state;
		if (enabled) {
			handler.handler.post(new ToggleTask(this, (byte) 0));
			this.closed = true;
			return;
		}
		handler.handler.post(new ToggleTask(this, (byte) 1));
		this.closed = false;
	}

@Override
public   void setListener(Listener3 listener){
		((Renderer) this.target).setListener(listener);
	}

}
