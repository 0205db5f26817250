package unnamed;

public interface ParentErrorHandler extends DisposableHandle {
	
	Callback3 getParent();
	
	boolean isRecoverable(Throwable th);
}
