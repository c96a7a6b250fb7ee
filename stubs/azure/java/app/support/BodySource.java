// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The length and MD5 of a body to upload (Azure StreamMd5AndLength). */
public class BodySource {
    public final long length;
    public final String md5;

    public BodySource(long length, String md5) {
        this.length = length;
        this.md5 = md5;
    }

    public long length() {
        return length;
    }

    public String getMd5() {
        return md5;
    }
}
