package app.support;

/** The protobuf extensions known to a parse (none here). */
public class ExtensionRegistry {
}
