// Stands in for kotlinx's DisposableHandle under its obfuscated name: d() = dispose().
package app.support;

public interface iza {
    void d();
}
