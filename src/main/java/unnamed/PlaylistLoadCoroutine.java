/*
 * Coroutine body that encodes the stored string as a QR bitmap of the stored size, using
 * EncodeOption.M. invoke follows the suspend-lambda pattern: create builds a fresh copy bound to
 * the given continuation, and invokeSuspend on that copy does the work. Each invocation therefore
 * runs on its own instance while the url and size are shared.
 */
package unnamed;

public final class PlaylistLoadCoroutine extends TaggedNode implements BinaryCallback
{
    public final String url;
    public final int size;

    public PlaylistLoadCoroutine(String str, int qrSize, Continuation continuation)
    {
        super(2, continuation);
        this.url = str;
        this.size = qrSize;
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        PlaylistLoadCoroutine created = (PlaylistLoadCoroutine) this.create((Continuation) continuation, coroutineScope);
        UnitValue unit = UnitValue.instance;
        return created.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value)
    {
        PlaylistLoadCoroutine copy = new PlaylistLoadCoroutine(this.url, this.size, continuation);
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        // Any failure carried by the resume value is rethrown before encoding starts.
        ResultUtils.throwOnFailure(result);
        int qrSize = this.size;
        EncodeOption option = EncodeOption.M;
        return SharedUtils.encodeQrBitmap(this.url, qrSize, option);
    }
}
