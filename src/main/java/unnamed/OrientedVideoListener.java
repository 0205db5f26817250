/*
 * Fans frame and camera-motion callbacks out to two listener pairs. The override pair comes from a
 * SphericalVideoView, and the regular pair is set by message. Every onFrame, onSample and reset
 * reaches the override listener first and then the regular one, skipping whichever is null.
 * handleMessage is the only place any listener is replaced.
 */
package unnamed;

import android.media.MediaFormat;

public final class OrientedVideoListener implements FrameListener, SampleListener, MessageTarget
{
    public FrameListener videoListener;
    public SampleListener cameraListener;
    public FrameListener overrideVideoListener;
    public SampleListener overrideCameraListener;

    @Override
    public final void onSample(long timeUs, float[] rotation)
    {
        SampleListener listener = this.overrideCameraListener;
        if (listener != null)
        {
            listener.onSample(timeUs, rotation);
        }

        listener = this.cameraListener;
        if (listener != null)
        {
            listener.onSample(timeUs, rotation);
        }
    }

    @Override
    public final void handleMessage(int type, Object payload)
    {
        switch (type)
        {
            case 7:
                // Message 7 sets the regular frame listener and message 8 the regular motion
                // listener; a null payload clears either one.
                this.videoListener = (FrameListener) payload;
                return;
            case 8:
                this.cameraListener = (SampleListener) payload;
                return;
            // Message 10000 takes both override listeners from the view, or clears both when the
            // payload is null.
            case 10000:
                SphericalVideoView view = (SphericalVideoView) payload;
                if (view == null)
                {
                    this.overrideVideoListener = null;
                    this.overrideCameraListener = null;
                }
                else
                {
                    FrameListener frameListener = view.getVideoFrameMetadataListener();
                    this.overrideVideoListener = frameListener;
                    SampleListener motionListener = view.getCameraMotionListener();
                    this.overrideCameraListener = motionListener;
                }

            // Other message types change nothing.
            default:
        }
    }

    @Override
    public final void reset()
    {
        SampleListener listener = this.overrideCameraListener;
        if (listener != null)
        {
            listener.reset();
        }

        listener = this.cameraListener;
        if (listener != null)
        {
            listener.reset();
        }
    }

    @Override
    public final void onFrame(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat)
    {
        FrameListener listener = this.overrideVideoListener;
        if (listener != null)
        {
            listener.onFrame(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        }

        listener = this.videoListener;
        if (listener != null)
        {
            listener.onFrame(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        }
    }
}
