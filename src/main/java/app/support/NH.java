// Stands in for ExoPlayer's LoadControl under its obfuscated name; EH only passes it on.
package app.support;

public interface NH {
}
