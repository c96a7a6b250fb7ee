// Stands in for kotlinx's CoroutineStart under the name BlockingCoroutines gives it.
package app.support;

public enum StartMode {
    DEFAULT
}
