// Stands in for kotlinx's scheduling TaskContext under its obfuscated name: a() = afterTask().
package app.support;

public interface DAa {
    void a();
}
