/*
 * Makes the parsers of HLS playlists: one that reads a media playlist against its multivariant
 * playlist and the previous snapshot of the same playlist, and one for a playlist of either kind
 * read on its own.
 */
package unnamed;

public interface PlaylistParserFactory {
    UriResolver createRenderer(ChannelGuideState multivariantPlaylist, ManifestPlaylist previousMediaPlaylist);

    UriResolver createDefault();
}
