/*
 * Storage operation that reads a blob's attributes from the service and copies its properties and
 * metadata into the given Blob. The base class drives the steps: openConnection builds the
 * connection for the current location, sendRequestBody signs it, and processResponse checks the
 * status and the blob type before it updates the Blob. applyPriority lets the read target either
 * the primary or the secondary location.
 */
package app.support;

import java.net.HttpURLConnection;

public class BlobDownloadTask extends StorageOperation<BlobClient, Blob, Void> {
	public final Blob blob;
	public final BlobOptions options;
	public final RetrySettings retryPolicy;

	public BlobDownloadTask(Blob blob, OperationOptions requestOptions, StorageAddress storageAddress, BlobOptions options, RetrySettings retryPolicy) {
		super(requestOptions, storageAddress);
		this.blob = blob;
		this.options = options;
		this.retryPolicy = retryPolicy;
	}

	@Override
	public Void processResponse(Blob blob, BlobClient blobClient, RequestContext callableModifiedResponse) throws Exception {
		// Any status other than 200 marks the attempt as retryable and returns without touching
		// the blob.
		if (this.getResult().getStatusCode() != HttpURLConnection.HTTP_OK) {
			this.setRetryableFailure(true);
			return null;
		}

		BlobAttributes impl = BlobResponses.readAttributes(this.getConnection(), blob.getStorageAddress(), blob.snapshotId);

		// The type reported by the server must match the type already recorded locally. On a
		// mismatch nothing is copied and a BlobStorageException with status 306 is thrown.
		if (impl.getProperties().getBlobType() != blob.properties.getBlobType()) {
			throw new BlobStorageException("IncorrectBlobType", String.format(
					"Incorrect Blob type, please use the correct Blob type to access a blob on the server. Expected %s, actual %s.",
					blob.properties.getBlobType(), impl.getProperties().getBlobType()), 306, null, null);
		}

		// Properties and metadata are replaced together, and only after both checks have passed.
		blob.properties = impl.getProperties();
		blob.metadata = impl.getMetadata();

		return null;
	}

	@Override
	public void applyPriority() {
		this.setTargetLocation(TargetLocation.PRIMARY_OR_SECONDARY);
	}

	@Override
	public HttpURLConnection openConnection(BlobClient blobClient, Blob blob, RequestContext callableModifiedResponse)
			throws Exception {
		return BlobRequests.createConnection(blob.resolveAddress(callableModifiedResponse).getUri(this.getCurrentLocation()),
				this.options, callableModifiedResponse, this.retryPolicy, blob.snapshotId);
	}

	@Override
	public void sendRequestBody(HttpURLConnection request, BlobClient blobClient, RequestContext callableModifiedResponse) throws Exception {
		// Only signs the request; no body is written.
		signRequest(request, blobClient, -1L, callableModifiedResponse);
	}
}
