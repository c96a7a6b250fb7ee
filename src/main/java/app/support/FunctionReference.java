// Stands in for Kotlin's FunctionReference, as ReflectionFactory.adaptFunction passes it through.
package app.support;

public abstract class FunctionReference extends FunctionRefImpl implements ContinuationResult.Sink<Object> {
}
