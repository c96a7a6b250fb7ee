// Stands in for ExoPlayer's RenderersFactory under its obfuscated name; EH only passes it on.
package app.support;

public interface _H {
}
