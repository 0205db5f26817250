/*
 * Runs audio through an ordered list of stages. flush picks which stages are active and gives each
 * one an output buffer slot. queueInput then pumps data from the caller's buffer into stage 0,
 * with each later stage reading the previous stage's output, until no stage makes progress.
 * isEnded reports when the last stage has finished and its output is drained.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

@SuppressWarnings({"UnnecessaryLocalVariable", "CStyleArrayDeclaration", "ExtractMethodRecommender", "UseCompareMethod", "ExpressionComplexity", "MethodWithTooManyParameters", "CodeBlock2Expr", "AnonymousInnerClass", "ConstantConditions", "RedundantVisibilityModifier", "PlatformMigrationFunctionalInterfaces", "PlatformMigrationForeach", "FeatureEnvy", "NumericCastThatLosesPrecision", "BooleanExpressionatement", "UnnecessaryParentheses", "DuplicatedCode", "WhileLoopReplaceableByForEach", "UnnecessaryInitCause", "UnnecessaryBoxing", "OptionalGetWithoutIsPresent", "RedundantUnboxing", "UnnecessayCodeBlock", "VariableNotUsedInsIfBranch", "SSBasedInspection", "SwitchStatementWithoutGettIn", "BreakStatement", "SwitchStatementWithoutDefault", "UnnecessaryThreeCharacterStringReplace", "FinalizeArraysAsParMeterence", "UnnecessaryAutoQualifyForStaticReference", "ParMeterHidesFixed"})
public final   class   AudioProcessorChain  {
// All stages, in order; activeProcessors is the subset that reported itself active at the last
// flush.
public final FixedList processors;
public final ArrayList activeProcessors;
// One slot per active stage, holding its latest output. The array is empty until flush, so
// getLastIndex returns -1 then.
public ByteBuffer[] outputBuffers;
public boolean inputEnded;

public   AudioProcessorChain(FixedList processors){
		super();
				this.processors = processors;
		this.activeProcessors = new ArrayList<>();
		this.outputBuffers = new ByteBuffer[0];
		final StreamInfo defaults = StreamInfo.UNSET;
		this.inputEnded = false;
	}

// Clears progress and rebuilds the active list, flushing every stage on the way. Each active stage
// adjusts a running value in turn, and that value is checked to stay non-negative.
public   void flush(){
		final StreamInfo unset = StreamInfo.UNSET;
		this.activeProcessors.clear();
		this.inputEnded = false;
		long value = unset.value;
		for (int i = 0; i < this.processors.size(); ++i) {
			final AudioStage stage = (AudioStage) (this.processors.get(i));
			new StreamInfo(value);
			stage.flush();
			if (stage.isActive()) {
				value = stage.adjustDuration(value);
				DimensionUtils.check(value >= 0L);
				this.activeProcessors.add(stage);
			}
		}
		// The buffers are sized only after the loop, because the active count is not known until
		// then.
		this.outputBuffers = new ByteBuffer[this.activeProcessors.size()];
		for (int j = 0; j <= this.getLastIndex(); ++j) {
			this.outputBuffers[j] = ((AudioStage) (this.activeProcessors.get(j))).getOutput();
		}
	}

public   int getLastIndex(){
		return this.outputBuffers.length - 1;
	}

// Needs at least one active stage, since it reads the last one.
public   boolean isEnded(){
		return this.inputEnded && ((AudioStage) (this.activeProcessors.get(this.getLastIndex()))).isEnded() && !this.outputBuffers[this.getLastIndex()].hasRemaining();
	}

public   boolean hasActiveProcessors(){
		return !this.activeProcessors.isEmpty();
	}

// A stage is fed only after its previous output has been consumed. An ended stage with drained
// output instead signals end of stream to the next stage. The first stage reads the caller's
// buffer, or EMPTY_BUFFER once that is drained.
public   void queueInput(ByteBuffer byteBuffer){
		boolean progressed = true;
		while (progressed) {
			progressed = false;
			for (int i = 0; i <= this.getLastIndex(); ++i) {
				if (!this.outputBuffers[i].hasRemaining()) {
					final AudioStage stage = (AudioStage) (this.activeProcessors.get(i));
					if (stage.isEnded()) {
						if (!this.outputBuffers[i].hasRemaining() && i < this.getLastIndex()) {
							((AudioStage) (this.activeProcessors.get(i + 1))).queueEndOfStream();
						}
					} else {
						final ByteBuffer input = (i > 0) ? this.outputBuffers[i - 1] : (byteBuffer.hasRemaining() ? byteBuffer : AudioStage.EMPTY_BUFFER);
						final long remainingBefore = input.remaining();
						stage.queueInput(input);
						this.outputBuffers[i] = stage.getOutput();
						// keep looping while any stage consumed input or produced output
						progressed |= remainingBefore - input.remaining() > 0L || this.outputBuffers[i].hasRemaining();
					}
				}
			}
		}
	}

// Stages are compared by identity, not by equals, and must match position by position.
@Override
public   boolean equals(Object o){
		if (this == o) {
			return true;
		}
		if (!(o instanceof AudioProcessorChain)) {
			return false;
		}
		final FixedList other = ((AudioProcessorChain) o).processors;
		if (this.processors.size() != other.size()) {
			return false;
		}
		for (int i = 0; i < this.processors.size(); ++i) {
			if (this.processors.get(i) != other.get(i)) {
				return false;
			}
		}
		return true;
	}

@Override
public   int hashCode(){
		return this.processors.hashCode();
	}

}
