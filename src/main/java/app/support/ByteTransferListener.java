// Stands in for ExoPlayer's TransferListener as ContentUriDataSource reports to it.
package app.support;

public interface ByteTransferListener<S> {
    void onTransferStart(S source, ReadSpec readSpec);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);
}
