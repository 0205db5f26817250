/*
 * CancellationException bound to a ChannelLoader job. Message, job and cause together define
 * equals, hashCode and toString. A null job is replaced everywhere by NonCancellableJob.INSTANCE,
 * so an exception without a job and one holding that instance compare and hash alike.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancellation carrying the job it belongs to; it records no stack trace.
 */
public final class JobCancellationException extends CancellationException {

    /**
     * Transient, so Java serialization leaves the job out.
     */
    public final transient ChannelLoader job;

    public JobCancellationException(String str, Throwable th, ChannelLoader channelLoader) {
        super(str);
        this.job = channelLoader;
        // The cause is attached only when one is given; without it, getCause stays null and counts
        // as such in equals and hashCode.
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof JobCancellationException)) {
                return false;
            }
            JobCancellationException jobCancellationException = (JobCancellationException) obj;
            if (!AppUtils.equalsNullSafe(jobCancellationException.getMessage(), getMessage())) {
                return false;
            }
            Object obj2 = jobCancellationException.job;
            if (obj2 == null) {
                obj2 = NonCancellableJob.INSTANCE;
            }
            Object obj3 = this.job;
            // Both sides substitute NonCancellableJob.INSTANCE for a null job before comparing,
            // matching how hashCode and toString treat it.
            if (!AppUtils.equalsNullSafe(obj2, obj3 == null ? NonCancellableJob.INSTANCE : obj3)) {
                return false;
            }
            if (!AppUtils.equalsNullSafe(jobCancellationException.getCause(), getCause())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Installs an empty trace in place of the stack walk Throwable would otherwise perform
        // when the exception is constructed.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        int hashCode = getMessage().hashCode() * 31;
        Object obj = this.job;
        if (obj == null) {
            obj = NonCancellableJob.INSTANCE;
        }
        int hashCode2 = obj != null ? obj.hashCode() : 0;
        Throwable cause = getCause();
        // The hash is 31 * (31 * messageHash + jobHash) + causeHash, with 0 for a null cause, so
        // equal exceptions hash equally.
        return (hashCode2 + hashCode) * 31 + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("; job=");
        Object obj = this.job;
        if (obj == null) {
            obj = NonCancellableJob.INSTANCE;
        }
        sb.append(obj);
        return sb.toString();
    }
}
