package unnamed;

public interface ParentErrorHandler extends DisposableHandle, kotlinx.coroutines.ChildHandle {
	
	@Override
	ReleasableJob getParent();
	
	boolean isRecoverable(Throwable th);

	/** A child's failure reaches the parent through isRecoverable. */
	@Override
	default boolean childCancelled(Throwable cause) {
		return isRecoverable(cause);
	}
}
