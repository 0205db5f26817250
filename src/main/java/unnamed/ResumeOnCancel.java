/*
 * A non-cancellable deferred callback that, on failure, tries to resume the owner's node with the
 * stored resume value.
 */
package unnamed;

public final class ResumeOnCancel extends DeferredBase {
    public final JobHandle completion;
    public final Object resumeValue;
    public final Node node;
    public final ChannelLoader owner;

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    public ResumeOnCancel(ChannelLoader owner, Node node, JobHandle completion, Object resumeValue) {
        this.owner = owner;
        this.node = node;
        this.completion = completion;
        this.resumeValue = resumeValue;
    }

    @Override
    public final void invoke(Throwable cause) {
        // First tries to resume with the job extracted from completion. If there is no job or the
        // resume is refused, it dispatches Message(2) to the node's dispatcher and tries once
        // more. If that also fails, it falls back to finishSuspend with prepareResume.
        JobHandle extractJob = ChannelLoader.extractJob(this.completion);
        if (extractJob == null || !this.owner.tryResumeWith(this.node, extractJob, this.resumeValue)) {
            this.node.dispatcher.dispatch(new Message(2), 2);
            JobHandle retriedJob = ChannelLoader.extractJob(this.completion);
            if (retriedJob == null || !this.owner.tryResumeWith(this.node, retriedJob, this.resumeValue)) {
                ChannelLoader channelLoader = this.owner;
                channelLoader.finishSuspend(channelLoader.prepareResume(this.node, this.resumeValue));
            }
        }
    }
}
