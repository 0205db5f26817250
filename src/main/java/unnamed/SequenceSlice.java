/*
 * A lazy window [startIndex, endIndex) over a FileIterable. The constructor rejects a negative
 * bound or an end below the start. take and drop produce narrower windows over the same source,
 * and iteration goes through SequenceIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceSlice implements FileIterable, SliceableSequence {

	public final FileIterable source;
    public final int startIndex;
    public final int endIndex;
    
    public SequenceSlice(FileIterable sequenceSource, int initialIndex, int finalIndex) {
    	FileIterable nunchuksm = sequenceSource;
    	
    	// Calling getClass throws at once if the source is null.
    	nunchuksm.getClass();
        this.source = nunchuksm;
        this.startIndex = initialIndex;
        this.endIndex = finalIndex;
        
        if(startIndex < 0) {
	        Logger2.fail(MessageText.concat(initialIndex, "startIndex should be non-negative, but is "));
	        throw null;
        }
        if(endIndex < 0) {
        	Logger2.fail(MessageText.concat(finalIndex, "endIndex should be non-negative, but is "));
        	throw null;
        }
        if(endIndex < startIndex) {
        	Logger2.fail(MessageText.concatPair(finalIndex, initialIndex, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
        	
        
    }
    
    @Override
    public final FileIterable take(int i) {
        // Example: a slice [2, 7) holds 5 items. take(3) gives [2, 5), and take(5) or more returns
        // this same slice.
        return i < this.endIndex - this.startIndex ? new SequenceSlice(source, startIndex, startIndex + i) : this;
     }

    @Override
    public final FileIterable drop(int i) {
        // Example: with [2, 7), drop(2) gives [4, 7), and drop(5) or more gives
        // EmptySequence.INSTANCE.
        return i < this.endIndex - this.startIndex ? new SequenceSlice(source, startIndex + i, endIndex) : EmptySequence.INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }

}
