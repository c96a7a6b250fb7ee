// Stands in for the Kotlin stdlib text facade part that AppendableUtils extends; it adds nothing.
package app.support;

public class TextUtilsBase {
}
